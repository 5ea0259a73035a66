/*
 * Lists every message of the plugin in a paged, searchable view, with an add button in the bottom
 * row. Each entry's item is named after the message's first line, shows the other lines, its
 * permission, its repeat delay and, for automatic messages, the time left until the next send. A Q
 * press on an entry sends the message at once, and any other click opens MessageView for it. The
 * child views' back or close actions reopen this list.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import java.util.List;
import java.util.stream.Collectors;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.gui.ActionType;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.storage.Line;
import me.DorleTo.InsaneAnnouncer.storage.Message;

import org.bukkit.entity.Player;

import static me.DorleTo.InsaneAnnouncer.base.legacy.Tools.getTimeString;
import static me.DorleTo.InsaneAnnouncer.base.translations.Phrase.create;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.*;

/**
 * Subclasses supply the back behaviour; the paging and search come from PageableGUI.
 */
public abstract class MessageListView extends PageableGUI<Message>{

    private final InsaneAnnouncer plugin;

    public MessageListView(Player p, InsaneAnnouncer plugin) {
        super(p, plugin);
        this.plugin = plugin;
    }

    private static final Phrase TITLE = create("messageListView.title", "Messages > List");

    @Override
    public String getTitle() {
        return TITLE.get();
    }

    @Override
    public SearchFeature<Message> getSearch() {
        // Search matches a message by the text of its lines, one searchable string per line.
        return new BasicSearch<Message>() {
            @Override
            public String[] getSearchableText(Message message) {
                return message.getLines().stream().map(Line::getText).toArray(String[]::new);
            }
        };
    }

    @Override
    protected void construct(Model model){
        // The base class places its paging layout first, and the add button is added on top of it.
        super.construct(model);

        // Slot 53 is in the bottom row of a six-row inventory, which keeps the add button below
        // the paged entries.
        model.button(53, this::AddButton); //add button
    }

    private static final Phrase BUTTON_NAME = create("messageListView.button.name", "No Lines added to this message");

    private static final Phrase BUTTON_LORE_LEFT_CLICK = create("messageListView.button.lore.leftClick", "**Left Click** to **edit**", GRAY, AQUA, GREEN);
    private static final Phrase BUTTON_LORE_PRESS_Q = create("messageListView.button.lore.pressQ", "**Press Q** to **send manually**", GRAY, AQUA, GOLD);
    private static final Phrase BUTTON_LORE_VIEW_PERMISSION = create("messageListView.button.lore.viewPermission", "View Permission", GRAY);
    private static final Phrase BUTTON_LORE_VIEW_PERMISSION_NONE = create("messageListView.button.lore.viewPermission.none", "None", RED);
    private static final Phrase BUTTON_LORE_REPEAT_DELAY = create("messageListView.button.lore.repeatDelay", "Repeat Delay", GRAY);
    private static final Phrase BUTTON_LORE_REPEAT_DELAY_OFF = create("messageListView.button.lore.repeatDelay.off", "Off - No Automatic Sending", RED);
    private static final Phrase BUTTON_LORE_SENDING = create("messageListView.button.lore.sending", "Sending...");
    private static final Phrase BUTTON_LORE_NEXT_ANNOUNCEMENT_IN = create("messageListView.button.lore.nextAnnouncementIn", "Next announcement in", GRAY);

    @Override
    public void construct (Button button, Message message) {
        // The "§f" prefix sets each line to white, so a line's own colour codes ('&' shown as
        // colours) then apply on top of white.
        List<String> lines = message.getLines().stream().map(line -> "§f" + line.getText().replace("&", "§")).collect(Collectors.toList());

        // A message with no lines gets a red placeholder name; otherwise the first coloured line
        // becomes the item name.
        button.material(XMaterial.PAPER).name(lines.isEmpty() ? "§c- "+ BUTTON_NAME.get() +" §c-" : lines.get(0));

        // Only lines after the first go into the lore, and the blank spacer is added only when
        // there is at least one such line.
        if (lines.size() > 1) {
            button.item().appendLore(lines.subList(1, lines.size()).toArray(new String[0]));
            button.item().appendLore("");
        }

        button.item().appendLore(BUTTON_LORE_LEFT_CLICK.get(),
                BUTTON_LORE_PRESS_Q.get(),
                "",
                BUTTON_LORE_VIEW_PERMISSION.get()+"§7: §c" + (message.isPermissionRequired() ? message.getReceivePermission() : BUTTON_LORE_VIEW_PERMISSION_NONE.get()),
                BUTTON_LORE_REPEAT_DELAY.get()+"§7: §e" + (message.hasAutomaticSending() ? getTimeString(message.getRepeatDelay()) : BUTTON_LORE_REPEAT_DELAY_OFF.get())
        );

        if (message.hasAutomaticSending()) {
            // negative: seconds passed since the last send
            long elapsed = (message.getLastSentTime() - System.currentTimeMillis()) / 1000;
            // Example: last sent 30 seconds ago with a repeat delay of 60 gives elapsed -30 and
            // countdown 30; sent 75 seconds ago gives countdown -15, shown as "Sending...". The
            // division truncates toward zero, so 30.9 seconds gives -30.
            long countdown = message.getRepeatDelay() + elapsed;
            // The "sending" text shows at zero and while a send is overdue (negative countdown).
            String sendCountdown = countdown <= 0 ? BUTTON_LORE_SENDING.get() : getTimeString(countdown);

            button.item().appendLore("", BUTTON_LORE_NEXT_ANNOUNCEMENT_IN.get()+"§7:", "§c" + sendCountdown);
        }

        button.action(type -> {
            // Q sends without leaving the list; every other click type opens the edit screen,
            // whose back action reopens this list.
            if (type == ActionType.Q) {
                message.send();
            }
            else {
                new MessageView(p, plugin, message) {
                    @Override
                    public void onBack() {
                        MessageListView.this.reopen();
                    }
                };
            }
        });
    }

    @Override
    public Message[] getObjects() {
        // Entries come from the plugin's message list each time this is called, copied into a new
        // array.
        return plugin.getMessages().toArray(new Message[0]);
    }

    private static final Phrase ADD_BUTTON_NAME = create("messageListView.addButton.name", "Add");
    private static final Phrase ADD_BUTTON_LORE = create("messageListView.addButton.lore", "Click to add message", GRAY);

    private void AddButton (Button button) {
        button.material(XMaterial.ANVIL).name(Animation.fading(ADD_BUTTON_NAME.get(), AQUA, WHITE)).lore(ADD_BUTTON_LORE.get());
        button.action(type -> {
            // After the creator closes, the list is reopened, so a newly added message can appear
            // among the entries.
            new MessageCreator(p, plugin) {
                @Override
                public void onClose(Player player) {
                    MessageListView.this.reopen();
                }
            };
        });
    }
}
