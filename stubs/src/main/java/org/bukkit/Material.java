// Stand-in for the Bukkit API's Material (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit;

/**
 * The item types the plug-in shows, by their real names.
 */
public enum Material {
    /**
     * Other Bukkit material names are missing here, so valueOf throws for them.
     */
    AIR,
    ANVIL,
    ARROW,
    BARRIER,
    BOOK,
    BOOKSHELF,
    CLOCK,
    COMMAND_BLOCK,
    COMPARATOR,
    CRAFTING_TABLE,
    EMERALD,
    EMERALD_BLOCK,
    FIREWORK_ROCKET,
    GLOBE_BANNER_PATTERN,
    GRAY_DYE,
    GRAY_STAINED_GLASS_PANE,
    GREEN_STAINED_GLASS,
    HOPPER_MINECART,
    JUKEBOX,
    LEVER,
    LIME_DYE,
    LIME_STAINED_GLASS_PANE,
    MUSIC_DISC_CHIRP,
    NAME_TAG,
    OAK_BUTTON,
    OAK_SIGN,
    ORANGE_STAINED_GLASS,
    PAPER,
    REDSTONE_BLOCK,
    REDSTONE_TORCH,
    REPEATER,
    SPECTRAL_ARROW,
    STONE_BUTTON,
    STONE_PICKAXE,
    WHITE_STAINED_GLASS,
    YELLOW_STAINED_GLASS_PANE
}
