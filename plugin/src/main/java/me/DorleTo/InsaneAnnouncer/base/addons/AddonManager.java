/*
 * Wires an AddonLoader and a CloudDataFetcher for one file type and URL. The constructor
 * configures and starts the loader, creates the fetcher (whose constructor starts its thread) and
 * registers a disable hook that stops both. download only writes the file into the loader's
 * folder; the loader's periodic sync then loads it.
 */
package me.DorleTo.InsaneAnnouncer.base.addons;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.addons.cloud.CloudAddon;
import me.DorleTo.InsaneAnnouncer.base.addons.cloud.CloudDataFetcher;
import me.DorleTo.InsaneAnnouncer.base.addons.cloud.CloudFileType;
import me.DorleTo.InsaneAnnouncer.dependencies.commons.io.FileUtils;

public class AddonManager {

    private final AddonLoader loader;
    private final CloudDataFetcher cloud;

    public AddonManager(String url, CloudFileType fileType, AddonLoader addonLoader, SpigotTechPlugin plugin) {
        // Order matters: start needs the folder that setPlugin derives. Both setters throw if
        // already set, so a loader instance can back only one manager.
        this.loader = addonLoader
                .setPlugin(plugin)
                .setFileType(fileType)
                .start();

        // Creating the fetcher starts its background fetch at once, and isCloudOnline stays false
        // until the first fetch succeeds.
        this.cloud = new CloudDataFetcher() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public CloudFileType getFileType() {
                return fileType;
            }
        };

        plugin.addDisableHook(this::onDisable);
    }

    public void onDisable() {
        this.loader.onDisable();
        this.cloud.onDisable();
    }

    public boolean isCloudOnline() {
        return cloud.isOnline();
    }

    public List<CloudAddon> getCloudAddons() {
        return cloud.getAddons();
    }

    public List<InstalledAddon> getInstalledAddons() {
        return loader.getInstalledAddons();
    }

    public AddonLoader getLoader() {
        return loader;
    }

    public CloudDataFetcher getCloud() {
        return cloud;
    }

    /**
     * Returns false when the name is rejected or the download fails; the installed version then stays.
     */
    public boolean download(CloudAddon addon) {
        try {
            // Example: name "Foo" with type JAR gives <Addons folder>/Foo.jar.
            File destination = new File(loader.getInstalledAddonsFolder().getAbsolutePath()+"/"+addon.getName()+"."+loader.getFileType().getExtension());
            File parent = destination.getCanonicalFile().getParentFile();
            // Names that canonicalise outside the folder are rejected. "../x" resolves above the
            // folder, and "a/b" has the parent Addons/a, so both fail this check and return false.
            if(parent == null || !parent.equals(loader.getInstalledAddonsFolder().getCanonicalFile())) {
                throw new IOException("Invalid addon name: " + addon.getName());
            }
            // The temporary "Foo.jar.download" does not end in ".jar", so sync's extension filter
            // ignores it while the download is partial.
            File download = new File(destination.getPath() + ".download");

            FileUtils.copyURLToFile(new URL(addon.getUrl()), download);
            destination.delete(); //Delete previous version of addon (if it exists) once the new one is downloaded
            // Commons IO moveFile refuses an existing destination, which is why the delete above
            // comes first.
            FileUtils.moveFile(download, destination);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
