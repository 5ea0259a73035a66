/*
 * Builds a five-row inventory menu for editing one announcement message, showing its content,
 * type, schedule, sound and receive permission, and offering buttons to send it now or delete it.
 * construct places one button per slot, and each button method fills in material, animated name
 * and lore from translatable Phrase constants plus the message's current values, then registers a
 * click action. The Message object is shared state: the menu reads it when drawing, and actions or
 * sub-editors write to it directly. Sub-editors are opened as anonymous subclasses whose back or
 * result callback calls reopen() on this menu, so the player returns here. Subclasses decide where
 * onBack leads, which is used by the back button and after deletion.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.gui.ActionType;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.GUI;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.legacy.Common;
import me.DorleTo.InsaneAnnouncer.base.legacy.Tools;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.views.TimePickerView;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.storage.Message;
import me.DorleTo.InsaneAnnouncer.storage.MessageType;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import static me.DorleTo.InsaneAnnouncer.base.legacy.Tools.getEnumName;
import static me.DorleTo.InsaneAnnouncer.base.legacy.Tools.getTimeString;
import static me.DorleTo.InsaneAnnouncer.base.translations.Phrase.create;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.AQUA;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.GOLD;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.GRAY;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.GREEN;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.IndianRed;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.RED;
import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.WHITE;
import static me.DorleTo.InsaneAnnouncer.base.visual.Text.color;

/**
 * Abstract only because onBack is left open, so whoever opens the editor chooses the screen the
 * player returns to.
 */
public abstract class MessageView extends GUI {

    /**
     * The message being edited; button builders read it for lore, and click actions and the
     * sub-editors opened here change it in place rather than working on a copy.
     */
    private final Message message;
    private final InsaneAnnouncer plugin;

    public MessageView(Player p, InsaneAnnouncer plugin, Message message) {
        super(p, plugin);

        this.plugin = plugin;
        this.message = message;
    }

    /**
     * Called by the back button in slot 41 and right after the message is deleted, so an
     * implementation must not expect the message to still exist.
     */
    public abstract void onBack();

    @Override
    public int getCurrentSlots() {
        // 45 slots make five rows of nine; every slot used in construct (11 through 41) has to
        // stay within 1 to 45.
        return 45;
    }

    private static final Phrase TITLE = create( "messageView.title", "Message > Edit");
    @Override
    public String getCurrentTitle() {
        return TITLE.get();
    }

    @Override
    protected void construct(Model model) {
        // Only one content editor sits in slot 11, chosen by the message type; there is no default
        // branch, so a type not named here leaves slot 11 empty.
        switch (message.getType()){
            case ACTIONBAR:
                model.button(11, this::ActionbarButton);
                break;
            case CHAT:
                model.button(11, this::LinesButton);
                break;
            case TITLE:
                model.button(11, this::TitleButton);
        }

        model.button(14, this::TypeButton);
        model.button(17, this::ScheduleButton);

        model.button(22, this::ManualSend);

        model.button(24, this::SetSoundButton);

        model.button(29, this::PermissionButton);

        model.button(35, this::DeleteButton);

        // The back button's callback ignores the click type and just hands control to the subclass
        // through onBack.
        model.button(41, button -> Common.BackButton(button, type -> onBack()));
    }


    private static final Phrase LINES_BUTTON_NAME = create("messageView.linesButton.name", "Lines");
    private static final Phrase LINES_BUTTON_LORE_CLICK = create("messageView.linesButton.lore.click", "Click to edit lines", GRAY);
    private static final Phrase LINES_BUTTON_LORE_LINES = create("messageView.linesButton.lore.lines", "Lines:", GRAY);
    private void LinesButton(Button button) {
        button.material(XMaterial.PAPER)
            .name(Animation.wave(LINES_BUTTON_NAME.get(), AQUA, WHITE))
            .lore(LINES_BUTTON_LORE_CLICK.get(), "", LINES_BUTTON_LORE_LINES.get());

        // Each stored line becomes one extra lore row in white after color translation, so the
        // tooltip grows with the line count; with no lines, only the "Lines:" header shows.
        message.getLines().forEach(line -> button.item().appendLore("§f" + color(line.getText())));

        // The line editor gets the same Message instance, so edits made there show up when this
        // menu is reopened through onBack.
        button.action(type -> new LineBrowser(p, plugin, message) {
            @Override
            public void onBack() {
                MessageView.this.reopen();
            }
        });
    }

