/*
 * Builds a five-row menu for editing one message group. Its buttons show the group's messages,
 * pause state, repeat delay and permission setting, and it also has a delete button and a back
 * button. construct places each button, and each button method sets the item's material, name and
 * lore from the group's current state and registers a click action. Child views are anonymous
 * subclasses that call GroupView.this.reopen() to come back, which rebuilds every button from
 * fresh group state. Pausing is not stored on the group: it lives in the plugin's tempDisable map,
 * keyed by group id.
 */
package me.DorleTo.InsaneAnnouncer.gui;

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
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;

import org.bukkit.entity.Player;

public abstract class GroupView extends GUI {

    /**
     * The group being edited; every button reads it when built and changes it directly when
     * clicked.
     */
    private final MessageGroup group;
    /**
     * Kept to hand to child views and to reach the plugin's tempDisable map.
     */
    private final InsaneAnnouncer plugin;

    public GroupView(Player p, InsaneAnnouncer plugin, MessageGroup group) {
        super(p, plugin);
        this.group = group;
        this.plugin = plugin;
    }

    /**
     * Called by the back button and again after a delete, so the subclass alone decides which
     * screen comes next.
     */
    public abstract void onBack();

    @Override
    public int getCurrentSlots() {
        // Five rows of nine slots. Every slot used in construct must stay within 1 to 45.
        return 9 * 5;
    }

    private static final Phrase TITLE = Phrase.create("groupView.title", "Message Group > %groupName%");

    @Override
    public String getCurrentTitle() {
        return TITLE.get().replace("%groupName%", group.getName());
    }

    @Override
    protected void construct(Model model) {
        // Slots count from 1: 11, 14 and 17 are columns 2, 5 and 8 of the second row. 29 and 35 are
        // columns 2 and 8 of the fourth row, and 41 is the middle of the fifth.
        model.button(11, this::MessagesButton);
        model.button(14, this::PauseButton);
        model.button(17, this::ScheduleButton);
        model.button(29, this::PermissionButton);
        model.button(35, this::DeleteButton);
        model.button(41, button -> Common.BackButton(button, type -> onBack()));
    }

    private static final Phrase MESSAGES_BUTTON_NAME = Phrase.create("groupView.messagesButton.name", "Messages");
    private static final Phrase MESSAGES_BUTTON_LORE_CLICK = Phrase.create("groupView.messagesButton.lore.click", "Click to edit messages", Colors.GRAY);
    private static final Phrase MESSAGES_BUTTON_LORE_MESSAGES = Phrase.create("groupView.messagesButton.lore.messages", "Messages", Colors.GRAY);
    private static final Phrase MESSAGES_BUTTON_LORE_NO_MESSAGES = Phrase.create("groupView.messagesButton.lore.noMessages", "No Messages added yet", Colors.RED);

    /**
     * Lore lists every line of every message, flattened in order, under a header. For example,
     * messages with two lines and one line give three "- " entries. Left click opens the message
     * list.
     */
    private void MessagesButton(Button button){
        button.material(XMaterial.PAPER)
                .name(Animation.wave(MESSAGES_BUTTON_NAME.get(), Colors.AQUA, Colors.WHITE))
                .lore(MESSAGES_BUTTON_LORE_CLICK.get(), "", MESSAGES_BUTTON_LORE_MESSAGES.get() + "§7:");

        // Each line's "&" codes become "§" so its colors render in the lore, just as the
        // hard-coded "§7" prefix does.
        group.getMessages().stream().flatMap(m -> m.getLines().stream()).forEach(line -> {
            button.item().appendLore(("§7- " + line.getText()).replace("&", "§"));
        });

        // The notice depends only on the message list being empty; a group whose messages all have
        // zero lines gets neither entries nor this notice.
        if (group.getMessages().isEmpty()) {
            button.item().appendLore("§7- " + MESSAGES_BUTTON_LORE_NO_MESSAGES.get());
        }



        // Other click types are ignored here; the list view's back action reopens this menu.
        button.action(type -> {
            if(type == ActionType.LEFT)
                new GroupMessageListView(p, plugin, group) {
                    @Override
                    public void onBack() {
                        GroupView.this.reopen();
                    }
                };
        });
    }

