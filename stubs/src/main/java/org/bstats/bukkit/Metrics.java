// Stand-in for bStats' Metrics (a plain stand-in for running the plug-in; the statistics service can't be reached here).
package org.bstats.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps the plug-in and its service id; sends nothing.
 */
public class Metrics {

    private final JavaPlugin plugin;
    private final int serviceId;

    public Metrics(JavaPlugin plugin, int serviceId) {
        this.plugin = plugin;
        this.serviceId = serviceId;
    }
}
