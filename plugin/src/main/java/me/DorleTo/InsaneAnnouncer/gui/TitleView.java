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

/**
 * Abstract only for onBack, which decides where the back button in slot 50 leads.
 */
public abstract class TitleView extends GUI {

    private final InsaneAnnouncer plugin;
    private final Message m;

    public TitleView(Player p, InsaneAnnouncer plugin, Message m){
        super(p, plugin);
        this.plugin = plugin;
        this.m = m;
    }

    public abstract void onBack();

    @Override
    public int getCurrentSlots() {
        // Six rows of nine give 54 slots, enough room for the back button at slot index 50.
        return 9 * 6;
    }

    private static final Phrase TITLE = Phrase.create("titleView.title", "Title > Edit");
    @Override
    public String getCurrentTitle() {
        return TITLE.get();
    }

    @Override
    protected void construct(Model model){
        // Each button method fills in the Button it is given and sets its click action; the title
        // and subtitle share one row and the three timing buttons another.
        model.button(12, this::TitleButton);
        model.button(16, this::SubTitleButton);

        model.button(29, this::FadeInButton);
        model.button(32, this::DurationButton);
        model.button(35, this::FadeOutButton);

        // The back button ignores the click type and only calls onBack.
        model.button(50, button -> Common.BackButton(button, type -> onBack()));
    }

    /**
     * Phrase constants are created once for the class and read with get() each time a button is
     * built.
     */
    private static final Phrase TITLE_BUTTON_TITLE = Phrase.create("titleView.titleButton.title", "Title");

    private static final Phrase TITLE_BUTTON_LORE_CLICK = Phrase.create("titleView.titleButton.lore.click", "Click to change the title", Colors.GRAY);
    private static final Phrase TITLE_BUTTON_LORE_MESSAGE = Phrase.create("titleView.titleButton.lore.message", "Title: ", Colors.GRAY);

    private static final Phrase TITLE_BUTTON_USER_INPUT_TITLE_MAIN = Phrase.create("titleView.titleButton.userInput.title.main", "Edit Title", Colors.AQUA);
    private static final Phrase TITLE_BUTTON_USER_INPUT_TITLE_SUB = Phrase.create("titleView.titleButton.userInput.title.sub", "Type in the title in Chat", Colors.GRAY);

    private void TitleButton(Button button){
        button.material(XMaterial.PAPER)
                .name(Animation.wave(TITLE_BUTTON_TITLE.get(), Colors.AQUA, Colors.WHITE))
                .lore(TITLE_BUTTON_LORE_CLICK.get(), "", TITLE_BUTTON_LORE_MESSAGE.get() + "§f" + m.getLines().get(0).getText());

        // Opens a chat prompt with an empty starting text; closing it and answering it both reopen
        // this view, so the player returns here either way.
        button.action(type -> new UserInput(p, plugin, TITLE_BUTTON_USER_INPUT_TITLE_MAIN.get(), TITLE_BUTTON_USER_INPUT_TITLE_SUB.get(), "") {

            @Override
            public void onClose(Player p) {
                TitleView.this.reopen();
            }

            @Override
            public boolean onResult(String text) {
                // The typed text replaces the title line, and the reopen then redraws the lore
                // with it.
                m.getLines().get(0).setText(text);
                TitleView.this.reopen();
                return true;
            }

        });
    }

    private static final Phrase SUBTITLE_BUTTON_TITLE = Phrase.create("titleView.subTitleButton.title", "Subtitle");

    private static final Phrase SUBTITLE_BUTTON_LORE_CLICK = Phrase.create("titleView.subTitleButton.lore.click", "Click to change the Subtitle", Colors.GRAY);
    private static final Phrase SUBTITLE_BUTTON_LORE_MESSAGE = Phrase.create("titleView.subTitleButton.lore.message", "Subtitle: ", Colors.GRAY);

    private static final Phrase SUBTITLE_BUTTON_USER_INPUT_TITLE_MAIN = Phrase.create("titleView.subTitleButton.userInput.title.main", "Edit Subtitle", Colors.AQUA);
    private static final Phrase SUBTITLE_BUTTON_USER_INPUT_TITLE_SUB = Phrase.create("titleView.subTitleButton.userInput.title.sub", "Type in the subtitle in Chat", Colors.GRAY);

