/*
 * Collects a button's material, name and lore; get builds a new ItemStack from them on each call,
 * and GUI calls it on every rebuild.
 */
package me.DorleTo.InsaneAnnouncer.base.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The item a Button builds: material, display name and lore.
 */
public class ItemBuilder {

    private XMaterial material;
    private String name;
    private final List<String> lore = new ArrayList<>();

    void material(XMaterial material) {
        this.material = material;
    }

    void name(String name) {
        this.name = name;
    }

    void lore(String... lines) {
        lore.clear();
        lore.addAll(Arrays.asList(lines));
    }

    public ItemBuilder appendLore(String... lines) {
        lore.addAll(Arrays.asList(lines));
        return this;
    }

    public ItemStack get() {
        // Material must be set before get is called.
        ItemStack item = new ItemStack(material.getMaterial());
        ItemMeta meta = item.getItemMeta();
        // Without a name, the item keeps its default display name.
        if (name != null) meta.setDisplayName(name);
        // The lore is copied, so later appendLore calls don't change an item already built.
        meta.setLore(new ArrayList<>(lore));
        item.setItemMeta(meta);
        return item;
    }
}
