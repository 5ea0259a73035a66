package me.DorleTo.InsaneAnnouncer.base.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * A repeating task that can be stopped (also from inside its own run) and started again, with the
 * same delay and period.
 */
public class RecurringTask {

    private final JavaPlugin owner;
    private final Runnable runnable;
    private final long delay;
    private final long period;

    private BukkitTask task;

    RecurringTask(JavaPlugin owner, Runnable runnable, long delay, long period) {
        this.owner = owner;
        this.runnable = runnable;
        this.delay = delay;
        this.period = period;
    }

    /**
     * Does nothing while it runs.
     */
    public void start() {
        // A task cancelled elsewhere counts as stopped, so start schedules a new one.
        if (task != null && !task.isCancelled()) return;
        // Every start waits the full delay again before the first run.
        task = Bukkit.getScheduler().runTaskTimer(owner, runnable, delay, period);
    }

    public void stop() {
        if (task == null) return;
        task.cancel();
        // Cleared so start can schedule again, and a second stop does nothing.
        task = null;
    }
}
