// Stand-in for the Bukkit API's InventoryView (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * The inventory a player has open, with its title.
 */
public interface InventoryView {

    String getTitle();

    Inventory getTopInventory();

    HumanEntity getPlayer();
}
