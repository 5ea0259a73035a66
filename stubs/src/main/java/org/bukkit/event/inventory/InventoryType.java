// Stand-in for the Bukkit API's InventoryType (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.event.inventory;

/**
 * Kinds of inventory, with their size and title.
 */
public enum InventoryType {
    CHEST(27, "Chest"),
    WORKBENCH(10, "Crafting"),
    PLAYER(41, "Player"),
    CRAFTING(5, "Crafting");

    private final int size;
    private final String title;

    InventoryType(int size, String title) {
        this.size = size;
        this.title = title;
    }

    public int getDefaultSize() {
        return size;
    }

    public String getDefaultTitle() {
        return title;
    }

    /**
     * Kinds of slot.
     */
    public enum SlotType {
        CONTAINER,
        OUTSIDE,
        QUICKBAR,
        RESULT,
        CRAFTING
    }
}
