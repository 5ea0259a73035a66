/*
 * Keeps a map of loaded addons in step with the plugin's Addons folder. Once the plugin and file
 * type are set, start creates the folder if needed and schedules sync with a delay and period of
 * 20. Each sync passes new or size-changed files with the configured extension to the subclass's
 * load, and passes addons whose file is gone to unload. The base class only reads the loaded map;
 * subclass load and unload add and remove its entries.
 */
package me.DorleTo.InsaneAnnouncer.base.addons;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.addons.cloud.CloudFileType;

public abstract class AddonLoader {

    protected SpigotTechPlugin plugin;
    protected CloudFileType fileType;
    protected File installedAddonsFolder = null;

    /**
     * Keyed by addon file; values are what sync compares against the folder contents.
     */
    protected final HashMap<File, InstalledAddon> loaded = new HashMap<>();

    public AddonLoader() {}

    /**
     * One-shot: a second call throws even with the same value, and it returns this for chaining.
     */
    public AddonLoader setFileType(CloudFileType fileType) {
        if(this.fileType != null) {
            throw new IllegalStateException("FileType is already set, you cannot set it twice.");
        }

        this.fileType = fileType;
        return this;
    }

    public AddonLoader setPlugin(SpigotTechPlugin plugin) {
        if(this.plugin != null) {
            throw new IllegalStateException("Plugin is already set, you cannot set it twice.");
        }

        // The folder is resolved before the plugin is stored, giving <pluginFolder>/Addons.
        this.installedAddonsFolder = new File(plugin.getPluginFolder(), "Addons");
        this.plugin = plugin;
        return this;
    }

    public void onDisable() {
        // Iterates a copy so that unload can remove entries from loaded without breaking the
        // iteration.
        new ArrayList<>(loaded.values()).forEach(this::unload);
    }

    /**
     * Must follow setPlugin and setFileType: it reads installedAddonsFolder and plugin now, and
     * sync reads fileType later.
     */
    public AddonLoader start() {
        if(!installedAddonsFolder.exists()) {
            installedAddonsFolder.mkdir();
        }

        plugin.getScheduler().runTaskTimer(this::sync, 20, 20);
        return this;
    }

    protected void sync() {

        // Example: Foo.jar was loaded at 1200 bytes and is replaced by a 1500-byte Foo.jar. The
        // names match but the sizes differ, so load runs again. Unload keeps only addons whose
        // File is no longer among the listed entries.
        List<File> addonJarsInFolder = getAddonJarsInFolder();

        //LOAD
        addonJarsInFolder.stream()
                .filter(addonFile -> addonFile.getName().endsWith("."+fileType.getExtension()))
                .filter(addonFile -> loaded.values().stream().noneMatch(addon -> addon.getAddonFile().getName().equals(addonFile.getName())) || loaded.values().stream().anyMatch(addon -> addon.getSize() != addonFile.length() && addon.getAddonFile().getName().equals(addonFile.getName())))
                .forEach(this::load);

        //UNLOAD
        new ArrayList<>(loaded.values()).stream()
                .filter(addon -> !addonJarsInFolder.contains(addon.getAddonFile()))
                .forEach(this::unload);
    }

    protected abstract void load(File addonFile);

    protected abstract void unload(InstalledAddon addon);

    /**
     * requireNonNull turns a null from listFiles, for example when the folder is missing or is not
     * a directory, into a NullPointerException.
     */
    protected List<File> getAddonJarsInFolder() {
        return Arrays.asList(Objects.requireNonNull(installedAddonsFolder.listFiles()));
    }

    public File getInstalledAddonsFolder() {
        return installedAddonsFolder;
    }

    public CloudFileType getFileType() {
        return fileType;
    }

    /**
     * Returns a snapshot, so later syncs do not change a list the caller already holds.
     */
    public List<InstalledAddon> getInstalledAddons() {
        return new ArrayList<>(loaded.values());
    }
}
