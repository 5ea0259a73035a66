/*
 * Shows a 54-slot menu where a player builds a tick count with fixed-size add and remove buttons,
 * then passes the chosen value to a subclass through onResult when the confirm button is clicked.
 * construct reads the shared ticks field to set the title, places only those step buttons whose
 * change keeps the count at zero or above, and offers confirm only when the count is non-zero or
 * zero is allowed.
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

public abstract class TicksPickerView extends GUI {

    private static final Phrase
            REMOVE_OneTick_ = Phrase.create("ticksPickerView.removeOneTick", "Remove 1 Tick"),
            REMOVE_FiveTicks_ = Phrase.create("ticksPickerView.removeFiveTicks", "Remove 5 Ticks"),
            REMOVE_TenTicks_ = Phrase.create("ticksPickerView.removeTenTicks", "Remove 10 Ticks"),
            REMOVE_HundredTicks_ = Phrase.create("ticksPickerView.removeHundredTicks", "Remove 100 Ticks"),
            ADD_OneTick_ = Phrase.create("ticksPickerView.addOneTick", "Add 1 Tick"),
            ADD_FiveTicks_ = Phrase.create("ticksPickerView.addFiveTicks", "Add 5 Ticks"),
            ADD_TenTicks_ = Phrase.create("ticksPickerView.addTenTicks", "Add 10 Ticks"),
            ADD_HundredTicks_ = Phrase.create("ticksPickerView.addHundredTicks", "Add 100 Ticks");

    private static final Phrase
            INCREMENT_ACTION = Phrase.create("ticksPickerView.incrementAction", "Click to add", Colors.GRAY),
            DECREMENT_ACTION = Phrase.create("ticksPickerView.decrementAction", "Click to remove", Colors.GRAY);


    private static final Phrase
            CONFIRM_TITLE = Phrase.create("ticksPickerView.confirm.title", "Confirm"),
            CONFIRM_ACTION = Phrase.create("ticksPickerView.confirm.action", "Click to confirm", Colors.GRAY);

    /**
     * Each constant pairs a label, a signed tick amount and a slot; removes fill one column (11,
     * 20, 29, 38) and adds another (17, 26, 35, 44), nine slots apart, so one per row.
     */
    public enum Step {

        REMOVE_OneTick(REMOVE_OneTick_, -1, 11),
        REMOVE_FiveTicks(REMOVE_FiveTicks_, -5, 20),
        REMOVE_TenTicks(REMOVE_TenTicks_, -10, 29),
        REMOVE_HundredTicks(REMOVE_HundredTicks_, -100, 38),
        ADD_OneTick(ADD_OneTick_, 1, 17),
        ADD_FiveTicks(ADD_FiveTicks_, 5, 26),
        ADD_TenTicks(ADD_TenTicks_, 10, 35),
        ADD_HundredTicks(ADD_HundredTicks_, 100, 44);

        Phrase phrase;
        long baseIncrement;
        int slot;

        Step(Phrase phrase, long baseIncrement, int slot) {
            this.phrase = phrase;
            this.baseIncrement = baseIncrement;
            this.slot = slot;
        }

    }

    /**
     * Starts at 0 and is changed only by the step button actions; construct reads it for the
     * title, the visible steps and confirm.
     */
    private long ticks = 0;
    private final String titlePrefix;
    private final String noTicksPhrase;
    /**
     * Decides whether confirm is offered while ticks is still 0.
     */
    private final boolean noTicksContinue;

    public TicksPickerView(Player p, SpigotTechPlugin plugin, String titlePrefix, String noTicksPhrase, boolean noTicksContinue) {
        super(p, plugin);

        this.titlePrefix = titlePrefix;
        this.noTicksPhrase = noTicksPhrase;
        this.noTicksContinue = noTicksContinue;
    }

    @Override
    protected void construct(Model model) {
        // With ticks 0 the title ends in noTicksPhrase, otherwise in the formatted tick string.
        model.setTitle(titlePrefix + " " + (ticks == 0 ? noTicksPhrase : Tools.getTicksString(ticks)));
        model.setSlots(54);

        for (Step step : Step.values()) {
            // Example: with ticks 7, REMOVE_TenTicks gives -3 and is left out, while
            // REMOVE_FiveTicks gives 2 and is placed.
            if(ticks + step.baseIncrement >= 0) {
                boolean positive = step.baseIncrement > 0;

                // The sign of the amount picks the green add style or the red remove style; no
                // step has a zero amount.
                model.button(step.slot, positive ? button -> IncrementButton(button, step) : button -> DecrementButton(button, step));
            }
        }

        if(ticks != 0 || noTicksContinue) {
            // Slot 23 sits between the remove and add columns.
            model.button(23, this::ConfirmButton);
        }
    }

    private void IncrementButton(Button button, Step step) {
        button.material(XMaterial.STONE_BUTTON)
                .name(Animation.wave(step.phrase.get(), Colors.GREEN, Colors.WHITE))
                .lore(INCREMENT_ACTION.get());

        button.action(type -> {
            ticks += step.baseIncrement;
        });
    }

    private void DecrementButton(Button button, Step step) {
        button.material(XMaterial.OAK_BUTTON)
                .name(Animation.wave(step.phrase.get(), Colors.RED, Colors.WHITE))
                .lore(DECREMENT_ACTION.get());

        // baseIncrement is negative for remove steps, so this addition lowers ticks.
        button.action(type -> {
            ticks += step.baseIncrement;
        });
    }

    private void ConfirmButton(Button button) {
        button.material(XMaterial.EMERALD_BLOCK)
                .name(Animation.wave(CONFIRM_TITLE.get(), Colors.GREEN, Colors.WHITE))
                .lore(CONFIRM_ACTION.get());

        button.action(type -> {
            // Hands over the count as it stands at the moment of the click.
            onResult(ticks);
        });
    }

    /**
     * Subclasses decide what the confirmed count is used for.
     */
    public abstract void onResult(long ticks);
}
