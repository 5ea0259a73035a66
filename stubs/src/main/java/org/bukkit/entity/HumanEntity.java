// Stand-in for the Bukkit API's HumanEntity (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * A human that can have an inventory open.
 */
public interface HumanEntity extends CommandSender {

    InventoryView getOpenInventory();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
