package me.DorleTo.InsaneAnnouncer.base.views.settings;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.GUI;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.legacy.Common;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.entity.Player;

/**
 * 54-slot settings screen: a tab per pane in the top row, the open pane below, back in slot 50.
 */
public abstract class SettingsView extends GUI {

    /**
     * Filled on the first construct and kept after that.
     */
    private SettingsPane[] panes;
    /**
     * Index into panes; starts at 0, the first pane.
     */
    private int open;

    public SettingsView(Player p, SpigotTechPlugin plugin) {
        super(p, plugin);
    }

    public abstract SettingsPane[] getPanes();

    public abstract void onBack();

    private static final Phrase TITLE = Phrase.create("settingsView.title", "Settings > %pane%");

    @Override
    protected void construct(Model model) {
        // Asked once: the panes keep their own state and a subclass may make new ones per call.
        if (panes == null) panes = getPanes();

        // %pane% is replaced after translation, so translated titles must keep the placeholder.
        model.setTitle(TITLE.get().replace("%pane%", panes[open].getName()));
        model.setSlots(54);

        // Up to five tabs with a gap between them, more side by side; centred in the top row.
        int step = panes.length <= 5 ? 2 : 1;
        // 3 panes: span 5, first (9 - 5) / 2 + 1 = 3, slots 3, 5, 7. 5 panes: slots 1 to 9. 7
        // panes: slots 2 to 8.
        int first = (9 - ((panes.length - 1) * step + 1)) / 2 + 1;
        for (int i = 0; i < panes.length; i++) {
            // Copied because the lambda needs an effectively final value.
            int index = i;
            model.button(first + i * step, button -> TabButton(button, index));
        }

        // The pane is drawn after the tabs and before the back button, so slot 50 always ends up
        // as back.
        panes[open].construct(model);
        model.button(50, button -> Common.BackButton(button, type -> onBack()));
    }

    private static final Phrase TAB_LORE_OPEN = Phrase.create("settingsView.tab.lore.open", "Opened", Colors.GREEN);
    private static final Phrase TAB_LORE_CLICK = Phrase.create("settingsView.tab.lore.click", "Click to open", Colors.GRAY);

    private void TabButton(Button button, int index) {
        boolean opened = index == open;
        button.material(panes[index].getIcon())
                .name(Animation.wave(panes[index].getName(), opened ? Colors.GREEN : Colors.GRAY, Colors.WHITE))
                .lore(opened ? TAB_LORE_OPEN.get() : TAB_LORE_CLICK.get());

        // Only changes the index. The panes and their state are kept.
        button.action(type -> open = index);
    }
}
