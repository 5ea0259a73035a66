/*
 * Keeps the objects of one Storable type in memory by key and writes each change through to a
 * StorageImplementation. The map is filled from load on first use, or in the constructor with
 * preload. Storable.sync and destroy call back into save and remove, so every object gets its
 * storage field before anything else.
 */
package me.DorleTo.InsaneAnnouncer.base.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import me.DorleTo.InsaneAnnouncer.base.TechPlugin;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.internal.UnsafeAllocator;

/**
 * A storage that keeps one object per key in memory and saves each change through its
 * implementation (created as implementation(plugin, name)). With preload the objects are loaded
 * at once, otherwise on first use.
 */
public class SimpleStorage<T extends Storable> implements Storage<T> {

    private final TechPlugin plugin;
    private final Class<T> type;
    private final StorageImplementation implementation;

    /**
     * Null until the first objects() call.
     */
    private Map<String, T> objects;

    public SimpleStorage(TechPlugin plugin, String name, Class<T> type, Class<? extends StorageImplementation> implementation, boolean preload) {
        this.plugin = plugin;
        this.type = type;
        try {
            // The implementation class needs a public (TechPlugin, String) constructor; any
            // reflective failure becomes an IllegalStateException.
            this.implementation = implementation.getConstructor(TechPlugin.class, String.class).newInstance(plugin, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create storage " + name, e);
        }
        if (preload) objects();
    }

    /**
     * Saved objects are made without a constructor, then get their key, state and mount.
     */
    private Map<String, T> objects() {
        if (objects != null) return objects;
        // Keeps the order load returns, such as MySQL's key order.
        objects = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> entry : implementation.load().entrySet()) {
            T object;
            try {
                object = UnsafeAllocator.INSTANCE.newInstance(type);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            // The storage is set before setState and onMount so that they can already call sync.
            object.storage = this;
            object.setKey(entry.getKey());
            object.setState(entry.getValue(), plugin);
            object.onMount(plugin);
            objects.put(entry.getKey(), object);
        }
        return objects;
    }

    @Override
    public Collection<T> get() {
        return new ArrayList<>(objects().values());
    }

    @Override
    public T create(T object) {
        object.storage = this;
        // An object with an existing key replaces the old one in memory; it is saved before
        // onMount runs.
        objects().put(object.getKey(), object);
        save(object);
        object.onMount(plugin);
        return object;
    }

    @Override
    public int getNextNumericId() {
        int highest = 0;
        for (String key : objects().keySet()) {
            // Only keys of 1 to 9 digits count, so parseInt cannot overflow; keys "7", "12" and
            // "abc" give 13.
            if (key.matches("\\d{1,9}")) highest = Math.max(highest, Integer.parseInt(key));
        }
        return highest + 1;
    }

    void save(Storable object) {
        implementation.save(object.getKey(), object.getState());
    }

    void remove(Storable object) {
        // Drops the object from memory, then from the backend.
        objects().remove(object.getKey());
        implementation.remove(object.getKey());
    }
}
