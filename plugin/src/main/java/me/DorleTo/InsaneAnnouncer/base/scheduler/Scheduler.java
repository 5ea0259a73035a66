package me.DorleTo.InsaneAnnouncer.base.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs repeating tasks on the Bukkit scheduler, owned by the bootstrap.
 */
public class Scheduler {

    private final JavaPlugin owner;

    public Scheduler(JavaPlugin owner) {
        this.owner = owner;
    }

    /**
     * Starts the task at once: first run after delay ticks, then every period ticks.
     */
    public RecurringTask runTaskTimer(Runnable runnable, long delay, long period) {
        // Delay and period are in server ticks. The task runs on the main thread, owned by the
        // owner plug-in.
        RecurringTask task = new RecurringTask(owner, runnable, delay, period);
        task.start();
        return task;
    }
}
