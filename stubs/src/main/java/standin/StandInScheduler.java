// Stand-in for the server's scheduler (a plain stand-in server for running the plug-in; not the real server).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tasks by tick; the main thread calls {@link #tick()} 20 times a second. A delay of 0 means the next tick.
 */
final class StandInScheduler implements BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(plugin, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.plugin == plugin).forEach(Task::cancel);
    }

    private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /**
     * Runs the tasks due in the next tick, in the order they were scheduled; a task's exception is printed.
     */
    void tick() {
        List<Task> due;
        synchronized (this) {
            currentTick++;
            tasks.removeIf(task -> task.cancelled || task.done);
            due = tasks.stream().filter(task -> task.nextRun <= currentTick).collect(Collectors.toList());
        }
        for (Task task : due) {
            if (task.cancelled) continue;
            if (task.period > 0) task.nextRun += task.period;
            else task.done = true;
            try {
                task.runnable.run();
            } catch (Throwable e) {
                System.err.println("Task #" + task.id + " generated an exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * A task; one without period runs once.
     */
    private static final class Task implements BukkitTask {

        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private volatile long nextRun;
        private volatile boolean cancelled;
        private volatile boolean done;

        private Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
