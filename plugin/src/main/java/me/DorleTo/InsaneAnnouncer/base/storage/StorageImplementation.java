package me.DorleTo.InsaneAnnouncer.base.storage;

import java.util.Map;

import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

/**
 * Where the states of one storage are kept, key -> state. Implementations have a constructor
 * (TechPlugin plugin, String name).
 */
public interface StorageImplementation {

    /**
     * Every saved state by key.
     */
    Map<String, JsonObject> load();

    /**
     * Adds the state under the key, or replaces the one already there.
     */
    void save(String key, JsonObject state);

    /**
     * Removes the state under the key.
     */
    void remove(String key);
}
