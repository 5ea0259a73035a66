package me.DorleTo.InsaneAnnouncer.base.dialog;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.reflection.titleAndActionbar.ActionBar;
import me.DorleTo.InsaneAnnouncer.base.reflection.titleAndActionbar.Title;
import me.DorleTo.InsaneAnnouncer.base.scheduler.RecurringTask;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Takes a player's chat: closes the open inventory, shows titles and an action bar every second and
 * hands each typed line to onInput on the server thread, not broadcast. onInput returning true ends
 * it quietly; the cancel word or quitting ends it and calls onClose.
 */
public abstract class Dialog implements Listener {

    private static final Phrase CANCEL_WORD = Phrase.create("dialog.cancelWord", "cancel");
    private static final Phrase CANCEL_HINT = Phrase.create("dialog.cancelHint", "Type **%cancelWord%** to cancel", Colors.GRAY, Colors.RED);

    private final Player p;
    private final SpigotTechPlugin plugin;
    private final ActionBar actionBar;
    private final RecurringTask task;
    private boolean open = true;
    private boolean hinted;

    public Dialog(Player p, SpigotTechPlugin plugin) {
        this.p = p;
        this.plugin = plugin;
        this.actionBar = new ActionBar(plugin);

        // Closing the inventory lets the player reach the chat to type.
        p.closeInventory();
        Bukkit.getPluginManager().registerEvents(this, plugin.getBootstrap());
        // The first run is on the next tick, when the subclass fields that the texts read are set.
        this.task = plugin.getScheduler().runTaskTimer(this::show, 0, 20);
    }

    public abstract boolean onInput(String input);

    public abstract String getMainTitle();

    public abstract String getSubTitle();

    public abstract String getActionBar();

    public void onClose(Player player) {

    }

    private void show() {
        // The cancel hint is sent once, on the first show.
        if (!hinted) {
            hinted = true;
            p.sendMessage(CANCEL_HINT.get().replace("%cancelWord%", CANCEL_WORD.get()));
        }
        Title.sendTitle(p, 0, 2, 0, getMainTitle(), getSubTitle());
        String text = getActionBar();
        // An empty action bar text is not sent.
        if (!text.isEmpty()) actionBar.sendActionBar(p, text);
    }

    private void input(String input) {
        // Several chat lines can be queued before end runs, and any line after the dialog ends is
        // ignored.
        if (!open) return;
        // The cancel word is the translated phrase, compared after trimming and ignoring case.
        if (input.trim().equalsIgnoreCase(CANCEL_WORD.get())) {
            end();
            onClose(p);
        } else if (onInput(input)) {
            end();
        }
    }

    private void end() {
        open = false;
        task.stop();
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void handleChat(AsyncPlayerChatEvent e) {
        if (!e.getPlayer().equals(p)) return;
        // Cancelled so the line is not broadcast to other players.
        e.setCancelled(true);

        String message = e.getMessage();
        // The chat event is asynchronous, so the message is handed to the server thread before
        // onInput runs.
        Bukkit.getScheduler().runTask(plugin.getBootstrap(), () -> input(message));
    }

    @EventHandler
    public void handleQuit(PlayerQuitEvent e) {
        if (!e.getPlayer().equals(p)) return;
        // Quitting ends the dialog so the task stops and the listeners are unregistered, then
        // onClose runs.
        end();
        onClose(p);
    }
}
