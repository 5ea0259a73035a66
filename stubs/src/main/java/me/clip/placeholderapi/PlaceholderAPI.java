// Stand-in for PlaceholderAPI's PlaceholderAPI (a plain stand-in for running the plug-in; not the real PlaceholderAPI).
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * Fills in placeholders; the stand-in knows {@code %player_name%}.
 */
public class PlaceholderAPI {

    /**
     * Only %player_name% is replaced here; the real PlaceholderAPI fills in every registered
     * placeholder.
     */
    public static String setPlaceholders(Player player, String text) {
        if (player == null || text == null) return text;
        return text.replace("%player_name%", player.getName());
    }
}
