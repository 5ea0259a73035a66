// Stand-in for the Bukkit API's Listener (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.event;

/**
 * Marks a class whose {@link EventHandler} methods receive events.
 */
public interface Listener {
}
