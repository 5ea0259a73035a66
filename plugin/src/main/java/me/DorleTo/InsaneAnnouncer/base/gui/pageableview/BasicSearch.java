package me.DorleTo.InsaneAnnouncer.base.gui.pageableview;

import net.md_5.bungee.api.ChatColor;

/**
 * An object matches when one of its texts contains the query, ignoring case and colour codes.
 */
public abstract class BasicSearch<T> implements SearchFeature<T> {

    public abstract String[] getSearchableText(T object);

    @Override
    public boolean matches(T object, String query) {
        String wanted = plain(query);
        for (String text : getSearchableText(object)) {
            if (plain(text).contains(wanted)) return true;
        }
        return false;
    }

    private static String plain(String text) {
        // '&' codes become colour codes first so stripColor removes both forms: "&aHi" and "§aHi"
        // both become "hi".
        return ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', text)).toLowerCase();
    }
}
