/*
 * A 54-slot screen for editing a duration in seconds, kept in the time field. Each time construct
 * runs, it builds the title and decides which step buttons and whether the confirm button appear,
 * all from the current time. A step button's click adds or subtracts its fixed amount from time,
 * with zero as the floor. The confirm button's click passes the current time to the subclass's
 * onResult.
 */
package me.DorleTo.InsaneAnnouncer.base.views;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.GUI;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.legacy.Tools;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.entity.Player;

/**
 * Picks a time in seconds, TicksPickerView's twin: removals in one column (11, 20, 29, 38, 47),
 * additions in another (17, 26, 35, 44, 53), confirm in 23.
 */
public abstract class TimePickerView extends GUI {

    private static final Phrase
            REMOVE_OneSecond_ = Phrase.create("timePickerView.removeOneSecond", "Remove 1 Second"),
            REMOVE_TenSeconds_ = Phrase.create("timePickerView.removeTenSeconds", "Remove 10 Seconds"),
            REMOVE_OneMinute_ = Phrase.create("timePickerView.removeOneMinute", "Remove 1 Minute"),
            REMOVE_TenMinutes_ = Phrase.create("timePickerView.removeTenMinutes", "Remove 10 Minutes"),
            REMOVE_OneHour_ = Phrase.create("timePickerView.removeOneHour", "Remove 1 Hour"),
            ADD_OneSecond_ = Phrase.create("timePickerView.addOneSecond", "Add 1 Second"),
            ADD_TenSeconds_ = Phrase.create("timePickerView.addTenSeconds", "Add 10 Seconds"),
            ADD_OneMinute_ = Phrase.create("timePickerView.addOneMinute", "Add 1 Minute"),
            ADD_TenMinutes_ = Phrase.create("timePickerView.addTenMinutes", "Add 10 Minutes"),
            ADD_OneHour_ = Phrase.create("timePickerView.addOneHour", "Add 1 Hour");

    private static final Phrase
            INCREMENT_ACTION = Phrase.create("timePickerView.incrementAction", "Click to add", Colors.GRAY),
            DECREMENT_ACTION = Phrase.create("timePickerView.decrementAction", "Click to remove", Colors.GRAY);

    private static final Phrase
            CONFIRM_TITLE = Phrase.create("timePickerView.confirm.title", "Confirm"),
            CONFIRM_ACTION = Phrase.create("timePickerView.confirm.action", "Click to confirm", Colors.GRAY);

    private enum Step {

        /**
         * Each step holds its label, a signed amount in seconds (60 for a minute, 600 for ten
         * minutes, 3600 for an hour) and its fixed slot. Negative amounts are the removals.
         */
        REMOVE_OneSecond(REMOVE_OneSecond_, -1, 11),
        REMOVE_TenSeconds(REMOVE_TenSeconds_, -10, 20),
        REMOVE_OneMinute(REMOVE_OneMinute_, -60, 29),
        REMOVE_TenMinutes(REMOVE_TenMinutes_, -600, 38),
        REMOVE_OneHour(REMOVE_OneHour_, -3600, 47),
        ADD_OneSecond(ADD_OneSecond_, 1, 17),
        ADD_TenSeconds(ADD_TenSeconds_, 10, 26),
        ADD_OneMinute(ADD_OneMinute_, 60, 35),
        ADD_TenMinutes(ADD_TenMinutes_, 600, 44),
        ADD_OneHour(ADD_OneHour_, 3600, 53);

        final Phrase phrase;
        final long seconds;
        final int slot;

        Step(Phrase phrase, long seconds, int slot) {
            this.phrase = phrase;
            this.seconds = seconds;
            this.slot = slot;
        }
    }

    /**
     * This is the only value the buttons change. It starts at the constructor's start argument and
     * is read again each time the screen is built or confirmed.
     */
    private long time;
    private final String titlePrefix;
    private final String noTimePhrase;
    private final boolean noTimeContinue;

    /**
     * With start 0 and noTimeContinue false, no confirm button appears until a step has raised the
     * time above zero.
     */
    public TimePickerView(Player p, SpigotTechPlugin plugin, String titlePrefix, String noTimePhrase, boolean noTimeContinue, long start) {
        super(p, plugin);

        this.titlePrefix = titlePrefix;
        this.noTimePhrase = noTimePhrase;
        this.noTimeContinue = noTimeContinue;
        this.time = start;
    }

    public abstract void onResult(long seconds);

    @Override
    protected void construct(Model model) {
        // At zero the title uses noTimePhrase instead of a formatted time, so the player sees
        // something like "Prefix none" rather than an empty duration.
        model.setTitle(titlePrefix + " " + (time == 0 ? noTimePhrase : Tools.getTimeString(time)));
        model.setSlots(54);

        // A step shows only when it would not take the time below zero.
        for (Step step : Step.values()) {
            // Worked example: with time 45, REMOVE_OneMinute gives 45 - 60 = -15 and is left out,
            // while REMOVE_TenSeconds gives 35 and is shown. Every addition always passes the
            // check.
            if (time + step.seconds >= 0) model.button(step.slot, button -> StepButton(button, step));
        }

        // At zero the confirm button shows only with noTimeContinue.
        if (time != 0 || noTimeContinue) model.button(23, this::ConfirmButton);
    }

    private void StepButton(Button button, Step step) {
        // The sign of the amount picks the material, the wave colour and the lore, so additions
        // and removals look different.
        boolean positive = step.seconds > 0;
        button.material(positive ? XMaterial.STONE_BUTTON : XMaterial.OAK_BUTTON)
                .name(Animation.wave(step.phrase.get(), positive ? Colors.GREEN : Colors.RED, Colors.WHITE))
                .lore(positive ? INCREMENT_ACTION.get() : DECREMENT_ACTION.get());

        // The amount is added to time as it stands at the click, not as it was when the button was
        // drawn. The max call keeps the result at zero or above even if time has dropped since
        // then.
        button.action(type -> time = Math.max(0, time + step.seconds));
    }

    private void ConfirmButton(Button button) {
        button.material(XMaterial.EMERALD_BLOCK)
                .name(Animation.wave(CONFIRM_TITLE.get(), Colors.GREEN, Colors.WHITE))
                .lore(CONFIRM_ACTION.get());

        // The value passed on is time at the moment of the click, after any step clicks before it.
        button.action(type -> onResult(time));
    }
}
