/*
 * Shows the plug-in's installed addons as a pageable, searchable screen. getObjects reads the
 * addon manager afresh on each call, and the search matches an addon's name only. construct turns
 * each addon into a glass button, orange when a newer version exists and green otherwise, and a
 * click on the button uninstalls that addon.
 */
package me.DorleTo.InsaneAnnouncer.base.addons.gui;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.addons.InstalledAddon;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.entity.Player;

/**
 * The installed addons; a click uninstalls one.
 */
public abstract class InstalledAddonsView extends PageableGUI<InstalledAddon> {

    private final SpigotTechPlugin plugin;

    public InstalledAddonsView(Player p, SpigotTechPlugin plugin) {
        super(p, plugin);
        this.plugin = plugin;
    }

    private static final Phrase TITLE = Phrase.create("InstalledAddonsView.gui.title", "Addons > Installed");

    @Override
    public String getTitle() {
        return TITLE.get();
    }

    @Override
    public SearchFeature<InstalledAddon> getSearch() {
        return new BasicSearch<InstalledAddon>() {
            @Override
            public String[] getSearchableText(InstalledAddon addon) {
                return new String[]{addon.getName()};
            }
        };
    }

    @Override
    public InstalledAddon[] getObjects() {
        // Copies the collection into an array, so the paging code works on a fixed snapshot for
        // this call.
        return plugin.getAddonManager().getInstalledAddons().toArray(new InstalledAddon[0]);
    }

    private static final Phrase BUTTON_LORE_AUTHOR = Phrase.create("InstalledAddonsView.button.lore.author", "Author: **%author%**", Colors.GRAY, Colors.YELLOW);
    private static final Phrase BUTTON_LORE_OUT_OF_DATE = Phrase.create("InstalledAddonsView.button.lore.outOfDate", "A newer version is available", Colors.Orange);
    private static final Phrase BUTTON_LORE_UNINSTALL = Phrase.create("InstalledAddonsView.button.lore.uninstall", "Click to **uninstall** this addon", Colors.GRAY, Colors.RED);

    @Override
    public void construct(Button button, InstalledAddon addon) {
        // The name waves from green to white and is followed by the version in white; for example,
        // an addon "Foo" at version 1.2 shows "Foo" and then " v1.2".
        button.material(addon.isOutOfDate() ? XMaterial.ORANGE_STAINED_GLASS : XMaterial.GREEN_STAINED_GLASS)
                .name(Animation.wave(addon.getName(), Colors.GREEN, Colors.WHITE) + " §fv" + addon.getVersion())
                .lore(BUTTON_LORE_AUTHOR.get().replace("%author%", String.valueOf(addon.getAuthor())), "");

        // The lore ends up as the author line and a blank line, then for outdated addons the
        // notice and another blank line, and the uninstall hint last. appendLore adds to what lore
        // set. String.valueOf turns a null author into the text "null" rather than failing the
        // replace.
        if (addon.isOutOfDate()) {
            button.item().appendLore(BUTTON_LORE_OUT_OF_DATE.get(), "");
        }
        button.item().appendLore(BUTTON_LORE_UNINSTALL.get());

        // The loader notices the missing file on its next sync and unloads the addon.
        button.action(type -> addon.uninstall());
    }
}
