/*
 * A pageable list of every message the plugin holds, each drawn as a button. The button's name is
 * the message's first line; the other lines and a membership note follow as lore. Search matches
 * against the raw text of the lines. A click adds the message to the group or removes it,
 * depending on membership at that moment.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;
import me.DorleTo.InsaneAnnouncer.storage.Line;
import me.DorleTo.InsaneAnnouncer.storage.Message;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;

import org.bukkit.entity.Player;

import static me.DorleTo.InsaneAnnouncer.base.visual.Text.color;

/**
 * Every message, with those in the group marked; a click adds a message to the group or removes it.
 */
public abstract class GroupMessageListView extends PageableGUI<Message> {

    private final InsaneAnnouncer plugin;
    private final MessageGroup group;

    public GroupMessageListView(Player p, InsaneAnnouncer plugin, MessageGroup group) {
        super(p, plugin);
        this.plugin = plugin;
        this.group = group;
    }

    private static final Phrase TITLE = Phrase.create("groupMessageListView.title", "Message Group > Messages");

    @Override
    public String getTitle() {
        return TITLE.get();
    }

    @Override
    public SearchFeature<Message> getSearch() {
        return new BasicSearch<Message>() {
            @Override
            public String[] getSearchableText(Message message) {
                // Searching uses the stored line text, before "&" codes are turned into colours.
                return message.getLines().stream().map(Line::getText).toArray(String[]::new);
            }
        };
    }

    @Override
    public Message[] getObjects() {
        // A new array is built from the plugin's messages each time, so the list reflects messages
        // added or removed since the last build.
        return plugin.getMessages().toArray(new Message[0]);
    }

    private static final Phrase BUTTON_NAME_NO_LINES = Phrase.create("groupMessageListView.button.name.noLines", "No Lines added to this message", Colors.RED);
    private static final Phrase BUTTON_LORE_IN_GROUP = Phrase.create("groupMessageListView.button.lore.inGroup", "In this group", Colors.GREEN);
    private static final Phrase BUTTON_LORE_REMOVE = Phrase.create("groupMessageListView.button.lore.remove", "Click to **remove** it from the group", Colors.GRAY, Colors.RED);
    private static final Phrase BUTTON_LORE_ADD = Phrase.create("groupMessageListView.button.lore.add", "Click to **add** it to the group", Colors.GRAY, Colors.GREEN);

    @Override
    public void construct(Button button, Message message) {
        // Membership at draw time picks the material and the lore only; the click checks
        // membership again.
        boolean member = group.getMessages().contains(message);

        // Worked example: a message with lines "&aHi", "Two" and "Three" is named "§f§aHi". A
        // message with no lines gets the red no-lines name.
        button.material(member ? XMaterial.LIME_STAINED_GLASS_PANE : XMaterial.PAPER)
                .name(message.getLines().isEmpty() ? BUTTON_NAME_NO_LINES.get() : "§f" + color(message.getLines().get(0).getText()));

        // The first line is skipped because it is already the name. Every later line becomes a
        // white lore line with its "&" codes turned into colours.
        message.getLines().stream().skip(1).forEach(line -> button.item().appendLore("§f" + color(line.getText())));
        if (member) {
            // The empty string puts a blank lore line between the message text and the membership
            // note.
            button.item().appendLore("", BUTTON_LORE_IN_GROUP.get(), BUTTON_LORE_REMOVE.get());
        } else {
            button.item().appendLore("", BUTTON_LORE_ADD.get());
        }

        button.action(type -> {
            // The toggle tests membership again at click time, so it acts on the group as it is
            // now, not as it was drawn.
            if (group.getMessages().contains(message)) group.removeMessage(message);
            else group.addMessage(message);
        });
    }
}
