package me.DorleTo.InsaneAnnouncer.base.gui;

import java.util.HashMap;
import java.util.Map;

/**
 * One frame of a screen: its title, its size and an entry per slot, slots counted from 1.
 */
public class Model {

    private final Map<Integer, Entry> entries = new HashMap<>();
    private String title;
    private int slots;

    /**
     * A later call for the same slot replaces the earlier entry; GUI draws only slots 1 to the
     * size.
     */
    public void button(int slot, Entry entry) {
        entries.put(slot, entry);
    }

    public Map<Integer, Entry> getEntries() {
        return entries;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSlots() {
        return slots;
    }

    public void setSlots(int slots) {
        this.slots = slots;
    }
}
