// Stand-in for the Bukkit API's ItemStack (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

/**
 * One material with its meta (name and lore).
 */
public class ItemStack {

    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /**
     * A copy of the meta: changes apply only after {@link #setItemMeta(ItemMeta)}.
     */
    public ItemMeta getItemMeta() {
        // For AIR this still gives a meta, where Bukkit gives null.
        return meta == null ? new StandInItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }
}
