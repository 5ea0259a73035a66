// Stand-in for the Bukkit API's InventoryDragEvent (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * A player dragged items over slots of the open inventory view.
 */
public class InventoryDragEvent extends Event implements Cancellable {

    private final InventoryView view;
    private final Set<Integer> inventorySlots;
    private boolean cancelled;

    public InventoryDragEvent(InventoryView view, Set<Integer> inventorySlots) {
        this.view = view;
        this.inventorySlots = inventorySlots;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public Set<Integer> getInventorySlots() {
        return inventorySlots;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
