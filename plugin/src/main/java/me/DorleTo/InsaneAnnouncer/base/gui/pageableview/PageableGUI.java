/*
 * Builds a paged, searchable list screen for any kind of object. Each construct call filters
 * getObjects through getSearch by the current query, clamps the page to the filtered result, fills
 * slots 1-45 with that page's objects and adds the back, page and search buttons on the bottom
 * row. The fields page and query live across frames. The page and search buttons change them, and
 * the chat search prompt reopens the screen once it is answered or closed.
 */
package me.DorleTo.InsaneAnnouncer.base.gui.pageableview;

import java.util.ArrayList;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.dialog.UserInput;
import me.DorleTo.InsaneAnnouncer.base.gui.ActionType;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.GUI;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.legacy.Common;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.entity.Player;

/**
 * 54-slot list of objects, 45 a page in slots 1-45, filtered by a search. Bottom row: 46 back (with
 * hasBackButton), 48 previous page, 50 search, 52 next page; 49, 51 and 53 are left to subclasses.
 */
public abstract class PageableGUI<T> extends GUI {

    /**
     * Slots 1-45 hold objects, which leaves the bottom row of 9 in the 54-slot screen for the
     * controls.
     */
    private static final int PAGE_SIZE = 45;

    /**
     * Zero-based index of the page shown; construct clamps it when the filtered list gets shorter.
     */
    private int page;
    /**
     * Current search text; null means no filter.
     */
    private String query;

    public PageableGUI(Player p, SpigotTechPlugin plugin) {
        super(p, plugin);
    }

    public abstract String getTitle();

    public abstract SearchFeature<T> getSearch();

    /**
     * Fills the button of one object; construct hands it to the slot as the entry.
     */
    public abstract void construct(Button button, T object);

    public abstract T[] getObjects();

    public abstract void onBack();

    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected void construct(Model model) {
        SearchFeature<T> search = getSearch();
        List<T> shown = new ArrayList<>();
        for (T object : getObjects()) {
            // With no query every object is listed and the search is not consulted.
            if (query == null || search.matches(object, query)) shown.add(object);
        }

        // Ceiling division with a floor of one page: 0 objects give 1 page, 45 give 1, 46 give 2,
        // 91 give 3.
        int pages = Math.max(1, (shown.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        // A new filter can shrink the list; page 2 with 50 matches (2 pages) becomes page 1.
        page = Math.min(page, pages - 1);

        model.setTitle(getTitle());
        model.setSlots(54);

        // Stops at the end of the list, so the last page leaves later slots empty; page 1 of 50
        // objects fills slots 1-5 with objects 45-49.
        for (int i = 0; i < PAGE_SIZE && page * PAGE_SIZE + i < shown.size(); i++) {
            T object = shown.get(page * PAGE_SIZE + i);
            // Model slots count from 1, hence i + 1.
            model.button(i + 1, button -> construct(button, object));
        }

        if (hasBackButton()) model.button(46, button -> Common.BackButton(button, type -> onBack()));
        // The previous arrow appears only after the first page and the next arrow only before the
        // last, so a target is always within 0..pages-1.
        if (page > 0) model.button(48, button -> PageButton(button, PREVIOUS_NAME, page - 1, pages));
        model.button(50, this::SearchButton);
        if (page < pages - 1) model.button(52, button -> PageButton(button, NEXT_NAME, page + 1, pages));
    }

    private static final Phrase PREVIOUS_NAME = Phrase.create("pageableGUI.previousPage.name", "Previous Page");
    private static final Phrase NEXT_NAME = Phrase.create("pageableGUI.nextPage.name", "Next Page");
    private static final Phrase PAGE_LORE = Phrase.create("pageableGUI.page.lore", "Click to open page **%page%** of **%pages%**", Colors.GRAY, Colors.YELLOW, Colors.YELLOW);

    /**
     * The target is zero-based; target 1 of 3 pages reads "page 2 of 3" in the lore.
     */
    private void PageButton(Button button, Phrase name, int target, int pages) {
        button.material(XMaterial.ARROW)
                .name(Animation.wave(name.get(), Colors.AQUA, Colors.WHITE))
                .lore(PAGE_LORE.get().replace("%page%", String.valueOf(target + 1)).replace("%pages%", String.valueOf(pages)));

        // Only the field changes; the next construct shows that page and clamps it.
        button.action(type -> page = target);
    }

    private static final Phrase SEARCH_NAME = Phrase.create("pageableGUI.search.name", "Search");
    private static final Phrase SEARCH_LORE_LEFT_CLICK = Phrase.create("pageableGUI.search.lore.leftClick", "**Left Click** to search", Colors.GRAY, Colors.AQUA);
    private static final Phrase SEARCH_LORE_RIGHT_CLICK = Phrase.create("pageableGUI.search.lore.rightClick", "**Right Click** to clear the search", Colors.GRAY, Colors.AQUA);
    private static final Phrase SEARCH_LORE_QUERY = Phrase.create("pageableGUI.search.lore.query", "Search:", Colors.GRAY);
    private static final Phrase SEARCH_LORE_QUERY_NONE = Phrase.create("pageableGUI.search.lore.query.none", "None", Colors.RED);
    private static final Phrase SEARCH_USER_INPUT_TITLE_MAIN = Phrase.create("pageableGUI.search.userInput.title.main", "Search", Colors.AQUA);
    private static final Phrase SEARCH_USER_INPUT_TITLE_SUB = Phrase.create("pageableGUI.search.userInput.title.sub", "Type in your search in Chat", Colors.GRAY);

    private void SearchButton(Button button) {
        button.material(XMaterial.OAK_SIGN)
                .name(Animation.wave(SEARCH_NAME.get(), Colors.AQUA, Colors.WHITE))
                .lore(SEARCH_LORE_LEFT_CLICK.get(), SEARCH_LORE_RIGHT_CLICK.get(), "",
                        SEARCH_LORE_QUERY.get() + " " + (query == null ? SEARCH_LORE_QUERY_NONE.get() : "§e" + query));

        button.action(type -> {
            // Right click drops the filter and goes back to the first page.
            if (type == ActionType.RIGHT) {
                query = null;
                page = 0;
            } else if (type == ActionType.LEFT) {
                // Left click asks for the query in chat; the anonymous input writes back into this
                // screen's fields.
                new UserInput(p, plugin, SEARCH_USER_INPUT_TITLE_MAIN.get(), SEARCH_USER_INPUT_TITLE_SUB.get(), "") {
                    @Override
                    public boolean onResult(String result) {
                        query = result;
                        // The old page may not fit the new result, so the search starts at the
                        // first page.
                        page = 0;
                        PageableGUI.this.reopen();
                        return true;
                    }

                    @Override
                    public void onClose(Player player) {
                        // Closing without an answer reopens the screen with the query unchanged.
                        PageableGUI.this.reopen();
                    }
                };
            }
        });
    }
}
