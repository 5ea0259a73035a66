// Stand-in for the Bukkit API's BukkitTask (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.scheduler;

/**
 * A scheduled task.
 */
public interface BukkitTask {

    int getTaskId();

    boolean isCancelled();

    void cancel();
}
