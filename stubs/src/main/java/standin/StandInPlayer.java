// Stand-in for the server's players (a plain stand-in server for running the plug-in; not the real server).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * An online player: what it receives prints as {@code [NAME] KIND: TEXT}; it has at most one
 * inventory open, else the view of its own crafting inventory.
 */
final class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final String prefix;
    private final UUID uniqueId;
    private final StandInView crafting;
    private volatile StandInView open;
    private volatile boolean online = true;

    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            if (position == ChatMessageType.ACTION_BAR) server.print(prefix + "actionbar: ", BaseComponent.toPlainText(components));
            else StandInPlayer.this.sendMessage(BaseComponent.toLegacyText(components));
        }
    };

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.prefix = "[" + name + "] ";
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.crafting = new StandInView(this, new StandInInventory(InventoryType.CRAFTING, InventoryType.CRAFTING.getDefaultSize(),
                InventoryType.CRAFTING.getDefaultTitle(), null));
    }

    /**
     * The open view, or null when nothing is open.
     */
    StandInView getOpenView() {
        return open;
    }

    void goOffline() {
        online = false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print(prefix + "chat: ", message);
    }

    @Override
    public boolean hasPermission(String node) {
        return server.hasPermission(name, node);
    }

    @Override
    public InventoryView getOpenInventory() {
        StandInView view = open;
        return view == null ? crafting : view;
    }

    /**
     * Closes the inventory open before (close event), then opens this one.
     */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        StandInInventory top = (StandInInventory) inventory;
        StandInView view = new StandInView(this, top);
        open = view;
        server.print(prefix + "opened: ", top.getTitle() + " (" + top.getSize() + " slots)");
        return view;
    }

    /**
     * Nothing is open any more when the close event fires, so a listener may open another inventory.
     */
    @Override
    public void closeInventory() {
        StandInView view = open;
        if (view == null) return;
        open = null;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    /**
     * Only the sound's name is printed; location, volume and pitch are ignored, where Bukkit plays
     * the sound at that location.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(prefix + "sound: ", sound.name());
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    /**
     * Does nothing here, unlike Bukkit, which sends the player's whole inventory to the client
     * again.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print(prefix + "title: ", (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle)
                + " (" + fadeIn + "/" + stay + "/" + fadeOut + " ticks)");
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    @Override
    public boolean isOnline() {
        return online;
    }
}
