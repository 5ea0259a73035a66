/*
 * A settings pane that shows one button for each language that Phrase.getLanguages reports, with
 * English first. The active language is marked and has no action. Clicking any other language
 * saves it through Phrase.setLanguage and reopens the settings view so its texts are drawn again.
 */
package me.DorleTo.InsaneAnnouncer.base.views.settings;

import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.entity.Player;

/**
 * Settings pane listing English and every "Languages/NAME.json"; a click selects and saves one.
 */
public class LanguagePane extends SettingsPane {

    private static final Phrase NAME = Phrase.create("languagePane.name", "Language");
    private static final Phrase BUTTON_LORE_SELECTED = Phrase.create("languagePane.button.lore.selected", "Selected", Colors.GREEN);
    private static final Phrase BUTTON_LORE_CLICK = Phrase.create("languagePane.button.lore.click", "Click to **select** this language", Colors.GRAY, Colors.GREEN);

    public LanguagePane(Player p, SettingsView view, SpigotTechPlugin plugin) {
        super(p, view);
    }

    @Override
    public String getName() {
        // The name is looked up on every call, so after a switch the tab label follows the new
        // language.
        return NAME.get();
    }

    @Override
    public XMaterial getIcon() {
        return XMaterial.GLOBE_BANNER_PATTERN;
    }

    /**
     * One button per language in slots 10 to 45, above the bottom row.
     */
    @Override
    public void construct(Model model) {
        List<String> languages = Phrase.getLanguages();
        // Slots 10 to 45 give room for at most 36 buttons, so languages past the 36th in the list
        // get no button.
        for (int i = 0; i < languages.size() && 10 + i <= 45; i++) {
            String language = languages.get(i);
            model.button(10 + i, button -> LanguageButton(button, language));
        }
    }

    private void LanguageButton(Button button, String language) {
        // The selected language returns before an action is set, so clicking it does nothing.
        if (language.equals(Phrase.getLanguage())) {
            button.material(XMaterial.LIME_STAINED_GLASS_PANE)
                    .name(Animation.wave(language, Colors.GREEN, Colors.WHITE))
                    .lore(BUTTON_LORE_SELECTED.get());
            return;
        }
        button.material(XMaterial.PAPER).name(Colors.WHITE.getCode() + language).lore(BUTTON_LORE_CLICK.get());
        button.action(type -> {
            // This loads the language's texts for every Phrase and writes the choice to
            // selected.txt. Reopening afterwards redraws the screen in the new language.
            Phrase.setLanguage(language);
            reopen();
        });
    }
}
