package me.DorleTo.InsaneAnnouncer.base.gui;

import java.util.ArrayList;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;

/**
 * One slot of a screen while it is built: its item and what a click on it does.
 */
public class Button {

    /**
     * Screens create a new Button for each slot on every redraw, so item and actions never carry
     * over between frames.
     */
    private final ItemBuilder item = new ItemBuilder();
    private final List<Action> actions = new ArrayList<>();

    public Button material(XMaterial material) {
        item.material(material);
        return this;
    }

    public Button name(String name) {
        item.name(name);
        return this;
    }

    /**
     * Replaces the lore; appendLore on item() adds to it.
     */
    public Button lore(String... lore) {
        item.lore(lore);
        return this;
    }

    public ItemBuilder item() {
        return item;
    }

    /**
     * Actions are kept in adding order and all of them run on a click; adding one never replaces
     * an earlier one.
     */
    public Button action(Action action) {
        actions.add(action);
        return this;
    }

    public List<Action> getActions() {
        return actions;
    }
}
