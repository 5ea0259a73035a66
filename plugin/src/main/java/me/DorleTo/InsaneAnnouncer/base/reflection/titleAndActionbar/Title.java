package me.DorleTo.InsaneAnnouncer.base.reflection.titleAndActionbar;

import org.bukkit.entity.Player;

/**
 * Sends titles; the times come in seconds.
 */
public class Title {

    public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        // Seconds times 20 gives ticks: fadeIn 1 is 20 ticks.
        p.sendTitle(title, subtitle, fadeIn * 20, stay * 20, fadeOut * 20);
    }
}
