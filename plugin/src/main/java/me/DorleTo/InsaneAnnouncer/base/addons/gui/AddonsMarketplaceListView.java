/*
 * A paged GUI over the cloud addon list. Each button's look depends on whether an installed addon
 * has the same name and whether its version string differs from the cloud one. Clicking a
 * not-installed or out-of-date addon sets loading and downloads on a new thread. While loading is
 * true, the title and every button rebuilt show a loading state. A downloaded file shows as
 * installed only after the loader's sync loads it.
 */
package me.DorleTo.InsaneAnnouncer.base.addons.gui;

import java.util.Optional;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.addons.InstalledAddon;
import me.DorleTo.InsaneAnnouncer.base.addons.cloud.CloudAddon;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.legacy.Tools;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.entity.Player;

public abstract class AddonsMarketplaceListView extends PageableGUI<CloudAddon> {

    private final SpigotTechPlugin plugin;

    /**
     * volatile because the download thread clears it while GUI code reads it. Buttons built while
     * it is true get no action, so clicks on them do nothing.
     */
    private volatile boolean loading;

    public AddonsMarketplaceListView(Player p, SpigotTechPlugin plugin) {
        super(p, plugin);
        this.plugin = plugin;
    }

    @Override
    public abstract void onBack();

    private static final Phrase LOADING = Phrase.create("AddonsMarketplaceListView.loading", "Loading...");
    private static final Phrase TITLE = Phrase.create("AddonsMarketplaceListView.gui.title", "Addons > Marketplace");

    @Override
    public String getTitle() {
        return loading ? LOADING.get() : TITLE.get();
    }

    @Override
    public SearchFeature<CloudAddon> getSearch() {
        // Search matches on the addon name only; author and description are not searched.
        return new BasicSearch<CloudAddon>() {
            @Override
            public String[] getSearchableText(CloudAddon addon) {
                return new String[]{
                        addon.getName()
                };
            }
        };
    }

    @Override
    public CloudAddon[] getObjects() {
        // Snapshot of the last successful fetch; empty before the first one.
        return plugin.getAddonManager().getCloudAddons().toArray(new CloudAddon[0]);
    }

    private static final Phrase BUTTON_LORE_ADDON_INSTALL = Phrase.create("AddonsMarketplaceListView.button.lore.addon.install", "Click to **install** this addon", Colors.GRAY, Colors.GREEN);
    private static final Phrase BUTTON_LORE_ADDON_UPDATE = Phrase.create("AddonsMarketplaceListView.button.lore.addon.update", "Click to **update** this addon", Colors.GRAY, Colors.YELLOW);
    private static final Phrase BUTTON_LORE_ADDON_INSTALLED = Phrase.create("AddonsMarketplaceListView.button.lore.addon.installed", "This addon is **installed**", Colors.Gray, Colors.GREEN);
    private static final Phrase BUTTON_LORE_DESCRIPTION = Phrase.create("AddonsMarketplaceListView.button.lore.description", "Description:", Colors.GRAY);
    private static final Phrase BUTTON_LORE_CREATOR = Phrase.create("AddonsMarketplaceListView.button.lore.creator", "Creator: **%creatorName%**", Colors.GRAY, Colors.YELLOW);
    private static final Phrase BUTTON_LORE_DOWNLOADS = Phrase.create("AddonsMarketplaceListView.button.lore.downloads", "Downloads: **%amount%**", Colors.GRAY, Colors.YELLOW);
    private static final Phrase DOWNLOAD_FAILED = Phrase.create("AddonsMarketplaceListView.downloadFailed", "**%addon%** could not be downloaded", Colors.RED, Colors.YELLOW);

    @Override
    public void construct(Button button, CloudAddon addon) {
        if(loading) {
            button.material(XMaterial.YELLOW_STAINED_GLASS_PANE)
                    .name("§f§l"+LOADING.get());
            return;
        }

        // Matched by exact name against the loader's loaded map, the same rule
        // InstalledAddon.getCloudAddon uses toward the cloud.
        Optional<InstalledAddon> installedSearch = plugin.getAddonManager().getInstalledAddons().stream()
                .filter(x -> x.getName().equals(addon.getName()))
                .findFirst();

        boolean isInstalled = installedSearch.isPresent();
        // isOutOfDate re-queries the cloud list for this addon by name.
        boolean isOutOfDate = installedSearch.isPresent() && installedSearch.get().isOutOfDate();

        // Three states. Not installed: white glass, gray, install lore. Installed and current: the
        // cloud material if XMaterial.from resolves it, otherwise green glass, green, installed
        // lore. Installed with another version: orange glass, orange, update lore.
        button
                .material(isInstalled ? (isOutOfDate ? XMaterial.ORANGE_STAINED_GLASS : XMaterial.from(addon.getMaterial()).orElse(XMaterial.GREEN_STAINED_GLASS)) : XMaterial.WHITE_STAINED_GLASS)
                .name(Animation.wave(addon.getName(), isInstalled ? (isOutOfDate ? Colors.Orange : Colors.GREEN) : Colors.Gray, Colors.WHITE)+" §fv"+addon.getVersion())
                .lore(isInstalled ? (isOutOfDate ? BUTTON_LORE_ADDON_UPDATE.get() : BUTTON_LORE_ADDON_INSTALLED.get()) : BUTTON_LORE_ADDON_INSTALL.get());

        // A blank line separates the status line from the description or creator block.
        button.item().appendLore("");

        if(addon.getDescription() != null) {
            button.item().appendLore(BUTTON_LORE_DESCRIPTION.get());

            // The description is split by Tools.lineSplitter with 35 as the limit, and each piece
            // is prefixed with the white colour code.
            for(String line : Tools.lineSplitter(addon.getDescription(), 35)) {
                button.item().appendLore("§f" + line);
            }

            button.item().appendLore("");
        }

        // Placeholders are replaced after translation, so translated phrases must keep
        // %creatorName% and %amount%.
        button.item().appendLore(
                BUTTON_LORE_CREATOR.get().replace("%creatorName%", addon.getAuthor()),
                BUTTON_LORE_DOWNLOADS.get().replace("%amount%", String.valueOf(addon.getDownloads()))
        );

        // isInstalled and isOutOfDate are captured when the button is built, so a click acts on
        // that state; clicking an installed, current addon does nothing.
        button.action(type -> {
            if(!isInstalled || isOutOfDate) {
                loading = true;
                // Network and file work runs off the GUI thread. loading is cleared whether or not
                // the download succeeds, and a failure is reported to this view's player.
                new Thread(() -> {
                    if(!plugin.getAddonManager().download(addon)) p.sendMessage(DOWNLOAD_FAILED.get().replace("%addon%", addon.getName()));
                    loading = false;
                }).start();
            }
        });
    }

}