    private static final Phrase ACTIONBAR_BUTTON_NAME = create("messageView.actionbarButton.name", "Actionbar");
    private static final Phrase ACTIONBAR_BUTTON_LORE_CLICK = create("messageView.actionbarButton.lore.click", "Click to edit the actionbar", GRAY);
    private static final Phrase ACTIONBAR_BUTTON_LORE_TITLE = create("messageView.actionbarButton.lore.title", "Title: ", GRAY);
    private static final Phrase ACTIONBAR_BUTTON_LORE_DURATION = create("messageView.actionbarButton.lore.duration", "Duration: ", GRAY);
    private static final Phrase ACTIONBAR_BUTTON_LORE_DURATION_OFF = create("actionbarView.durationButton.lore.duration.off", "Off - Standard duration", RED);
    private void ActionbarButton(Button button) {
        button.material(XMaterial.PAPER)
            .name(Animation.wave(ACTIONBAR_BUTTON_NAME.get(), AQUA, WHITE))
            .lore(ACTIONBAR_BUTTON_LORE_CLICK.get(), "",
                    ACTIONBAR_BUTTON_LORE_TITLE.get() + "§f" +  color(message.getLines().get(0).getText()),
                    ACTIONBAR_BUTTON_LORE_DURATION.get() + "§e" + (message.getDuration() > 0 ? getTimeString(message.getDuration()) : ACTIONBAR_BUTTON_LORE_DURATION_OFF.get()));

        button.action(type -> new ActionBarView(p, plugin, message) {
            @Override
            public void onBack() {
                MessageView.this.reopen();
            }
        });
    }

    private static final Phrase TITLE_BUTTON_NAME = create("messageView.titleButton.name", "Title");
    private static final Phrase TITLE_BUTTON_LORE_CLICK = create("messageView.titleButton.lore.click", "Click to edit the title", GRAY);
    private static final Phrase TITLE_BUTTON_LORE_TITLE = create("messageView.titleButton.lore.title", "Title: ", GRAY);
    private static final Phrase TITLE_BUTTON_LORE_SUBTITLE = create("messageView.titleButton.lore.subTitle", "Subtitle: ", GRAY);
    private static final Phrase TITLE_BUTTON_LORE_FADEIN = create("messageView.titleButton.lore.fadeIn", "Fade-in: ", GRAY);
    private static final Phrase TITLE_BUTTON_LORE_DURATION = create("messageView.titleButton.lore.duration", "Duration: ", GRAY);
    private static final Phrase TITLE_BUTTON_LORE_FADEOUT = create("messageView.titleButton.lore.fadeOut", "Fade-out: ", GRAY);
    private static final Phrase TITLE_BUTTON_LORE_FADEIN_OFF = create("actionbarView.titleButton.lore.fadeIn.off", "Off - Standard fade-in", RED);
    private static final Phrase TITLE_BUTTON_LORE_DURATION_OFF = create("actionbarView.titleButton.lore.duration.off", "Off - Standard duration", RED);
    private static final Phrase TITLE_BUTTON_LORE_FADEOUT_OFF = create("actionbarView.titleButton.lore.fadeOut.off", "Off - Standard fade-out", RED);
    private void TitleButton(Button button) {
        button.material(XMaterial.PAPER)
            .name(Animation.wave(TITLE_BUTTON_NAME.get(), AQUA, WHITE))
            .lore(TITLE_BUTTON_LORE_CLICK.get(), "", TITLE_BUTTON_LORE_TITLE.get() + "§f" + color(message.getLines().get(0).getText()),
                    TITLE_BUTTON_LORE_SUBTITLE.get() + "§f" + color(message.getLines().get(1).getText()),
                    TITLE_BUTTON_LORE_FADEIN.get() + "§e" + (message.getFadeIn() > 1 ? getTimeString(message.getFadeIn()) : TITLE_BUTTON_LORE_FADEIN_OFF.get()),
                    TITLE_BUTTON_LORE_DURATION.get() + "§e" + (message.getDuration() > 10 ? getTimeString(message.getDuration()) : TITLE_BUTTON_LORE_DURATION_OFF.get()),
                    TITLE_BUTTON_LORE_FADEOUT.get() + "§e" + (message.getFadeOut() > 1 ? getTimeString(message.getFadeOut()) : TITLE_BUTTON_LORE_FADEOUT_OFF.get()));

        button.action(type -> new TitleView(p, plugin, message) {
            @Override
            public void onBack() {
                MessageView.this.reopen();
            }
        });
    }

