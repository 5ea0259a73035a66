/*
 * An addons menu of 36 slots holding a Marketplace button, an Installed button and a back button.
 * The Marketplace button's colour and lore reflect whether the cloud was online when it was built.
 * Clicking it opens AddonsMarketplaceListView only if that state was online. The Installed button
 * shows how many addons are in the loader's loaded map and opens InstalledAddonsView. Both child
 * views reopen this same overview instance from their onBack, keeping its player and colour.
 */
package me.DorleTo.InsaneAnnouncer.base.addons.gui;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.GUI;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.legacy.Common;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Color;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.entity.Player;

public abstract class AddonsOverview extends GUI {

    private final SpigotTechPlugin plugin;
    /**
     * Accent colour for the animated button names; the marketplace name uses red instead when the
     * cloud is offline.
     */
    private final Color color;

    public AddonsOverview(Player p, Color color, SpigotTechPlugin plugin) {
        super(p, plugin);
        this.color = color;
        this.plugin = plugin;
    }

    /**
     * Supplied by the creator of this menu; the back button calls it.
     */
    public abstract void onBack();

    private static final Phrase GUI_TITLE = Phrase.create("AddonsOverview.gui.title", "Overview > Addons");

    @Override
    public String getCurrentTitle() {
        return GUI_TITLE.get();
    }

    @Override
    public void construct(Model model) {
        // Slot count is set before the buttons; the buttons use slots 12, 16 and 32.
        model.setSlots(36);

        // Each slot gets a method reference that fills in its button.
        model.button(12, this::MarketplaceButton);
        model.button(16, this::InstalledAddonsButton);

        // Common.BackButton styles the button; its click handler only calls onBack.
        model.button(32, button -> Common.BackButton(button, type -> onBack()));
    }

    private static final Phrase MARKETPLACE_BUTTON_NAME = Phrase.create("AddonsOverview.marketplaceButton.name", "Marketplace");
    private static final Phrase MARKETPLACE_BUTTON_LORE_MARKETPLACE_ONLINE = Phrase.create("AddonsOverview.marketplaceButton.lore.marketplace.online", "Click to browse our **marketplace**", Colors.GRAY, Colors.YELLOW);
    private static final Phrase MARKETPLACE_BUTTON_LORE_MARKETPLACE_OFFLINE = Phrase.create("AddonsOverview.marketplaceButton.lore.marketplace.offline", "Our Marketplace is currently **unavailable**", Colors.GOLD, Colors.RED);
    private static final Phrase MARKETPLACE_BUTTON_LORE_DESC_LINE_1 = Phrase.create("AddonsOverview.marketplaceButton.lore.description.line1", "Our Marketplace provides you", Colors.GRAY);
    private static final Phrase MARKETPLACE_BUTTON_LORE_DESC_LINE_2 = Phrase.create("AddonsOverview.marketplaceButton.lore.description.line2", "with various addons that are", Colors.GRAY);
    private static final Phrase MARKETPLACE_BUTTON_LORE_DESC_LINE_3 = Phrase.create("AddonsOverview.marketplaceButton.lore.description.line3", "downloadable with just one click!", Colors.GRAY);

    private void MarketplaceButton(Button button) {
        // Read once: the colour, the lore and the click check below all use this value. A cloud
        // that comes online later stays blocked until the button is rebuilt.
        boolean online = plugin.getAddonManager().isCloudOnline();

        // Example: offline gives a red wave name and the unavailable lore above the three
        // description lines.
        button.material(XMaterial.EMERALD)
                .name(Animation.wave(MARKETPLACE_BUTTON_NAME.get(), online ? color : Colors.RED, Colors.WHITE))
                .lore(
                    online ? MARKETPLACE_BUTTON_LORE_MARKETPLACE_ONLINE.get() : MARKETPLACE_BUTTON_LORE_MARKETPLACE_OFFLINE.get(),
                        "",
                    MARKETPLACE_BUTTON_LORE_DESC_LINE_1.get(),
                    MARKETPLACE_BUTTON_LORE_DESC_LINE_2.get(),
                    MARKETPLACE_BUTTON_LORE_DESC_LINE_3.get()
                );

        button.action(type -> {

            if(!online) return; //Block access if Marketplace is offline

            // The list view is created and not stored. Its onBack reopens this overview rather
            // than creating a new one.
            new AddonsMarketplaceListView(p, plugin) {
                @Override
                public void onBack() {
                    AddonsOverview.this.reopen();
                }
            };
        });
    }

    private static final Phrase INSTALLED_ADDONS_BUTTON_NAME = Phrase.create("AddonsOverview.installedAddonsButton.name", "Installed");
    private static final Phrase INSTALLED_ADDONS_BUTTON_LORE_CLICK = Phrase.create("AddonsOverview.installedAddonsButton.lore.click", "Click to view **installed Addons**", Colors.GRAY, Colors.YELLOW);
    private static final Phrase INSTALLED_ADDONS_BUTTON_LORE_AMOUNT = Phrase.create("AddonsOverview.installedAddonsButton.lore.amount", "Amount: **%amount%**", Colors.GRAY, Colors.YELLOW);
    private static final Phrase INSTALLED_ADDONS_BUTTON_LORE_DESC_LINE_1 = Phrase.create("AddonsOverview.installedAddonsButton.lore.description.line1", "View, edit, and remove all installed addons.", Colors.GRAY);
    private static final Phrase INSTALLED_ADDONS_BUTTON_LORE_DESC_LINE_2 = Phrase.create("AddonsOverview.installedAddonsButton.lore.description.line2", "Don't want an addon anymore? Then delete it!", Colors.GRAY);

    private void InstalledAddonsButton(Button button) {
        // The amount counts only addons in the loaded map and is fixed when the button is built. A
        // file just downloaded but not yet synced is not counted.
        button.material(XMaterial.HOPPER_MINECART)
                .name(Animation.wave(INSTALLED_ADDONS_BUTTON_NAME.get(), color, Colors.WHITE))
                .lore(
                        INSTALLED_ADDONS_BUTTON_LORE_CLICK.get(),
                        "",
                        INSTALLED_ADDONS_BUTTON_LORE_AMOUNT.get().replace("%amount%", String.valueOf(plugin.getAddonManager().getInstalledAddons().size())),
                        "",
                        INSTALLED_ADDONS_BUTTON_LORE_DESC_LINE_1.get(),
                        INSTALLED_ADDONS_BUTTON_LORE_DESC_LINE_2.get()
                );

        // Like the marketplace view, this one returns to this overview instance through reopen.
        button.action(type -> new InstalledAddonsView(p, plugin) {
            @Override
            public void onBack() {
                AddonsOverview.this.reopen();
            }
        });
    }
}
