/*
 * Collects a new message line by line from chat. Each input other than the translated "done" word
 * is stored in order and echoed back in color. Typing the done word creates a message from the
 * stored lines and opens its MessageView, whose back action goes to Overview. The action bar hint
 * changes once at least one line is stored.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.dialog.Dialog;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;
import me.DorleTo.InsaneAnnouncer.base.visual.Text;
import me.DorleTo.InsaneAnnouncer.storage.Message;

import org.bukkit.entity.Player;

public abstract class MessageCreator extends Dialog {

    private final Player p;
    private final InsaneAnnouncer plugin;
    /**
     * Typed lines in order; they are only added and are copied into the message on "done".
     */
    private final List<String> lines;

    private static final Phrase YOUR_MESSAGE = Phrase.create("messageCreator.yourMessage", "Your Message", Colors.GREEN);

    public MessageCreator(Player p, InsaneAnnouncer plugin) {
        super(p, plugin);
        this.p = p;
        this.plugin = plugin;
        this.lines = new ArrayList<>();

        // Push older chat out of view with blank lines
        IntStream.rangeClosed(0, 30).mapToObj(i -> "").forEach(p::sendMessage);
        p.sendMessage("§l" + YOUR_MESSAGE.get() + "§a§l:");
        p.sendMessage("");
    }

    private static final Phrase DONE = Phrase.create("messageCreator.done", "done");

    @Override
    public boolean onInput(String input) {
        // The compare ignores case, so "DONE" also finishes. Typing it before any line still
        // creates a message with no lines.
        if (input.equalsIgnoreCase(DONE.get())) {
            Message message = plugin.newMessage(30);
            lines.forEach(message::addLine);

            // Back from the new message's view opens Overview rather than returning to this
            // dialog.
            new MessageView(p, plugin, message) {
                @Override
                public void onBack() {
                    new Overview(p, MessageCreator.this.plugin);
                }
            };

            return true;
        }

        lines.add(input);
        // The line is echoed through Text.color so the player sees it as it will render.
        p.sendMessage(Text.color(input));
        return false;
    }

    private static final Phrase MAIN_TITLE = Phrase.create("messageCreator.mainTitle", "Message Creator", Colors.GOLD);
    private static final Phrase SUB_TITLE = Phrase.create("messageCreator.subTitle", "Type in the Message into Chat", Colors.GRAY);
    private static final Phrase ACTION_BAR_LINES_EMPTY = Phrase.create("messageCreator.actionBar.lines.empty", "Type in your new Message **line** by **line**", Colors.GRAY, Colors.YELLOW, Colors.YELLOW);
    private static final Phrase ACTION_BAR_LINES_NOT_EMPTY = Phrase.create("messageCreator.actionBar.lines.notEmpty", "Type in a **%doneTranslation%** to create this Message", Colors.GRAY, Colors.GREEN);

    @Override
    public String getMainTitle() {
        return "§l" + MAIN_TITLE.get();
    }

    @Override
    public String getSubTitle() {
        return SUB_TITLE.get();
    }

    @Override
    public String getActionBar() {
        // Before the first line the hint asks for lines; after that it names the translated done
        // word to type.
        return lines.isEmpty() ? ACTION_BAR_LINES_EMPTY.get() : ACTION_BAR_LINES_NOT_EMPTY.get().replace("%doneTranslation%", DONE.get());
    }
}
