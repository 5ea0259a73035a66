/*
 * Runs an AddonManager against a cloud.json list and a local HTTP server. The manager's fetcher
 * thread reads the list, and the marketplace screen shows it. A click downloads an addon while the
 * screen shows loading, and the Loader subclass records each load and unload. The HTTP handler
 * waits on a latch, so the loading screen can be checked before the file arrives. A final part
 * checks that a fetcher whose file is missing reports offline with no addons.
 */
package me.DorleTo.InsaneAnnouncer.base.addons;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import me.DorleTo.InsaneAnnouncer.PluginTest;
import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.addons.cloud.CloudDataFetcher;
import me.DorleTo.InsaneAnnouncer.base.addons.cloud.CloudFileType;
import me.DorleTo.InsaneAnnouncer.base.addons.gui.AddonsOverview;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;
import net.md_5.bungee.api.ChatColor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The addon classes for a plug-in that supplies an AddonManager: marketplace list from a JSON file,
 * download, the loader's sync and the screens.
 */
class AddonsTest extends PluginTest {

    /**
     * Synchronized because the loader may add events on threads other than the test's.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private AddonManager manager;

    /** Records what it loads and unloads; an addon's name is its file name without extension. */
    private class Loader extends AddonLoader {
        @Override
        protected void load(File file) {
            events.add("load " + file.getName());
            // The version is fixed at 1.0, older than the marketplace's 2.0, so the installed
            // addon is shown as outdated.
            loaded.put(file, InstalledAddon.newLoadedAddon(plugin, file, file.getName().replace(".yml", ""), "1.0", "Ann", null));
        }

        @Override
        protected void unload(InstalledAddon addon) {
            events.add("unload " + addon.getName());
            // Removing by the addon's file undoes the put made in load.
            loaded.remove(addon.getAddonFile());
        }
    }

    /** Waits until the fetcher's first fetch is over and it sleeps. */
    private static void fetched(Thread fetcher) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds, for TIMED_WAITING, which is taken as
        // the fetcher sleeping after its first fetch.
        for (int i = 0; i < 100 && fetcher.getState() != Thread.State.TIMED_WAITING; i++) Thread.sleep(50);
        assertEquals(Thread.State.TIMED_WAITING, fetcher.getState());
    }

    private String plain(int slot) {
        return ChatColor.stripColor(slot("A", slot));
    }

    @Test
    void marketplaceDownloadSyncAndUninstall() throws Exception {
        // The addon's file is served once the test lets it go (or after 5 seconds).
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free loopback port, and the URL below reads it back.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/good.yml", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The length 5 matches the five bytes of "hello".
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("hello".getBytes());
            exchange.close();
        });
        http.start();
        String url = "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/good.yml";
        File cloud = new File(dir, "cloud.json");
        // The Evil entry's name contains "../" and uses the same URL, to check that installing it
        // writes nothing outside Addons.
        Files.write(cloud.toPath(), ("{\"Good\":{\"name\":\"Good\",\"version\":\"2.0\",\"author\":\"Ann\",\"url\":\"" + url + "\"},"
                + "\"Evil\":{\"name\":\"../evil\",\"version\":\"1\",\"author\":\"Eve\",\"url\":\"" + url + "\"}}").getBytes());
        // A file in Addons that the loader's sync should not load.
        write("Addons/notes.txt", "not an addon");
        // A minimal plug-in whose getAddonManager returns the field set below, which the addon
        // screens ask for.
        SpigotTechPlugin tech = new SpigotTechPlugin(bootstrap) {
            @Override
            public void onEnable() {
            }

            @Override
            protected void onDisable() {
            }

            @Override
            public AddonManager getAddonManager() {
                return manager;
            }
        };
        // The manager is built on the main thread. Its URL is a file URI, so the fetcher reads the
        // list from disk.
        onMain(() -> manager = new AddonManager(cloud.toURI().toString(), CloudFileType.YML, new Loader(), tech));
        fetched(manager.getCloud());
        assertTrue(manager.isCloudOnline());

        onMain(() -> new AddonsOverview(server.join("A"), Colors.AQUA, tech) {
            @Override
            public void onBack() {
            }
        });
        assertTrue(plain(12).contains("Click to browse our marketplace"));
        click("A", 12);
        assertEquals("Addons > Marketplace (54 slots)", screen("A"));
        assertTrue(plain(1).startsWith("1 WHITE_STAINED_GLASS Good v2.0\nClick to install this addon"));
        assertTrue(plain(2).startsWith("2 WHITE_STAINED_GLASS ../evil v1\nClick to install this addon"));
        // Slot 1 installs Good. The latch still holds the download back at this point.
        click("A", 1);
        // The server thread goes on while the addon downloads, and shows that it loads.
        assertEquals("Loading... (54 slots)", screen("A"));
        release.countDown();
        // Waits up to about 5 seconds for the file before stopping the server.
        for (int i = 0; i < 100 && !file("Addons/Good.yml").exists(); i++) Thread.sleep(50);
        http.stop(0);
        server.waitTicks(3);
        click("A", 2);
        // Addons/../evil.yml would resolve to evil.yml in the data folder.
        assertFalse(file("evil.yml").exists());
        assertEquals("hello", read("Addons/Good.yml"));
        // 25 ticks give the loader's sync time to load Good.yml. notes.txt is not loaded.
        server.waitTicks(25);
        assertEquals("[load Good.yml]", events.toString());

        click("A", 46);
        // Slot 46 goes back to the overview, whose slot 16 counts the installed addons.
        assertTrue(plain(16).contains("Amount: 1"));
        click("A", 16);
        assertEquals("1 ORANGE_STAINED_GLASS Good v1.0\nAuthor: Ann\n\nA newer version is available\n\nClick to uninstall this addon\n", plain(1));
        click("A", 1);
        server.waitTicks(25);
        // Uninstalling unloads by the name "Good", and its slot empties.
        assertEquals("[load Good.yml, unload Good]", events.toString());
        assertEquals("", plain(1));

        // A fetcher pointing at a missing file, to show the offline state.
        CloudDataFetcher offline = new CloudDataFetcher() {
            @Override
            public String getUrl() {
                return new File(dir, "missing.json").toURI().toString();
            }

            @Override
            public CloudFileType getFileType() {
                return CloudFileType.YML;
            }
        };
        fetched(offline);
        assertFalse(offline.isOnline());
        assertTrue(offline.getAddons().isEmpty());
    }
}
