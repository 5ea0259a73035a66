// Stand-in for the Bukkit API's Inventory (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * Slots holding items, counted from 0.
 */
public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    void clear(int index);

    void clear();

    InventoryType getType();

    InventoryHolder getHolder();
}