    private void SubTitleButton(Button button){
        button.material(XMaterial.PAPER)
                .name(Animation.wave(SUBTITLE_BUTTON_TITLE.get(), Colors.AQUA, Colors.WHITE))
                .lore(SUBTITLE_BUTTON_LORE_CLICK.get(), "", SUBTITLE_BUTTON_LORE_MESSAGE.get() + "§f" + m.getLines().get(1).getText());

        button.action(type -> new UserInput(p, plugin, SUBTITLE_BUTTON_USER_INPUT_TITLE_MAIN.get(), SUBTITLE_BUTTON_USER_INPUT_TITLE_SUB.get(), "") {

            @Override
            public void onClose(Player p) {
                TitleView.this.reopen();
            }

            @Override
            public boolean onResult(String text) {
                m.getLines().get(1).setText(text);
                TitleView.this.reopen();
                return true;
            }

        });
    }

    private static final Phrase FADEIN_BUTTON_TITLE = Phrase.create("titleView.fadeInButton.title", "Fade-in time");
    private static final Phrase FADEIN_BUTTON_LORE_CLICK = Phrase.create("titleView.fadeInButton.lore.click", "Click to edit the Fade-in time", Colors.GRAY);
    private static final Phrase FADEIN_BUTTON_LORE_DURATION = Phrase.create("titleView.fadeInButton.lore.schedule", "Fade-in time: ", Colors.GRAY);
    private static final Phrase FADEIN_BUTTON_LORE_DURATION_OFF = Phrase.create("titleView.fadeInButton.lore.duration.off", "Off - Standard fade-in time", Colors.RED);

    private static final Phrase FADEIN_BUTTON_TIME_PICKER_TITLE = Phrase.create("titleView.fadeInButton.timePicker.title", "Fade-in time: ");
    private static final Phrase FADEIN_BUTTON_TIME_PICKER_NO_TIME_PHRASE = Phrase.create("titleView.fadeInButton.timePicker.noTimePhrase", "Title shows with fade-in time");

    /**
     * The lore shows a time only when fade-in is above 1; a value of 1, which is both the default
     * and what a zero pick stores, shows the Off phrase instead.
     */
    private void FadeInButton(Button button){
        button.material(XMaterial.CLOCK)
                .name(Animation.wave(FADEIN_BUTTON_TITLE.get(), Colors.AQUA, Colors.WHITE))
                .lore(
                        FADEIN_BUTTON_LORE_CLICK.get(), "",
                        FADEIN_BUTTON_LORE_DURATION.get() + "§e" + ((m.getFadeIn() > 1) ? Tools.getTimeString(m.getFadeIn()) : FADEIN_BUTTON_LORE_DURATION_OFF.get()));

        // The picker returns a long, which is narrowed to int before it is stored.
        button.action(type -> new TimePickerView(p, plugin, FADEIN_BUTTON_TIME_PICKER_TITLE.get(), FADEIN_BUTTON_TIME_PICKER_NO_TIME_PHRASE.get(), true, 0L)
        {

            @Override
            public void onResult(long time){
                // Zero maps to 1 rather than 0, so picking 0 stores 1 and the lore reads Off,
                // while picking 5 stores 5 and the lore shows Tools.getTimeString(5).
                if ((int) time == 0) m.setFadeIn(1);
                else m.setFadeIn((int) time);

                // The setter runs before reopen so that the rebuilt lore reads the new value.
                TitleView.this.reopen();
            }

        });
    }

    private static final Phrase DURATION_BUTTON_TITLE = Phrase.create("titleView.durationButton.title", "Duration");
    private static final Phrase DURATION_BUTTON_LORE_CLICK = Phrase.create("titleView.durationButton.lore.click", "Click to edit the duration", Colors.GRAY);
    private static final Phrase DURATION_BUTTON_LORE_DURATION = Phrase.create("titleView.durationButton.lore.schedule", "Duration: ", Colors.GRAY);
    private static final Phrase DURATION_BUTTON_LORE_DURATION_OFF = Phrase.create("titleView.durationButton.lore.duration.off", "Off - Standard duration", Colors.RED);

