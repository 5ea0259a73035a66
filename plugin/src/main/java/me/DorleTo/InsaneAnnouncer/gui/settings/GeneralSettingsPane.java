/*
 * Settings page with a single button, at slot 23, for the plugin-wide default send sound. The
 * button's lore shows the current default, or a red None when it is null. Clicking it creates an
 * anonymous SendSoundSelector whose selection is read from and written to the plugin's default
 * sound, and whose back action reopens this pane.
 */
package me.DorleTo.InsaneAnnouncer.gui.settings;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.legacy.Tools;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.views.settings.SettingsPane;
import me.DorleTo.InsaneAnnouncer.base.views.settings.SettingsView;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;
import me.DorleTo.InsaneAnnouncer.gui.SendSoundSelector;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class GeneralSettingsPane extends SettingsPane {
    private final InsaneAnnouncer plugin;

    public GeneralSettingsPane(Player p, SettingsView view, InsaneAnnouncer plugin) {
        super(p, view);
        this.plugin = plugin;
    }

    private static final Phrase NAME = Phrase.create("generalSettingsPane.name", "General");

    @Override
    public String getName() {
        return NAME.get();
    }

    @Override
    public XMaterial getIcon() {
        return XMaterial.CRAFTING_TABLE;
    }


    @Override
    public void construct(Model model) {
        model.button(23, this::SoundButton);
    }

    private static final Phrase SOUND_BUTTON_NAME =  Phrase.create("generalSettingsPane.soundButton.name", "Default Send Sound");
    private static final Phrase SOUND_BUTTON_LORE_CLICK =  Phrase.create("generalSettingsPane.soundButton.lore.click", "Click to change the sound", Colors.GRAY);
    private static final Phrase SOUND_BUTTON_LORE_CURRENT_SOUND =  Phrase.create("generalSettingsPane.soundButton.lore.currentSound", "Current Sound", Colors.GRAY);
    private static final Phrase SOUND_BUTTON_NONE =  Phrase.create("generalSettingsPane.soundButton.none", "None", Colors.RED);

    /**
     * The default sound is read when the button is built, so the lore shows the value at that
     * moment.
     */
    private void SoundButton(Button button) {
        Sound sound = plugin.getDefaultSound();

        button.material(XMaterial.JUKEBOX)
                .name(Animation.wave(SOUND_BUTTON_NAME.get(), Colors.GREEN, Colors.WHITE))
                .lore(SOUND_BUTTON_LORE_CLICK.get(),
                        "",
                        SOUND_BUTTON_LORE_CURRENT_SOUND.get() + "§7:",
                        "§e" + (sound != null ? Tools.getEnumName(sound) : SOUND_BUTTON_NONE.get()));

        // getSelection asks the plugin on each call rather than reusing the captured sound, so it
        // reflects choices made inside the selector.
        button.action(type -> new SendSoundSelector(p, plugin) {
            @Override
            public void onBack() {
                GeneralSettingsPane.this.reopen();
            }

            @Override
            public Sound getSelection() {
                return GeneralSettingsPane.this.plugin.getDefaultSound();
            }

            @Override
            public void select(Sound sound) {
                GeneralSettingsPane.this.plugin.setDefaultSound(sound);
            }
        });
    }
}