    private static final Phrase PAUSE_BUTTON_NAME = Phrase.create("groupView.pauseButton.name", "Status");
    private static final Phrase PAUSE_BUTTON_LORE_CLICK = Phrase.create("groupView.pauseButton.lore.click", "Click to %action% group", Colors.GRAY);
    private static final Phrase PAUSE_BUTTON_LORE_CLICK_ENABLE = Phrase.create("groupView.pauseButton.lore.click.enable", "enable", Colors.GRAY);
    private static final Phrase PAUSE_BUTTON_LORE_CLICK_TEMP_DISABLE = Phrase.create("groupView.pauseButton.lore.click.tempDisable", "temp disable", Colors.GRAY);

    /**
     * The lore offers "enable" when the group id is in tempDisable and "temp disable" otherwise,
     * so it always names the opposite of the current state.
     */
    private void PauseButton(Button button){
        button.material(XMaterial.PAPER)
                .name(Animation.wave(PAUSE_BUTTON_NAME.get(), Colors.AQUA, Colors.WHITE))
                .lore(PAUSE_BUTTON_LORE_CLICK.get().replace("%action%", plugin.tempDisable.containsKey(group.getId()) ? PAUSE_BUTTON_LORE_CLICK_ENABLE.get() : PAUSE_BUTTON_LORE_CLICK_TEMP_DISABLE.get()));

        // Any click type toggles the pause. The stored "1" is only a marker, because every check
        // uses containsKey and never reads the value.
        button.action(type -> {
            if(plugin.tempDisable.containsKey(group.getId()))
                plugin.tempDisable.remove(group.getId());
            else
                plugin.tempDisable.put(group.getId(), "1");
        });
    }

    private static final Phrase SCHEDULE_BUTTON_NAME = Phrase.create("groupView.scheduleButton.name", "Schedule");
    private static final Phrase SCHEDULE_BUTTON_LORE_CLICK = Phrase.create("groupView.scheduleButton.lore.click", "Click to edit schedule", Colors.GRAY);
    private static final Phrase SCHEDULE_BUTTON_LORE_TIME_BETWEEN_MESSAGE = Phrase.create("groupView.scheduleButton.lore.timeBetweenMessage", "Time between **each** message", Colors.GRAY, Colors.YELLOW);
    private static final Phrase SCHEDULE_BUTTON_LORE_SCHEDULE = Phrase.create("groupView.scheduleButton.lore.schedule", "Schedule", Colors.GRAY);

    private static final Phrase SCHEDULE_BUTTON_TIME_PICKER_TITLE_PREFIX = Phrase.create("groupView.scheduleButton.timePicker.titlePrefix", "Schedule");
    private static final Phrase SCHEDULE_BUTTON_TIME_PICKER_NO_TIME_PHRASE = Phrase.create("groupView.scheduleButton.timePicker.noTimePhrase", "Set a delay");

