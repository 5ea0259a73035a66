package me.DorleTo.InsaneAnnouncer.base.reflection.titleAndActionbar;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.scheduler.RecurringTask;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Sends action bar texts, once or kept showing for a number of seconds.
 */
public class ActionBar {

    private final SpigotTechPlugin plugin;

    public ActionBar(SpigotTechPlugin plugin) {
        this.plugin = plugin;
    }

    public void sendActionBar(Player p, String text) {
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(text));
    }

    /**
     * Sends the text now and again every second (an action bar fades after about 2 seconds), one
     * send for each second, while the player stays online.
     */
    public void sendActionBar(Player p, String text, int seconds) {
        sendActionBar(p, text);
        // Arrays let the lambda change them. With seconds 3 the text goes out now, after 1s and
        // after 2s, and the third run stops the task; seconds 1 or less sends once.
        int[] left = {seconds - 1};
        RecurringTask[] task = new RecurringTask[1];
        task[0] = plugin.getScheduler().runTaskTimer(() -> {
            if (left[0]-- <= 0 || !p.isOnline()) {
                task[0].stop();
                return;
            }
            sendActionBar(p, text);
        }, 20, 20);
    }
}
