/*
 * Provides a 36-slot menu for editing an action-bar message. One button changes the text of the
 * message's first line through a chat prompt, and another sets its duration through a time picker.
 * Both editors write straight into the Message and then call reopen, so the menu is drawn again
 * with the new values. A back button at slot 32 hands control to the subclass through onBack.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.dialog.UserInput;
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
import me.DorleTo.InsaneAnnouncer.storage.Message;

import org.bukkit.entity.Player;

public abstract class ActionBarView extends GUI {

    /**
     * The message being edited; both buttons read from it for their lore and write their results
     * to it.
     */
    private final Message message;
    private final InsaneAnnouncer plugin;

    public ActionBarView(Player p, InsaneAnnouncer plugin, Message message) {
        super(p, plugin);

        this.plugin = plugin;
        this.message = message;
    }

    /**
     * Called by the back button; each subclass decides which view to return to.
     */
    public abstract void onBack();

    @Override
    public int getCurrentSlots() {
        return 36;
    }

    private static final Phrase TITLE = Phrase.create("actionbarView.title", "Actionbar > Edit");

    @Override
    public String getCurrentTitle() {
        return TITLE.get();
    }

    @Override
    protected void construct(Model model) {
        // Slots 12 and 16 hold the two editors, and slot 32 holds the back button.
        model.button(12, this::MessageButton);
        model.button(16, this::DurationButton);
        model.button(32, button -> Common.BackButton(button, type -> onBack()));
    }

    private static final Phrase MESSAGE_BUTTON_TITLE = Phrase.create("actionBarView.messageButton.title", "Message");
    private static final Phrase MESSAGE_BUTTON_LORE_CLICK = Phrase.create("actionBarView.messageButton.lore.click", "Click to change the message", Colors.GRAY);
    private static final Phrase MESSAGE_BUTTON_LORE_MESSAGE = Phrase.create("actionBarView.messageButton.lore.message", "Message: ", Colors.GRAY);

    private static final Phrase MESSAGE_BUTTON_USER_INPUT_TITLE_MAIN = Phrase.create("actionBarView.messageButton.userInput.title.main", "Edit Message", Colors.AQUA);
    private static final Phrase MESSAGE_BUTTON_USER_INPUT_TITLE_SUB = Phrase.create("actionBarView.messageButton.userInput.title.sub", "Type in the message in Chat", Colors.GRAY);

    private void MessageButton(Button button) {
        button
                .material(XMaterial.PAPER)
                .name(Animation.wave(MESSAGE_BUTTON_TITLE.get(), Colors.AQUA, Colors.WHITE))
                .lore(MESSAGE_BUTTON_LORE_CLICK.get(), "", MESSAGE_BUTTON_LORE_MESSAGE.get() + " §f" + message.getLines().get(0).getText());

        // The prompt starts with an empty default. Entering text and closing the prompt both end
        // in reopen, so the player always returns to this menu.
        button.action(type -> new UserInput(p, plugin, MESSAGE_BUTTON_USER_INPUT_TITLE_MAIN.get(), MESSAGE_BUTTON_USER_INPUT_TITLE_SUB.get(), "") {

            @Override
            public void onClose(Player player) {
                ActionBarView.this.reopen();
            }

            @Override
            public boolean onResult(String result) {
                // The typed result replaces the first line's text exactly as entered.
                ActionBarView.this.message.getLines().get(0).setText(result);
                ActionBarView.this.reopen();

                return true;
            }
        });
    }

    private static final Phrase DURATION_BUTTON_TITLE = Phrase.create("actionBarView.durationButton.title", "Duration");
    private static final Phrase DURATION_BUTTON_LORE_CLICK = Phrase.create("actionBarView.durationButton.lore.click", "Click to edit the duration", Colors.GRAY);
    private static final Phrase DURATION_BUTTON_LORE_DURATION = Phrase.create("actionBarView.durationButton.lore.schedule", "Duration:", Colors.GRAY);
    private static final Phrase DURATION_BUTTON_LORE_DURATION_OFF = Phrase.create("actionBarView.durationButton.lore.duration.off", "Off - Standard duration", Colors.RED);

    private static final Phrase DURATION_BUTTON_TIME_PICKER_TITLE = Phrase.create("actionBarView.durationButton.timePicker.title", "Duration:");
    private static final Phrase DURATION_BUTTON_TIME_PICKER_NO_TIME_PHRASE = Phrase.create("actionBarView.durationButton.timePicker.noTimePhrase", "Actionbar shows with standard duration");

    /**
     * A duration above 0 is shown through Tools.getTimeString, while 0 or less shows the "off"
     * phrase. For example, a duration of 0 reads "Duration: Off - Standard duration" after the
     * colour codes.
     */
    private void DurationButton(Button button) {
        button
                .material(XMaterial.CLOCK)
                .name(Animation.wave(DURATION_BUTTON_TITLE.get(), Colors.AQUA, Colors.WHITE))
                .lore(DURATION_BUTTON_LORE_CLICK.get(), "", DURATION_BUTTON_LORE_DURATION.get() + " §e" + (message.getDuration() > 0 ? Tools.getTimeString(message.getDuration()) : DURATION_BUTTON_LORE_DURATION_OFF.get()));

        button.action(type -> {
            new TimePickerView(p, plugin, DURATION_BUTTON_TIME_PICKER_TITLE.get(), DURATION_BUTTON_TIME_PICKER_NO_TIME_PHRASE.get(), true, 0L) {

                @Override
                public void onResult(long duration) {
                    // The picker's long result is narrowed to int before it is stored, and the
                    // menu is then reopened to show the new value.
                    ActionBarView.this.message.setDuration((int) duration);
                    ActionBarView.this.reopen();
                }
            };
        });
    }
}
