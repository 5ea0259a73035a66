package me.DorleTo.InsaneAnnouncer.base.visual;

import net.md_5.bungee.api.ChatColor;

/**
 * Text helpers for chat colour codes.
 */
public class Text {

    /**
     * Turns "&" colour codes into "§" codes.
     */
    public static String color(String text) {
        // Only '&' before a valid code character is converted; any other '&' stays.
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
