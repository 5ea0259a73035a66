package me.DorleTo.InsaneAnnouncer.base.gui.craftingTable;

import me.DorleTo.InsaneAnnouncer.base.gui.Model;

/**
 * The model a CraftingTable builds each frame.
 */
public class CraftingTableModel extends Model {
}
