/*
 * Lists the plugin's message groups as paged book buttons that can be searched by group name. Each
 * book's lore lists every line of every message in the group. Clicking a book opens a GroupView
 * whose back action returns to this list. An extra Add button asks for a name in chat, creates a
 * group with it and reopens the list.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.dialog.UserInput;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;

import org.bukkit.entity.Player;

public abstract class GroupListView extends PageableGUI<MessageGroup> {

    /**
     * Supplies the groups through getGroups and creates new ones through newMessageGroup.
     */
    private final InsaneAnnouncer plugin;

    public GroupListView(Player p, InsaneAnnouncer plugin) {
        super(p, plugin);

        this.plugin = plugin;
    }

    private static final Phrase TITLE = Phrase.create("groupListView.title", "Message Groups > List");

    @Override
    public String getTitle() {
        return TITLE.get();
    }

    @Override
    public SearchFeature<MessageGroup> getSearch() {
        // Only the group name is given as searchable text, so message lines are not matched.
        return new BasicSearch<MessageGroup>() {
            @Override
            public String[] getSearchableText(MessageGroup group) {
                return new String[]{group.getName()};
            }
        };
    }

    private static final Phrase BUTTON_LORE_CLICK = Phrase.create("groupListView.button.lore.click", "Click to open set", Colors.GRAY);
    private static final Phrase BUTTON_LORE_MESSAGES = Phrase.create("groupListView.button.lore.messages", "Messages", Colors.GRAY);
    private static final Phrase BUTTON_LORE_MESSAGES_NO_MESSAGES = Phrase.create("groupListView.button.lore.messages.noMessagesAddedYet", "No Messages added yet", Colors.RED);

    @Override
    public void construct(Button button, MessageGroup group) {
        button
                .material(XMaterial.BOOK)
                .name(Animation.wave(group.getName(), Colors.GREEN, Colors.WHITE))
                .lore(BUTTON_LORE_CLICK.get(), "", BUTTON_LORE_MESSAGES.get() + "§7:");

        // Lines from all messages are flattened in order, one lore entry per line. For example, a
        // group with messages of one and two lines adds three entries.
        group.getMessages().stream().flatMap(message -> message.getLines().stream()).forEach(line -> {
            // '&' codes in lines are shown as colours.
            button.item().appendLore(("§f- " + line.getText()).replace("&", "§"));
        });

        // An empty group gets a single "no messages" entry instead.
        if (group.getMessages().isEmpty()) {
            button.item().appendLore("§7- " + BUTTON_LORE_MESSAGES_NO_MESSAGES.get());
        }

        // Each click builds a new GroupView whose onBack reopens this list.
        button.action(type -> {
            new GroupView(p, plugin, group) {

                @Override
                public void onBack() {
                    GroupListView.this.reopen();
                }
            };
        });
    }

    @Override
    public MessageGroup[] getObjects() {
        // Turns the plugin's groups into the array of objects the pages are built from.
        return plugin.getGroups().toArray(new MessageGroup[]{});
    }

    @Override
    protected void construct(Model model) {
        // Lets PageableGUI lay out the page first, then adds the Add button.
        super.construct(model);

        // Slot 53, in the bottom row of a 54-slot page, holds the Add button.
        model.button(53, this::AddButton);
    }

    private static final Phrase ADD_BUTTON_NAME = Phrase.create("groupListView.addButton.name", "Add");
    private static final Phrase ADD_BUTTON_LORE = Phrase.create("groupListView.addButton.lore", "Click to create Message Group", Colors.GRAY);

    private static final Phrase ADD_BUTTON_USER_INPUT_TITLE_MAIN = Phrase.create("groupListView.addButton.userInput.title.main", "Create Message Group", Colors.AQUA);
    private static final Phrase ADD_BUTTON_USER_INPUT_TITLE_SUB = Phrase.create("groupListView.addButton.userInput.title.sub", "Type in the name of the Group", Colors.GRAY);

    private void AddButton(Button button) {
        button
                .material(XMaterial.ANVIL)
                .name(Animation.fading(ADD_BUTTON_NAME.get(), Colors.AQUA, Colors.WHITE))
                .lore(ADD_BUTTON_LORE.get());

        button.action(type -> {
            // The typed text is passed directly to newMessageGroup as the name, and the list is
            // reopened. Closing the prompt without a result also reopens the list.
            new UserInput(p, plugin, ADD_BUTTON_USER_INPUT_TITLE_MAIN.get(), ADD_BUTTON_USER_INPUT_TITLE_SUB.get(), "") {
                @Override
                public boolean onResult(String result) {
                    GroupListView.this.plugin.newMessageGroup(result);
                    GroupListView.this.reopen();

                    return true;
                }

                @Override
                public void onClose(Player player) {
                    GroupListView.this.reopen();
                }
            };
        });
    }
}
