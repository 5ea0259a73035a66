/*
 * Holds the whole file as one JsonObject, read once in the constructor. load hands out deep copies
 * of the entries. save and remove change that object and then rewrite the entire file,
 * pretty-printed and with nulls kept.
 */
package me.DorleTo.InsaneAnnouncer.base.storage.implementations;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import me.DorleTo.InsaneAnnouncer.base.TechPlugin;
import me.DorleTo.InsaneAnnouncer.base.storage.StorageImplementation;
import me.DorleTo.InsaneAnnouncer.dependencies.commons.io.FileUtils;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.GsonBuilder;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonElement;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonParser;

/**
 * Keeps the states in "NAME.json" in the plug-in folder (key -> state), read once and rewritten on
 * each save or remove.
 */
public class LocalFile implements StorageImplementation {

    private final File file;
    private final JsonObject data;

    public LocalFile(TechPlugin plugin, String name) {
        this.file = new File(plugin.getPluginFolder(), name + ".json");
        try {
            // A missing file starts empty; an existing one must hold a JSON object, and load
            // expects each of its values to be an object too.
            this.data = file.exists() ? JsonParser.parseString(FileUtils.readFileToString(file, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    @Override
    public Map<String, JsonObject> load() {
        Map<String, JsonObject> states = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            // Deep copies, so a caller that edits a loaded state leaves data unchanged until it
            // saves.
            states.put(entry.getKey(), entry.getValue().getAsJsonObject().deepCopy());
        }
        return states;
    }

    @Override
    public void save(String key, JsonObject state) {
        // add replaces any state already kept under the key.
        data.add(key, state);
        write();
    }

    @Override
    public void remove(String key) {
        data.remove(key);
        write();
    }

    private void write() {
        try {
            // Each write serialises every entry, so the cost grows with the number of keys.
            FileUtils.writeStringToFile(file, new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
