/*
 * Immutable record of one addon file, its metadata and whether it was created through the loaded
 * or the not-loaded factory. The size captured at construction is what AddonLoader.sync compares
 * with the file's current length to detect a replaced file. Cloud information is looked up through
 * the plugin's AddonManager on every call, matching by exact name.
 */
package me.DorleTo.InsaneAnnouncer.base.addons;

import java.io.File;
import java.util.Optional;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.addons.cloud.CloudAddon;

public class InstalledAddon {

    private final SpigotTechPlugin plugin;
    private final File addonFile;
    private final String name;
    private final String version;
    private final String author;
    private final String depend;
    /**
     * Taken once at construction; File.length gives 0 for a file that does not exist.
     */
    private final long size;
    private final boolean loaded;

    public static InstalledAddon newLoadedAddon(SpigotTechPlugin plugin, File addonFile, String name, String version, String author, String depend) {
        return new InstalledAddon(plugin, addonFile, name, version, author, depend, true);
    }

    public static InstalledAddon newNotLoadedAddon(SpigotTechPlugin plugin, File addonFile, String name, String version, String author, String depend) {
        return new InstalledAddon(plugin, addonFile, name, version, author, depend, false);
    }

    private InstalledAddon(SpigotTechPlugin plugin, File addonFile, String name, String version, String author, String depend, boolean loaded) {
        this.plugin = plugin;
        this.addonFile = addonFile;
        this.name = name;
        this.version = version;
        this.author = author;
        this.depend = depend;
        this.loaded = loaded;
        this.size = addonFile.length();
    }

    public File getAddonFile() {
        return addonFile;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getAuthor() {
        return author;
    }

    public String getDepend() {
        return depend;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public long getSize() {
        return size;
    }

    public Optional<CloudAddon> getCloudAddon() {
        // Re-queries the cloud list on each call and takes the first exact name match; empty
        // before any successful fetch.
        return plugin.getAddonManager().getCloudAddons().stream().filter(x -> x.getName().equals(name)).findFirst();
    }

    public boolean uninstall() {
        // False if the file is already gone or deletion fails. The loaded map entry is removed
        // later, when sync sees the file is missing.
        if(addonFile.exists()) return addonFile.delete();

        return false;
    }

    public boolean isOutOfDate() {
        Optional<CloudAddon> cloudAddon = getCloudAddon();
        // Any string difference counts, not only a newer version: installed "1.1" against cloud
        // "1.0" is out of date. With no cloud match it is never out of date.
        return cloudAddon.isPresent() && !cloudAddon.get().getVersion().equals(version);
    }
}
