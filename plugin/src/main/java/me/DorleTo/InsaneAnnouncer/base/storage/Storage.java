package me.DorleTo.InsaneAnnouncer.base.storage;

import java.util.Collection;

/**
 * The objects of one kind, kept in memory and saved.
 */
public interface Storage<T extends Storable> {

    /**
     * All objects (a copy of the collection; the objects are the shared ones).
     */
    Collection<T> get();

    /**
     * Saves and mounts the object, and returns it.
     */
    T create(T object);

    /**
     * The highest numeric key + 1; 1 when there is none.
     */
    int getNextNumericId();
}
