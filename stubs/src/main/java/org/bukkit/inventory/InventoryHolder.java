// Stand-in for the Bukkit API's InventoryHolder (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.inventory;

/**
 * What an inventory belongs to.
 */
public interface InventoryHolder {
}