    private static final Phrase TYPE_BUTTON_NAME = create("messageView.typeButton.name", "Message type");
    private static final Phrase TYPE_BUTTON_LORE_RIGHT_CLICK = create("messageView.typeButton.lore.rightClick", "**Right Click** to **switch** the type of the message", GRAY, AQUA, GREEN);
    private static final Phrase TYPE_BUTTON_LORE_CURRENT_TYPE = create("messageView.typeButton.lore.currentType", "Current type:", GRAY);
    private static final Phrase TYPE_BUTTON_LORE_TITLE_DESCRIPTION1 = create("messageView.typeButton.lore.title.description1", "The first line is used as the title.", GRAY);
    private static final Phrase TYPE_BUTTON_LORE_TITLE_DESCRIPTION2 = create("messageView.typeButton.lore.title.description2", "The second line is used as the subtitle.", GRAY);
    private static final Phrase TYPE_BUTTON_LORE_TITLE_DESCRIPTION3 = create("messageView.typeButton.lore.title.description3", "All other lines are ignored.", IndianRed);
    private static final Phrase TYPE_BUTTON_LORE_ACTIONBAR_DESCRIPTION1 = create("messageView.typeButton.lore.actionbar.description1", "The first line is used as the message.", GRAY);
    private static final Phrase TYPE_BUTTON_LORE_ACTIONBAR_DESCRIPTION2 = create("messageView.typeButton.lore.actionbar.description2", "All other lines are ignored.", IndianRed);
    private void TypeButton(Button button) {

        // The display name drives both the selector highlight and the switch below; the cases only
        // match if getEnumName turns the enum into exactly "Title" or "Actionbar".
        String messageType = getEnumName(message.getType());

        button.material(XMaterial.REPEATER)
            .name(Animation.wave(TYPE_BUTTON_NAME.get(), AQUA, WHITE))
            .lore(TYPE_BUTTON_LORE_RIGHT_CLICK.get(), "", TYPE_BUTTON_LORE_CURRENT_TYPE.get());

        // Lists every MessageType in enum order, and SelectorLore marks the current one so the
        // player can see where a right-click will move next.
        SelectorLore(button, messageType, Arrays.stream(MessageType.values()).map(Tools::getEnumName).collect(Collectors.toList()));

        switch(messageType){
            case "Title": {
                button.item().appendLore("", TYPE_BUTTON_LORE_TITLE_DESCRIPTION1.get(), TYPE_BUTTON_LORE_TITLE_DESCRIPTION2.get(), TYPE_BUTTON_LORE_TITLE_DESCRIPTION3.get());
                // Drawing this button for a Title message pads the line list with empty strings up
                // to two lines: one existing line gets one blank added, none gets two. This keeps
                // the index 0 and 1 reads in TitleButton valid.
                if (message.getLines().size() < 2) {
                    int diff = 2 - message.getLines().size();
                    for (int i = 0; i < diff; i++) {
                        message.addLine("");
                    }
                }
                break;
            }
            case "Actionbar": {
                button.item().appendLore("", TYPE_BUTTON_LORE_ACTIONBAR_DESCRIPTION1.get(), TYPE_BUTTON_LORE_ACTIONBAR_DESCRIPTION2.get());
                break;
            }
        }

        button.action(type -> {
            // Only a right-click changes the type; any other click type does nothing. The type
            // cycles in enum declaration order and wraps from the last value back to the first.
            if (type == ActionType.RIGHT) {
                MessageType next = next(message.getType(), Arrays.stream(MessageType.values()).collect(Collectors.toList()));
                message.setType(next);
            }
        });
    }

