/*
 * Shows one player a workbench inventory that a recurring task keeps rebuilding. On each run the
 * subclass fills a fresh CraftingTableModel through construct. The inventory is reopened only when
 * its title or size no longer matches. The model's items are then copied in, and each button's
 * actions are stored by zero-based slot for the click listener. Closing the inventory or quitting
 * stops the task and unregisters the listener, and reopen restarts both. preventOpening makes the
 * next run shut down instead of drawing.
 */
package me.DorleTo.InsaneAnnouncer.base.gui.craftingTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.gui.Action;
import me.DorleTo.InsaneAnnouncer.base.gui.ActionType;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.Entry;
import me.DorleTo.InsaneAnnouncer.base.scheduler.RecurringTask;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public abstract class CraftingTable implements Listener {

    /**
     * The click, drag and quit handlers ignore events from anyone but this player.
     */
    protected Player p;

    private final SpigotTechPlugin plugin;

    /**
     * Set only by preventOpening and never cleared; it is checked at the start of each run of the
     * task.
     */
    private boolean stopped;
    private RecurringTask recurringTask;

    /**
     * Null before the first run and again after close; reopen treats null as "not showing".
     */
    private Inventory inventory;
    /**
     * Replaced on each run, so it only holds the buttons of the latest model; it is null before
     * the first run.
     */
    private HashMap<Integer, List<Action>> actions;

    public CraftingTable(Player p, SpigotTechPlugin plugin) {
        this.p = p;
        this.plugin = plugin;

        this.recurringTask = plugin.getScheduler().runTaskTimer(() -> {
            if (stopped) {
                recurringTask.stop();
                HandlerList.unregisterAll(this);
                return;
            }

            CraftingTableModel model = new CraftingTableModel();

            model.setTitle(getCurrentTitle());
            model.setSlots(10);
            construct(model);

            // A new inventory is opened on the first run, or when the player's open view has a
            // different title (for example, the player opened something else) or a different size.
            // The field is assigned before openInventory, so the close event for the replaced view
            // does not match it and does not end the table.
            if (inventory == null || !p.getOpenInventory().getTitle().equals(model.getTitle()) || inventory.getSize() != model.getSlots()) {
                inventory = Bukkit.createInventory(null, InventoryType.WORKBENCH, model.getTitle());
                p.openInventory(inventory);
            }

            Map<Integer, Entry> entries = model.getEntries();

            // Slots are counted from 1 here, so clear, setItem and the actions take slot - 1;
            // every slot without an entry is emptied each tick.
            IntStream.rangeClosed(1, inventory.getSize()).filter(slot -> !entries.containsKey(slot)).forEach(slot -> inventory.clear(slot - 1));
            // A new map rather than clearing the old one, so actions of buttons dropped from the
            // model disappear.
            actions = new HashMap<>();

            entries.forEach((slot, entry) -> {
                Button button = new Button();
                entry.button(button);
                inventory.setItem(slot - 1, button.item().get());

                // The key is slot - 1 to match e.getSlot() in click.
                actions.put(slot - 1, button.getActions());
            });

            p.updateInventory();
        }, 0, 2);

        Bukkit.getPluginManager().registerEvents(this, plugin.getBootstrap());
    }

    /**
     * Stops nothing right away; the next run sees the flag, stops the task and unregisters the
     * listener. Since the flag stays set, a later reopen starts a task that stops again on its
     * first run.
     */
    public void preventOpening() {
        this.stopped = true;
    }

    protected abstract void construct(CraftingTableModel model);

    /**
     * Does nothing while an inventory is held, which avoids registering the listener twice. After
     * close the field is null, so the task restarts and opens a new inventory on its first run.
     */
    public void reopen() {
        if (this.inventory != null) return;
        this.recurringTask.start();

        Bukkit.getPluginManager().registerEvents(this, plugin.getBootstrap());
    }

    /**
     * Nulls the inventory first so reopen can work later, then stops redraws and events before the
     * subclass hook runs.
     */
    private void close() {
        this.inventory = null;
        recurringTask.stop();

        HandlerList.unregisterAll(this);

        onClose();
    }

    public void onClose() {

    }

    @EventHandler
    public void click(InventoryClickEvent e) {
        if (!(e.getWhoClicked().equals(p))) return;
        if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
            e.setCancelled(true);
            return;
        }

        // All other clicks by this player are cancelled too, including clicks in their own
        // inventory.
        e.setCancelled(true);

        if (actions == null) return;

        // Only clicks in the top inventory run actions, looked up by the same zero-based slot used
        // as the map key.
        if (!(e.getClickedInventory() instanceof PlayerInventory) && actions.containsKey(e.getSlot())) {
            ActionType type = ActionType.fromClickType(e.getClick());

            actions.get(e.getSlot()).forEach(action -> action.onClick(type));
        }
    }

    @EventHandler
    public void drag(InventoryDragEvent e) {
        if (!(e.getWhoClicked().equals(p))) return;
        if (e.getInventory() instanceof PlayerInventory) return;

        // Single-slot drags are allowed; drags across several slots are cancelled.
        if (e.getInventorySlots().size() > 1) e.setCancelled(true);
    }

    @EventHandler
    public void leave(PlayerQuitEvent e) {
        if (!e.getPlayer().equals(p)) return;

        close();
    }

    @EventHandler
    public void close(InventoryCloseEvent e) {
        // Ignores close events while nothing is showing, and for other inventories, including a
        // view replaced during a redraw.
        if (inventory == null) return;
        if (!inventory.equals(e.getInventory())) return;

        close();
    }

    public String getCurrentTitle() {
        return "Unnamed Inventory";
    }
}
