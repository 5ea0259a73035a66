package me.DorleTo.InsaneAnnouncer.base.legacy;

import me.DorleTo.InsaneAnnouncer.base.gui.Action;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

/**
 * Buttons that many screens share.
 */
public class Common {

    private static final Phrase BACK_BUTTON_NAME = Phrase.create("common.backButton.name", "Back", Colors.RED);
    private static final Phrase BACK_BUTTON_LORE = Phrase.create("common.backButton.lore", "Click to go back", Colors.GRAY);

    /**
     * Makes the button a back button that runs the action when clicked.
     */
    public static void BackButton(Button button, Action action) {
        // Any click kind runs the action, which gets the ActionType; the action is added to any
        // the button already had.
        button.material(XMaterial.BARRIER).name(BACK_BUTTON_NAME.get()).lore(BACK_BUTTON_LORE.get());
        button.action(action);
    }
}
