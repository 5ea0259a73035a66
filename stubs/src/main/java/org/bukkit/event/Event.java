// Stand-in for the Bukkit API's Event (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.event;

/**
 * Something that happened on the server; the plug-in manager hands it to the listeners.
 */
public abstract class Event {
}