    /**
     * The entry equal to current gets a green "> " marker in front of its gray name; the others
     * get a single leading space so the names stay aligned.
     */
    private void SelectorLore(Button button, String current, Collection<String> all){
        button.item().appendLore(all.stream()
                .map(x -> x.equals(current) ? "§a> §7" + x : "§7 " + x )
                .toArray(String[]::new));
    }

    /**
     * Returns the element after current, wrapping at the end. With [A, B, C] and current C, the
     * index is 2, 2 + 1 equals size 3, so index 0 gives A. If current is absent, indexOf gives -1,
     * which leads to index 0 and the first element.
     */
    private <X> X next(X current, List<X> all){
        int index = all.indexOf(current);
        return all.get(index+1 == all.size()? 0 : index+1);
    }

    private static final Phrase SCHEDULE_BUTTON_NAME = create("messageView.scheduleButton.name", "Schedule");
    private static final Phrase SCHEDULE_BUTTON_CLICK = create("messageView.scheduleButton.lore.click", "Click to edit repeating schedule", GRAY);
    private static final Phrase SCHEDULE_BUTTON_SCHEDULE = create("messageView.scheduleButton.lore.schedule", "Schedule:", GRAY);
    private static final Phrase SCHEDULE_BUTTON_SCHEDULE_MANUAL = create("messageView.scheduleButton.lore.schedule.manual", "Off - Manual Send Only", RED);
    private static final Phrase SCHEDULE_BUTTON_TIME_PICKER_TITLE = create("messageView.scheduleButton.timePicker.title", "Schedule:");
    private static final Phrase SCHEDULE_BUTTON_TIME_PICKER_NO_TIME_PHRASE = create("messageView.scheduleButton.timePicker.noTimePhrase", "Message won't be sent automatic");
    private void ScheduleButton(Button button) {
        button.material(XMaterial.CLOCK)
            .name(Animation.wave(SCHEDULE_BUTTON_NAME.get(), AQUA, WHITE))
            .lore(SCHEDULE_BUTTON_CLICK.get(), "",
                    SCHEDULE_BUTTON_SCHEDULE.get() + " §e" + (message.hasAutomaticSending() ? getTimeString(message.getRepeatDelay()) : SCHEDULE_BUTTON_SCHEDULE_MANUAL.get()));

        button.action(type -> new TimePickerView(p, plugin, SCHEDULE_BUTTON_TIME_PICKER_TITLE.get(),
                SCHEDULE_BUTTON_TIME_PICKER_NO_TIME_PHRASE.get(), true, 0) {
            @Override
            public void onResult(long time) {
                // The picker returns a long, which is narrowed to int for the message's repeat
                // delay before the menu is reopened to show the new schedule.
                MessageView.this.message.setRepeatDelay((int) time);
                MessageView.this.reopen();
            }
        });
    }

    private static final Phrase PERMISSION_BUTTON_NAME = create("messageView.permissionButton.name", "Permission");
    private static final Phrase PERMISSION_BUTTON_LORE_CLICK = create("messageView.permissionButton.lore.click", "Click to %action% receive permissions", GRAY);
    private static final Phrase PERMISSION_BUTTON_LORE_CLICK_DISABLE = create("messageView.permissionButton.lore.click.disable", "disable", RED);
    private static final Phrase PERMISSION_BUTTON_LORE_CLICK_ENABLE = create("messageView.permissionButton.lore.click.enable", "enable", GREEN);
    private static final Phrase PERMISSION_BUTTON_LORE_VIEW_PERMISSION = create("messageView.permissionButton.lore.viewPermission", "View Permission:", GRAY);
    private static final Phrase PERMISSION_BUTTON_LORE_VIEW_PERMISSION_NONE = create("messageView.permissionButton.lore.viewPermission.none", "None", RED);
    private static final Phrase PERMISSION_BUTTON_LORE_DESCRIPTION = create("messageView.permissionButton.lore.description", "Only players with this permission can see it", GRAY);
    private void PermissionButton(Button button) {
        button.material(XMaterial.REDSTONE_TORCH)
            .name(Animation.wave(PERMISSION_BUTTON_NAME.get(), AQUA, WHITE))
            .lore(PERMISSION_BUTTON_LORE_CLICK.get().replace("%action%", (message.isPermissionRequired() ? PERMISSION_BUTTON_LORE_CLICK_DISABLE.get() : PERMISSION_BUTTON_LORE_CLICK_ENABLE.get())), "",
                    PERMISSION_BUTTON_LORE_VIEW_PERMISSION.get() + "§e " + (message.isPermissionRequired() ? message.getReceivePermission() : PERMISSION_BUTTON_LORE_VIEW_PERMISSION_NONE.get()), "",
                    PERMISSION_BUTTON_LORE_DESCRIPTION.get());
        // A click only flips the requirement flag; the permission string is left unchanged, so
        // turning it back on restores the same one.
        button.action(type -> message.setPermissionRequired(!message.isPermissionRequired()));
    }