    private static final Phrase DURATION_BUTTON_TIME_PICKER_TITLE = Phrase.create("titleView.durationButton.timePicker.title", "Duration: ");
    private static final Phrase DURATION_BUTTON_TIME_PICKER_NO_TIME_PHRASE = Phrase.create("titleView.durationButton.timePicker.noTimePhrase", "Title shows with standard duration");

    /**
     * Same pattern with a threshold of 10: a new message's duration of 30 is shown as a time,
     * while 10 or less shows the Off phrase.
     */
    private void DurationButton(Button button){
        button.material(XMaterial.CLOCK)
                .name(Animation.wave(DURATION_BUTTON_TITLE.get(), Colors.AQUA, Colors.WHITE))
                .lore(
                        DURATION_BUTTON_LORE_CLICK.get(), "",
                        DURATION_BUTTON_LORE_DURATION.get() + "§e" + ((m.getDuration() > 10) ? Tools.getTimeString(m.getDuration()) : DURATION_BUTTON_LORE_DURATION_OFF.get()));

        button.action(type -> new TimePickerView(p, plugin, DURATION_BUTTON_TIME_PICKER_TITLE.get(), DURATION_BUTTON_TIME_PICKER_NO_TIME_PHRASE.get(), true, 0L)
        {

            @Override
            public void onResult(long time){
                // A zero pick stores 10, not the constructor's 30, so after choosing 0 the lore
                // reads Off; choosing 10 itself also reads Off.
                if ((int) time == 0) m.setDuration(10);
                else m.setDuration((int) time);

                TitleView.this.reopen();
            }

        });
    }

    private static final Phrase FADEOUT_BUTTON_TITLE = Phrase.create("titleView.fadeOutButton.title", "Fade-out time");
    private static final Phrase FADEOUT_BUTTON_LORE_CLICK = Phrase.create("titleView.fadeOutButton.lore.click", "Click to edit the Fade-out time", Colors.GRAY);
    private static final Phrase FADEOUT_BUTTON_LORE_DURATION = Phrase.create("titleView.fadeOutButton.lore.schedule", "Fade-out time: ", Colors.GRAY);
    private static final Phrase FADEOUT_BUTTON_LORE_DURATION_OFF = Phrase.create("titleView.fadeOutButton.lore.duration.off", "Off - Standard fade-out time", Colors.RED);

    private static final Phrase FADEOUT_BUTTON_TIME_PICKER_TITLE = Phrase.create("titleView.fadeOutButton.timePicker.title", "Fade-out time:");
    private static final Phrase FADEOUT_BUTTON_TIME_PICKER_NO_TIME_PHRASE = Phrase.create("titleView.fadeOutButton.timePicker.noTimePhrase", "Title shows with fade-out time");

    /**
     * Same as FadeInButton for fade-out: values above 1 show as a time and 1 shows the Off phrase.
     */
    private void FadeOutButton(Button button){
        button.material(XMaterial.CLOCK)
                .name(Animation.wave(FADEOUT_BUTTON_TITLE.get(), Colors.AQUA, Colors.WHITE))
                .lore(
                        FADEOUT_BUTTON_LORE_CLICK.get(), "",
                        FADEOUT_BUTTON_LORE_DURATION.get() + "§e" + ((m.getFadeOut() > 1) ? Tools.getTimeString(m.getFadeOut()) : FADEOUT_BUTTON_LORE_DURATION_OFF.get()));

        button.action(type -> new TimePickerView(p, plugin, FADEOUT_BUTTON_TIME_PICKER_TITLE.get(), FADEOUT_BUTTON_TIME_PICKER_NO_TIME_PHRASE.get(), true, 0L)
        {

            @Override
            public void onResult(long time){
                // A zero pick stores 1, the same value a new message starts with, so the lore then
                // shows the Off phrase.
                if ((int) time == 0) m.setFadeOut(1);
                else m.setFadeOut((int) time);

                TitleView.this.reopen();
            }

        });
    }
}
