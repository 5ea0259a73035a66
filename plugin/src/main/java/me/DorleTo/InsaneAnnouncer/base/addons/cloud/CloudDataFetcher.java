/*
 * A background thread that downloads a JSON object mapping names to CloudAddon entries from
 * getUrl, then sleeps 45 minutes and repeats until onDisable. A successful fetch replaces the
 * whole map and marks the cloud online. A failed fetch keeps the previous map but marks it
 * offline. The thread starts inside the constructor.
 */
package me.DorleTo.InsaneAnnouncer.base.addons.cloud;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.DorleTo.InsaneAnnouncer.dependencies.commons.io.IOUtils;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.GsonBuilder;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.internal.LinkedTreeMap;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.reflect.TypeToken;

public abstract class CloudDataFetcher extends Thread {

    private LinkedTreeMap<String, CloudAddon> addons = new LinkedTreeMap<>();
    private boolean running = true;

    private long lastFetch = -1;
    private boolean online = false;

    public CloudDataFetcher() {
        start();
    }

    public abstract String getUrl();
    public abstract CloudFileType getFileType();

    @Override
    public void run() {
        while(running) {
            fetch();

            try {
                sleep(TimeUnit.MINUTES.toMillis(45));
            } catch (InterruptedException e) {
                // The interrupt sent by onDisable is expected, so the trace is printed only while
                // still running.
                if (running) e.printStackTrace();
            }
        }
    }

    public void onDisable() {
        // Clearing running before the interrupt makes the loop exit once the sleep is cut short.
        running = false;
        interrupt();
    }

    private void fetch() {
        try {
            // Only @Expose fields of CloudAddon are filled. Any exception, from network or
            // parsing, lands in the catch below.
            addons = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(IOUtils.toString(new URL(getUrl()), StandardCharsets.UTF_8), new TypeToken<Map<String, CloudAddon>>(){}.getType());
            lastFetch = System.currentTimeMillis();
            online = true;
        } catch (Exception e) {
            // addons and lastFetch keep their last successful values.
            online = false;
        }

    }

    public boolean isOnline() {
        return online;
    }

    public long getLastFetch() {
        return lastFetch;
    }

    public List<CloudAddon> getAddons() {
        // Map keys are dropped; callers match on CloudAddon.getName instead.
        return new ArrayList<>(addons.values());
    }
}
