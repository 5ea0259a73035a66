/*
 * Shows the plugin's 45-slot main menu with three buttons: messages, message groups and settings.
 * The title includes the plugin version, and the two counts in the lore are read from the plugin
 * when the buttons are built. Each button opens its own view as an anonymous subclass whose onBack
 * reopens this menu, so every branch returns here.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.GUI;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.gui.settings.IASettingsView;

import org.bukkit.entity.Player;

import static me.DorleTo.InsaneAnnouncer.base.translations.Phrase.create;
import static me.DorleTo.InsaneAnnouncer.base.visual.Animation.wave;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.*;

public class Overview extends GUI {

    private final InsaneAnnouncer plugin;

    public Overview(Player p, InsaneAnnouncer plugin) {
        super(p, plugin);
        this.plugin = plugin;
    }

    @Override
    protected void construct(Model model) {
        // Title and size are set on the model here, while the other views in this package return
        // them from getter overrides.
        model.setTitle("Insane Announcer v" + plugin.getVersion());
        model.setSlots(45);

        // Slots 12 and 16 sit in the second row and slot 32 in the fourth row of the five-row
        // grid.
        model.button(12, this::MessageButton);
        model.button(16, this::GroupsButton);
        model.button(32, this::SettingsButton);
    }

    private static final Phrase MESSAGE_BUTTON_NAME = create("overview.messageButton.name",  "Messages");
    private static final Phrase MESSAGE_BUTTON_LORE_CLICK = create("overview.messageButton.lore.click", "Click to view all **Messages**", GRAY, GREEN);
    private static final Phrase MESSAGE_BUTTON_LORE_MESSAGES = create("overview.messageButton.lore.messages", "Created Messages: **%amount%**", GRAY, YELLOW);

    private void MessageButton(Button button) {
        button.material(XMaterial.BOOK)
                .name(wave(MESSAGE_BUTTON_NAME.get(), GOLD, WHITE))
                .lore(
                        MESSAGE_BUTTON_LORE_CLICK.get(),
                        "",
                        MESSAGE_BUTTON_LORE_MESSAGES.get().replace("%amount%", String.valueOf(plugin.getMessages().size()))
                );

        // The list view's onBack brings the player back to this menu; the click type is ignored,
        // so every click opens the list.
        button.action(type -> new MessageListView(p, plugin) {
            public void onBack() {
                Overview.this.reopen();
            }
        });
    }

    private static final Phrase GROUPS_BUTTON_NAME = create("overview.groupsButton.name","Message Groups");
    private static final Phrase GROUPS_BUTTON_LORE_CLICK = create("overview.groupsButton.lore.click", "Click to view all **Groups**", GRAY, GREEN);
    private static final Phrase GROUPS_BUTTON_LORE_GROUPS = create("overview.groupsButton.lore.groups", "Created Groups: **%amount%**", GRAY, YELLOW);

    private void GroupsButton(Button button) {
        button.material(XMaterial.BOOKSHELF)
                .name(wave(GROUPS_BUTTON_NAME.get(), GOLD, WHITE))
                .lore(
                        GROUPS_BUTTON_LORE_CLICK.get(),
                        "",
                        GROUPS_BUTTON_LORE_GROUPS.get().replace("%amount%", String.valueOf(plugin.getGroups().size()))
                );

        button.action(type -> new GroupListView(p, plugin) {
            public void onBack() {
                Overview.this.reopen();
            }
        });
    }

    private static final Phrase SETTINGS_BUTTON_NAME = create("overview.settingsButton.lore.name","Settings");
    private static final Phrase SETTINGS_BUTTON_LORE_CLICK = create("overview.settingsButton.lore.click", "Click to view Settings", GRAY);

    private void SettingsButton(Button button) {
        button.material(XMaterial.COMMAND_BLOCK)
                .name(wave(SETTINGS_BUTTON_NAME.get(), GRAY, WHITE))
                .lore(SETTINGS_BUTTON_LORE_CLICK.get());

        button.action(type -> {
            // The settings view also returns here through onBack.
            new IASettingsView(p, plugin) {
                @Override
                public void onBack() {
                    Overview.this.reopen();
                }
            };
        });
    }


}
