// Stand-in for the Bukkit API's ClickType (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.event.inventory;

/**
 * How a slot was clicked.
 */
public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    RIGHT,
    SHIFT_RIGHT,
    MIDDLE,
    DROP,
    CONTROL_DROP
}
