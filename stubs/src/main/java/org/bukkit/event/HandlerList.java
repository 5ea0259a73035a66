// Stand-in for the Bukkit API's HandlerList (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.event;

import org.bukkit.Bukkit;

import standin.StandInPluginManager;

/**
 * Unregisters listeners from the current server.
 */
public class HandlerList {

    public static void unregisterAll(Listener listener) {
        ((StandInPluginManager) Bukkit.getPluginManager()).unregister(listener);
    }
}
