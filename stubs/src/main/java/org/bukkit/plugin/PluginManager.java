// Stand-in for the Bukkit API's PluginManager (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/**
 * Knows the enabled plug-ins and hands events to the registered listeners.
 */
public interface PluginManager {

    boolean isPluginEnabled(String name);

    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}
