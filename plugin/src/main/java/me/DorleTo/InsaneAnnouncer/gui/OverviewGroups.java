/*
 * Shows every message group of the plugin as a paged list of book buttons, as one of two top-level
 * menus. getObjects supplies the groups, and construct(Button, MessageGroup) renders each group
 * with all its message lines as lore. The search matches on the group name only. construct(Model)
 * adds settings, switch and add buttons after the base page is built, and each child view it opens
 * gets an onBack that calls reopen, so leaving that view returns the player here.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.gui.settings.IASettingsView;
import me.DorleTo.InsaneAnnouncer.storage.Line;
import me.DorleTo.InsaneAnnouncer.storage.Message;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.dialog.UserInput;

import org.bukkit.entity.Player;

public class OverviewGroups extends PageableGUI<MessageGroup> {

    /**
     * Used for the version in the title and for reading and creating groups, and is handed on to
     * every child view.
     */
    private InsaneAnnouncer plugin;

    public OverviewGroups(Player p, InsaneAnnouncer plugin) {
        super(p, plugin);
        this.plugin = plugin;
    }

    @Override
    public boolean hasBackButton() {
        // This menu is a top-level screen, so it shows no back button and its onBack does nothing.
        return false;
    }

    @Override
    public String getTitle() {
        return "Insane Announcer v" + plugin.getVersion();
    }

    @Override
    public void onBack() {

    }

    @Override
    public SearchFeature<MessageGroup> getSearch() {
        return new BasicSearch<MessageGroup>() {
            @Override
            public String[] getSearchableText(MessageGroup group) {
                // Only the group name is offered to the search, so message text inside a group
                // never produces a hit.
                return new String[] { group.getName() };
            }
        };
    }

    @Override
    public void construct(Button button, MessageGroup group) {
        button
                .material(XMaterial.BOOK)
                .name(Animation.wave(group.getName(), Colors.GREEN, Colors.GRAY))
                .lore("§7Click to open set", "", "§7Messages:");

        // Every line of every message becomes one lore entry, so two messages with three lines
        // each add six entries below the "Messages:" header.
        for(Message message : group.getMessages()){
            for(Line line : message.getLines()){
                button.item().appendLore("§7- " + line.getText());
            }
        }

        // When a group has no messages, the header is followed by a red placeholder entry instead
        // of being left empty.
        if(group.getMessages().isEmpty()){
            button.item().appendLore("§7- §cNo Messages added yet");
        }

        // The group view is subclassed so that its back action reopens this overview rather than
        // the view's own default.
        button.action(type -> new GroupView(p, plugin, group) {

            @Override
            public void onBack() {
                OverviewGroups.this.reopen();
            }

        });
    }

    @Override
    public MessageGroup[] getObjects() {
        // Copies the plugin's current groups into a new array each time it is called, so groups
        // added since the last call appear.
        return plugin.getGroups().stream().toArray(MessageGroup[]::new);
    }

    @Override
    protected void construct(Model model) {
        // The base layout is built first, and the three extra buttons are then placed at their
        // fixed indices.
        super.construct(model);

        model.button(49, this::SettingsButton);
        model.button(51, this::SwitchButton);

        model.button(53, this::AddButton);
    }

    private void AddButton(Button button) {
        button
                .material(XMaterial.ANVIL)
                .name(Animation.fading("Add", Colors.AQUA, Colors.WHITE))
                .lore("§7Click to create Message Group");

        // The typed name is passed unchanged to newMessageGroup, and this code does not check it
        // for being empty or already used. Reopening afterwards lets the new group show up in the
        // list.
        button.action(type -> new UserInput(p, plugin, "§bCreate Message Group", "§7Type in the name of the Group", "") {

            @Override
            public boolean onResult(String result) {
                OverviewGroups.this.plugin.newMessageGroup(result);

                OverviewGroups.this.reopen();
                return true;
            }

        });
    }

    private void SettingsButton(Button button) {
        button
                .material(XMaterial.STONE_PICKAXE)
                .name(Animation.fading("Settings", Colors.AQUA, Colors.WHITE))
                .lore("§7Click to open the Settings");

        button.action(type -> new IASettingsView(p, plugin) {
            @Override
            public void onBack() {
                OverviewGroups.this.reopen();
            }
        });
    }

    private void SwitchButton(Button button) {
        button
                .material(XMaterial.PAPER)
                .name(Animation.fading("Messages", Colors.AQUA, Colors.WHITE))
                .lore("§7Click to show Messages");

        // The messages overview is opened as a plain instance with no onBack override, so its back
        // action does nothing.
        button.action(type -> new OverviewMessages(p, plugin));
    }
}
