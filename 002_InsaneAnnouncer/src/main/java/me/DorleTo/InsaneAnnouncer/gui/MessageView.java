/*
 * Builds the 45-slot edit screen for one message: lines, repeat schedule, manual send, receive
 * sound, receive permission, delete and back. Each button's label is built from the message's
 * current state, and its action either changes the message directly or opens a child view. Child
 * views get the same Message object and write to it, then return here through reopen(). Subclasses
 * supply onBack, which both the back button and delete call to leave this screen.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.GUI;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.views.TimePickerView;
import me.DorleTo.InsaneAnnouncer.storage.Message;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import static me.DorleTo.InsaneAnnouncer.base.legacy.Common.BackButton;
import static me.DorleTo.InsaneAnnouncer.base.legacy.Tools.getEnumName;
import static me.DorleTo.InsaneAnnouncer.base.legacy.Tools.getTimeString;
import static me.DorleTo.InsaneAnnouncer.base.translations.Phrase.create;
import static me.DorleTo.InsaneAnnouncer.base.visual.Animation.fading;
import static me.DorleTo.InsaneAnnouncer.base.visual.Animation.wave;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.*;

public abstract class MessageView extends GUI {

    /**
     * The single message every button reads and edits; child views opened from here receive this
     * same object and change it in place.
     */
    private final Message message;
    private final InsaneAnnouncer plugin;

    public MessageView(Player p, InsaneAnnouncer plugin, Message message) {
        super(p, plugin);
        this.plugin = plugin;
        this.message = message;
    }

    /**
     * Where to go when leaving this screen; called by the back button and after a delete, so the
     * caller decides what view comes next.
     */
    public abstract void onBack();

    @Override
    public int getCurrentSlots() {
        // Five rows of nine slots, so valid slot indexes are 0 to 44, which covers every slot used
        // in construct.
        return 45;
    }

    private static final Phrase TITLE = create("messageView.title", "Message > Edit");

    @Override
    public String getCurrentTitle() {
        return TITLE.get();
    }

    @Override
    protected void construct(Model model) {
        // Slots form a grid of five rows: 11 and 17 sit in the second row, 22 and 24 in the third,
        // 29 and 35 in the fourth.
        model.button(11, this::LinesButton);
        model.button(17, this::ScheduleButton);
        model.button(22, this::ManualSend);
        model.button(24, this::SetSoundButton);
        model.button(29, this::PermissionButton);
        model.button(35, this::DeleteButton);

        // Slot 41 lies in the bottom row (36 to 44); the back button's callback ignores the click
        // type and always hands control to onBack.
        model.button(41, button -> BackButton(button, type -> onBack()));
    }

    private static final Phrase LINES_BUTTON_NAME = create("messageView.linesButton.name", "Lines");
    private static final Phrase LINES_BUTTON_LORE_CLICK = create("messageView.linesButton.lore.click", "Click to edit lines", GRAY);
    private static final Phrase LINES_BUTTON_LORE_LINES = create("messageView.linesButton.lore.lines", "Lines:", GRAY);

    private void LinesButton (Button button) {
        button.material(XMaterial.PAPER)
                .name(wave(LINES_BUTTON_NAME.get(), AQUA, WHITE))
                .lore(LINES_BUTTON_LORE_CLICK.get(), "", LINES_BUTTON_LORE_LINES.get());

        // Each stored line is added below the "Lines:" header in white; a message with no lines
        // leaves that header as the last lore entry.
        message.getLines().forEach(all -> {
            button.item().appendLore("§f" + all.getText());
        });

        button.action(type -> {
            // The line browser works on the same message, and its back action reopens this edit
            // screen rather than the caller's screen.
            new LineBrowser(p, plugin, message) {
                @Override
                public void onBack() {
                    MessageView.this.reopen();
                }
            };
        });
    }

    private static final Phrase SCHEDULE_BUTTON_NAME = create("messageView.scheduleButton.name", "Schedule");
    private static final Phrase SCHEDULE_BUTTON_CLICK = create("messageView.scheduleButton.lore.click", "Click to edit repeating schedule", GRAY);
    private static final Phrase SCHEDULE_BUTTON_SCHEDULE = create("messageView.scheduleButton.lore.schedule", "Schedule:", GRAY);
    private static final Phrase SCHEDULE_BUTTON_SCHEDULE_MANUAL = create("messageView.scheduleButton.lore.schedule.manual", "Off - Manual Send Only", RED);
    private static final Phrase SCHEDULE_BUTTON_TIME_PICKER_TITLE = create("messageView.scheduleButton.timePicker.title", "Schedule:");
    private static final Phrase SCHEDULE_BUTTON_TIME_PICKER_NO_TIME_PHRASE = create("messageView.scheduleButton.timePicker.noTimePhrase" , "Message won't be sent automatic");

    private void ScheduleButton (Button button) {
        // The schedule lore shows the repeat delay as a time string only when the message sends
        // automatically, otherwise the red manual-only text.
        button.material(XMaterial.CLOCK)
                .name(wave(SCHEDULE_BUTTON_NAME.get(), AQUA, WHITE))
                .lore(SCHEDULE_BUTTON_CLICK.get(), "", SCHEDULE_BUTTON_SCHEDULE.get() + " §e" + (message.hasAutomaticSending() ? getTimeString(message.getRepeatDelay()) : SCHEDULE_BUTTON_SCHEDULE_MANUAL.get()));

        button.action(type -> {
            // Opens a time picker with its own title and the text it shows when no time is chosen;
            // the result arrives in onResult below.
            new TimePickerView(p, plugin, SCHEDULE_BUTTON_TIME_PICKER_TITLE.get(), SCHEDULE_BUTTON_TIME_PICKER_NO_TIME_PHRASE.get(), true, 0) {
                @Override
                public void onResult(long time) {
                    // The picked long is narrowed to int before it is stored, then this screen is
                    // reopened so the new schedule is shown.
                    message.setRepeatDelay((int)time);
                    MessageView.this.reopen();
                }
            };
        });
    }

    private static final Phrase PERMISSION_BUTTON_NAME = create("messageView.permissionButton.name", "Permission");
    private static final Phrase PERMISSION_BUTTON_LORE_CLICK = create("messageView.permissionButton.lore.click", "Click to %action% receive permissions", GRAY);
    private static final Phrase PERMISSION_BUTTON_LORE_CLICK_DISABLE = create("messageView.permissionButton.lore.click.disable", "disable", RED);
    private static final Phrase PERMISSION_BUTTON_LORE_CLICK_ENABLE = create("messageView.permissionButton.lore.click.enable", "enable", GREEN);
    private static final Phrase PERMISSION_BUTTON_LORE_VIEW_PERMISSION = create("messageView.permissionButton.lore.viewPermission", "View Permission:", GRAY);
    private static final Phrase PERMISSION_BUTTON_LORE_VIEW_PERMISSION_NONE = create("messageView.permissionButton.lore.viewPermission.none", "None", RED);
    private static final Phrase PERMISSION_BUTTON_LORE_DESCRIPTION = create("messageView.permissionButton.lore.description", "Only players with this permission can see it", GRAY);

    private void PermissionButton (Button button) {

        // Both the click hint and the permission line depend on isPermissionRequired: when set,
        // the hint offers "disable" and the stored permission is shown, otherwise it offers
        // "enable" and shows "None".
        button.material(XMaterial.COMPARATOR)
                .name(wave(PERMISSION_BUTTON_NAME.get(), AQUA, WHITE))
                .lore(
                        PERMISSION_BUTTON_LORE_CLICK.get().replace("%action%", message.isPermissionRequired() ? PERMISSION_BUTTON_LORE_CLICK_DISABLE.get() : PERMISSION_BUTTON_LORE_CLICK_ENABLE.get()),
                        "",
                        PERMISSION_BUTTON_LORE_VIEW_PERMISSION.get()+"§e " + (message.isPermissionRequired() ? message.getReceivePermission() : PERMISSION_BUTTON_LORE_VIEW_PERMISSION_NONE.get()),
                        "",
                        PERMISSION_BUTTON_LORE_DESCRIPTION.get()
                );

        button.action(type -> {
            // A click flips the required flag; the stored permission string itself is not changed
            // here.
            message.setPermissionRequired(!message.isPermissionRequired());
        });
    }

    private static final Phrase DELETE_BUTTON_NAME = create("messageView.deleteButton.name", "Delete");
    private static final Phrase DELETE_BUTTON_LORE_CLICK = create("messageView.deleteButton.lore.click", "Click to **delete** this Message", GRAY, RED);
    private static final Phrase DELETE_BUTTON_LORE_DESCRIPTION = create("messageView.deleteButton.lore.description", "This action is **permanent**", GRAY, RED);

    private void DeleteButton (Button button) {
        button.material(XMaterial.REDSTONE_BLOCK)
                .name(wave(DELETE_BUTTON_NAME.get(), RED, WHITE))
                .lore(DELETE_BUTTON_LORE_CLICK.get(), "", DELETE_BUTTON_LORE_DESCRIPTION.get());

        button.action(type -> {
            // The message is removed before onBack runs, so the view onBack opens comes up after
            // the removal.
            message.remove();
            onBack();
        });
    }

    private static final Phrase MANUAL_SEND_NAME = create("messageView.manualSend.name", "Send Manually");
    private static final Phrase MANUAL_SEND_LORE_CLICK = create("messageView.manualSend.lore.click", "Click to send this message", GRAY);

    private void ManualSend (Button button) {
        button.material(XMaterial.FIREWORK_ROCKET)
                .name(fading(MANUAL_SEND_NAME.get(), GOLD, WHITE))
                .lore(MANUAL_SEND_LORE_CLICK.get());

        // Sends the message on any click, without leaving this screen.
        button.action(type -> message.send());
    }

    private static final Phrase SET_SOUND_BUTTON_NAME = create("messageView.setSoundButton.name", "Set Sound");
    private static final Phrase SET_SOUND_BUTTON_LORE_CLICK = create("messageView.setSoundButton.lore.click", "Click to change the Sound", GRAY);
    private static final Phrase SET_SOUND_BUTTON_LORE_SOUND = create("messageView.setSoundButton.sound", "Sound:", GRAY);
    private static final Phrase SET_SOUND_BUTTON_LORE_SOUND_NONE = create("messageView.setSoundButton.sound.none", "None", RED);

    private void SetSoundButton (Button button) {
        // A null receive sound is shown as "None"; any other sound is shown through getEnumName.
        button.material(XMaterial.MUSIC_DISC_CHIRP)
                .name(fading(SET_SOUND_BUTTON_NAME.get(), GOLD, WHITE))
                .lore(SET_SOUND_BUTTON_LORE_CLICK.get(), "", SET_SOUND_BUTTON_LORE_SOUND.get(),
                        "§e" + (message.getReceiveSound() == null ? SET_SOUND_BUTTON_LORE_SOUND_NONE.get() : getEnumName(message.getReceiveSound())));

        button.action(type -> {
            // The selector reads the current sound through getSelection and writes a choice
            // straight to the message through select, then returns here on back.
            new SendSoundSelector(p, plugin) {
                @Override
                public void onBack() {
                    MessageView.this.reopen();
                }

                @Override
                public Sound getSelection() {
                    return message.getReceiveSound();
                }

                @Override
                public void select(Sound sound) {
                    message.setReceiveSound(sound);
                }
            };
        });
    }
}
