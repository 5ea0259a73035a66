package me.DorleTo.InsaneAnnouncer.base.item;

import java.util.Optional;

import org.bukkit.Material;

/**
 * The materials the screens use, each standing for the Bukkit material of the same name.
 */
public enum XMaterial {

    /**
     * Names must match Bukkit Material names exactly, since getMaterial looks them up by name().
     */
    ANVIL, ARROW, BARRIER, BOOK, BOOKSHELF, CLOCK, COMMAND_BLOCK, COMPARATOR, CRAFTING_TABLE, EMERALD,
    EMERALD_BLOCK, FIREWORK_ROCKET, GLOBE_BANNER_PATTERN, GRAY_DYE, GRAY_STAINED_GLASS_PANE,
    GREEN_STAINED_GLASS, HOPPER_MINECART, JUKEBOX, LEVER, LIME_DYE, LIME_STAINED_GLASS_PANE,
    MUSIC_DISC_CHIRP, NAME_TAG, OAK_BUTTON, OAK_SIGN, ORANGE_STAINED_GLASS, PAPER, REDSTONE_BLOCK,
    REDSTONE_TORCH, REPEATER, SPECTRAL_ARROW, STONE_BUTTON, STONE_PICKAXE, WHITE_STAINED_GLASS,
    YELLOW_STAINED_GLASS_PANE;

    public Material getMaterial() {
        // Looked up on every call; if Bukkit has no material of this name, valueOf throws
        // IllegalArgumentException.
        return Material.valueOf(name());
    }

    /**
     * The material of that name, ignoring case; empty for an unknown name or null.
     */
    public static Optional<XMaterial> from(String name) {
        for (XMaterial material : values()) {
            if (material.name().equalsIgnoreCase(name)) {
                return Optional.of(material);
            }
        }
        return Optional.empty();
    }
}
