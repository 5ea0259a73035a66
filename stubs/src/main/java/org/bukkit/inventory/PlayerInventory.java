// Stand-in for the Bukkit API's PlayerInventory (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.inventory;

/**
 * A player's own inventory.
 */
public interface PlayerInventory extends Inventory {
}
