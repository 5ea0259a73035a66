// Stand-in for the Bukkit API's Player (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;

/**
 * An online player.
 */
public interface Player extends HumanEntity {

    UUID getUniqueId();

    void playSound(Location location, Sound sound, float volume, float pitch);

    Location getLocation();

    void updateInventory();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    Spigot spigot();

    boolean isOnline();

    /**
     * Spigot's additions: messages made of chat components.
     */
    class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