    /**
     * The lore shows the current repeat delay as formatted by Tools.getTimeString, and any click
     * opens a time picker.
     */
    private void ScheduleButton(Button button) {
        button.material(XMaterial.CLOCK)
                .name(Animation.wave(SCHEDULE_BUTTON_NAME.get(), Colors.AQUA, Colors.WHITE))
                .lore(SCHEDULE_BUTTON_LORE_CLICK.get(), "", SCHEDULE_BUTTON_LORE_TIME_BETWEEN_MESSAGE.get(), "",
                        SCHEDULE_BUTTON_LORE_SCHEDULE.get() + "§7: §e" + Tools.getTimeString(group.getRepeatDelay()));

        button.action(type -> {
            // The title is the translated prefix plus ":", while the empty-time text uses the
            // phrase's default text rather than get().
            new TimePickerView(p, plugin, SCHEDULE_BUTTON_TIME_PICKER_TITLE_PREFIX.get()  + ":", SCHEDULE_BUTTON_TIME_PICKER_NO_TIME_PHRASE.getDefaultPhrase(), false, 0L) {
                @Override
                public void onResult(long time) {
                    // The picker's long is narrowed to int, which keeps only its low 32 bits, so
                    // values past Integer.MAX_VALUE wrap around.
                    GroupView.this.group.setRepeatDelay((int) time);
                    // Reopening rebuilds the menu so the schedule lore shows the new delay.
                    GroupView.this.reopen();
                }
            };
        });
    }

    private static final Phrase PERMISSION_BUTTON_NAME = Phrase.create("groupView.permissionButton.name", "Permission");
    private static final Phrase PERMISSION_BUTTON_LORE_CLICK = Phrase.create("groupView.permissionButton.lore.click", "Click to %action% permission", Colors.GRAY);
    private static final Phrase PERMISSION_BUTTON_LORE_CLICK_DISABLE = Phrase.create("groupView.permissionButton.lore.click.disable", "disable");
    private static final Phrase PERMISSION_BUTTON_LORE_CLICK_ENABLE = Phrase.create("groupView.permissionButton.lore.click.enable", "enable");
    private static final Phrase PERMISSION_BUTTON_LORE_VIEW_PERMISSION = Phrase.create("groupView.permissionButton.lore.viewPermission", "View Permission", Colors.GRAY);
    private static final Phrase PERMISSION_BUTTON_LORE_NONE = Phrase.create("groupView.permissionButton.none", "None", Colors.RED);

    /**
     * has is read once, so the lore matches the state at build time; the click action reads the
     * flag again when it runs.
     */
    private void PermissionButton(Button button) {
        boolean has = group.isPermissionRequired();

        button.material(XMaterial.COMPARATOR)
                .name(Animation.wave(PERMISSION_BUTTON_NAME.get(), Colors.AQUA, Colors.WHITE))
                .lore(PERMISSION_BUTTON_LORE_CLICK.get().replace("%action%", has ? PERMISSION_BUTTON_LORE_CLICK_DISABLE.get() : PERMISSION_BUTTON_LORE_CLICK_ENABLE.get()), "",
                        PERMISSION_BUTTON_LORE_VIEW_PERMISSION.get() + "§7: §e" + (has ? group.getReceivePermission() : PERMISSION_BUTTON_LORE_NONE.get()));

        button.action(type -> {
            // Any click flips whether a permission is needed; the receive permission string itself
            // is left as it is.
            group.setPermissionRequired(!group.isPermissionRequired());
        });
    }

    private static final Phrase DELETE_BUTTON_NAME = Phrase.create("groupView.deleteButton.name", "Delete");
    private static final Phrase DELETE_BUTTON_CLICK = Phrase.create("groupView.deleteButton.lore.click", "Click to **delete** this message", Colors.GRAY, Colors.RED);
    private static final Phrase DELETE_BUTTON_ACTION_IS_PERMANENT = Phrase.create("groupView.deleteButton.lore.actionIsPermanent", "This action is **permanent**", Colors.GRAY, Colors.RED);

    /**
     * A single click of any type deletes the group and leaves the menu.
     */
    private void DeleteButton(Button button) {
        button.material(XMaterial.REDSTONE_BLOCK)
                .name(Animation.wave(DELETE_BUTTON_NAME.get(), Colors.RED, Colors.WHITE))
                .lore(DELETE_BUTTON_CLICK.get(), "", DELETE_BUTTON_ACTION_IS_PERMANENT.get());
        button.action(type -> {
            // Removal comes before onBack, so whatever screen onBack opens is built after the
            // group is gone.
            group.remove();
            onBack();
        });
    }
}