    private static final Phrase DELETE_BUTTON_NAME = create("messageView.deleteButton.name", "Delete");
    private static final Phrase DELETE_BUTTON_LORE_CLICK = create("messageView.deleteButton.lore.click", "Click to **delete** this Message", GRAY, RED);
    private static final Phrase DELETE_BUTTON_LORE_DESCRIPTION = create("messageView.deleteButton.lore.description", "This action is **permanent**", GRAY, RED);

    private void DeleteButton(Button button) {
        button.material(XMaterial.REDSTONE_BLOCK)
            .name(Animation.wave(DELETE_BUTTON_NAME.get(), RED, WHITE))
            .lore(DELETE_BUTTON_LORE_CLICK.get(),
                    "",
                    DELETE_BUTTON_LORE_DESCRIPTION.get());
        // Any click type deletes at once, with no confirmation step. remove runs before onBack, so
        // the following screen no longer sees the message.
        button.action(type -> {
            message.remove();
            onBack();
        });
    }


    private static final Phrase MANUAL_SEND_NAME = create("messageView.manualSend.name", "Send Manually");
    private static final Phrase MANUAL_SEND_LORE_CLICK = create("messageView.manualSend.lore.click", "Click to send this message", GRAY);
    private void ManualSend(Button button) {
        button.material(XMaterial.FIREWORK_ROCKET)
            .name(Animation.fading(MANUAL_SEND_NAME.get(), GOLD, WHITE))
            .lore(MANUAL_SEND_LORE_CLICK.get());

        button.action(type -> {
            // Sends the message immediately on any click type; the schedule and this menu are left
            // unchanged.
            message.send();
        });
    }


    private static final Phrase SET_SOUND_BUTTON_NAME = create("messageView.setSoundButton.name", "Set Sound");
    private static final Phrase SET_SOUND_BUTTON_LORE_CLICK = create("messageView.setSoundButton.lore.click", "Click to change the Sound", GRAY);
    private static final Phrase SET_SOUND_BUTTON_LORE_SOUND = create("messageView.setSoundButton.sound", "Sound:", GRAY);
    private static final Phrase SET_SOUND_BUTTON_LORE_SOUND_NONE = create("messageView.setSoundButton.sound.none", "None", RED);
    private void SetSoundButton(Button button) {
        button.material(XMaterial.MUSIC_DISC_CHIRP)
            .name(Animation.fading(SET_SOUND_BUTTON_NAME.get(), GOLD, WHITE))
            .lore(SET_SOUND_BUTTON_LORE_CLICK.get(), "",
                    SET_SOUND_BUTTON_LORE_SOUND.get(),
                    "§e" + (message.getReceiveSound() == null ? SET_SOUND_BUTTON_LORE_SOUND_NONE.get() : Tools.getEnumName(message.getReceiveSound())));
        // The sound selector reads the current choice from the message and writes each pick
        // straight back through setReceiveSound. Leaving it calls reopen so the updated sound
        // appears in this button's lore.
        button.action(type -> new SendSoundSelector(p, plugin) {
            @Override
            public void onBack() {
                MessageView.this.reopen();
            }

            @Override
            public Sound getSelection() {
                return MessageView.this.message.getReceiveSound();
            }

            @Override
            public void select(Sound sound) {
                MessageView.this.message.setReceiveSound(sound);
            }
        });
    }

}
