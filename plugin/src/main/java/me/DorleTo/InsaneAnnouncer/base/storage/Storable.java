package me.DorleTo.InsaneAnnouncer.base.storage;

import me.DorleTo.InsaneAnnouncer.base.TechPlugin;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

/**
 * An object kept in a storage under its key. Loaded objects are made without their constructor,
 * then get setKey, setState and onMount.
 */
public abstract class Storable {

    /**
     * Set by SimpleStorage on load and create. sync and destroy need it.
     */
    SimpleStorage<?> storage;

    /**
     * Used as the storage key. It must not change after create, or save and remove act on another
     * entry.
     */
    public abstract String getKey();

    public abstract void setKey(String key);

    public abstract JsonObject getState();

    public abstract void setState(JsonObject state, TechPlugin plugin);

    public abstract void onMount(TechPlugin plugin);

    /**
     * Saves the current state now.
     */
    protected void sync() {
        storage.save(this);
    }

    /**
     * Removes this object from its storage and from memory.
     */
    protected void destroy() {
        // The storage reference is kept, so a later sync saves the object again under its key.
        storage.remove(this);
    }
}
