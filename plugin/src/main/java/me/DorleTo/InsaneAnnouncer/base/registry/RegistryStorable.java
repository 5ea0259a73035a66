package me.DorleTo.InsaneAnnouncer.base.registry;

import me.DorleTo.InsaneAnnouncer.base.storage.StorageImplementation;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

/**
 * A single object kept under a fixed key in the registry. Subclasses need a no-argument
 * constructor; setState gets the saved state only when one was saved.
 */
public abstract class RegistryStorable {

    /**
     * Fixed at construction; sync always saves under this key.
     */
    private final String key;
    /**
     * Package-private so the registry in this package can set it. sync needs it set first.
     */
    StorageImplementation storage;

    public RegistryStorable(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract void setState(JsonObject state);

    public abstract JsonObject getState();

    /**
     * Saves getState() now.
     */
    protected void sync() {
        // Writes the full current state, not just the changes.
        storage.save(key, getState());
    }
}
