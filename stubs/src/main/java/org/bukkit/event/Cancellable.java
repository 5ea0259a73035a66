// Stand-in for the Bukkit API's Cancellable (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.event;

/**
 * An event whose outcome a listener can cancel.
 */
public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
