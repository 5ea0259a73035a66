package me.DorleTo.InsaneAnnouncer;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/**
 * The only class that touches PlaceholderAPI, so it is loaded only while PlaceholderAPI is enabled.
 */
public class PlaceholderAPIHook {

    /**
     * Replaces PlaceholderAPI placeholders in text for player p.
     */
    public static String setPlaceholders(Player p, String text) {
        return PlaceholderAPI.setPlaceholders(p, text);
    }
}
