package me.DorleTo.InsaneAnnouncer.base.gui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.scheduler.RecurringTask;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;

/**
 * Chest screen for one player, rebuilt every two ticks from a fresh model made by construct. The
 * first build runs on the next tick, after the subclass has set its fields. It ends when its
 * inventory closes (opening another screen or a dialog closes it) or the player quits; reopen()
 * starts it again.
 */
public abstract class GUI implements Listener {

    private static final Phrase DEFAULT_TITLE = Phrase.create("gui.defaultTitle", "Menu");

    protected final Player p;
    protected final SpigotTechPlugin plugin;

    private final RecurringTask task;
    /**
     * Starts true because the constructor registers the listener and starts the task at once;
     * reopen checks it so neither happens twice.
     */
    private boolean running = true;
    private Inventory inventory;
    private String title;
    /**
     * Inventory index (model slot - 1) to the actions of the last drawn frame.
     */
    private Map<Integer, List<Action>> actions = new HashMap<>();

    public GUI(Player p, SpigotTechPlugin plugin) {
        this.p = p;
        this.plugin = plugin;

        Bukkit.getPluginManager().registerEvents(this, plugin.getBootstrap());
        this.task = plugin.getScheduler().runTaskTimer(this::update, 0, 2);
    }

    protected abstract void construct(Model model);

    public String getCurrentTitle() {
        return DEFAULT_TITLE.get();
    }

    public int getCurrentSlots() {
        return 54;
    }

    /**
     * Starts an ended screen again; it opens on its next run. Does nothing while it runs.
     */
    public void reopen() {
        // Keeps the listener from being registered a second time while it is still registered.
        if (running) return;
        running = true;

        Bukkit.getPluginManager().registerEvents(this, plugin.getBootstrap());
        task.start();
    }

    private void update() {
        // Returns at once once end() has run, in case the task still fires.
        if (!running) return;
        // An offline player ends the screen here as well as through handleQuit.
        if (!p.isOnline()) {
            end();
            return;
        }

        Model model = new Model();
        model.setTitle(getCurrentTitle());
        model.setSlots(getCurrentSlots());
        construct(model);

        // A new inventory only when title or size changed; otherwise the items change in place.
        // The field is set before opening, so the close event of the old one is not taken as ours.
        if (inventory == null || !model.getTitle().equals(title) || inventory.getSize() != model.getSlots()) {
            inventory = Bukkit.createInventory(null, model.getSlots(), model.getTitle());
            title = model.getTitle();
            p.openInventory(inventory);
        }

        // Model slot n is inventory index n - 1; entries outside the inventory are left out.
        Map<Integer, List<Action>> built = new HashMap<>();
        // Entry keys below 1 or above the inventory size are never read.
        for (int slot = 1; slot <= inventory.getSize(); slot++) {
            Entry entry = model.getEntries().get(slot);
            if (entry == null) {
                inventory.clear(slot - 1);
                continue;
            }
            Button button = new Button();
            entry.button(button);
            inventory.setItem(slot - 1, button.item().get());
            built.put(slot - 1, button.getActions());
        }
        // Replaced whole, so a slot emptied in this frame also loses its actions.
        actions = built;

        p.updateInventory();
    }

    /**
     * running goes false first so a pending update returns; inventory becomes null so the handlers
     * ignore further events; title becomes null so the first run after reopen creates and opens a
     * new inventory.
     */
    private void end() {
        running = false;
        inventory = null;
        title = null;
        task.stop();
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void handleClick(InventoryClickEvent e) {
        // Only this player's clicks while our inventory is the top one count; all of them are
        // cancelled, including clicks in the lower inventory, so no item moves in or out.
        if (inventory == null || !e.getWhoClicked().equals(p) || !inventory.equals(e.getInventory())) return;
        e.setCancelled(true);

        // Actions are keyed by top-inventory index, so a click in the lower inventory must not
        // look them up.
        if (!inventory.equals(e.getClickedInventory())) return;
        List<Action> clicked = actions.get(e.getSlot());
        if (clicked == null) return;

        ActionType type = ActionType.fromClickType(e.getClick());
        for (Action action : clicked) action.onClick(type);
    }

    @EventHandler
    public void handleDrag(InventoryDragEvent e) {
        if (inventory != null && e.getWhoClicked().equals(p) && inventory.equals(e.getInventory())) e.setCancelled(true);
    }

    @EventHandler
    public void handleClose(InventoryCloseEvent e) {
        if (inventory != null && inventory.equals(e.getInventory())) end();
    }

    @EventHandler
    public void handleQuit(PlayerQuitEvent e) {
        if (e.getPlayer().equals(p)) end();
    }
}
