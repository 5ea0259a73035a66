package me.DorleTo.InsaneAnnouncer.base.gui.pageableview;

/**
 * Decides which objects of a PageableGUI match a search query.
 */
public interface SearchFeature<T> {

    /**
     * Called for each object on every redraw while a search query is set.
     */
    boolean matches(T object, String query);
}
