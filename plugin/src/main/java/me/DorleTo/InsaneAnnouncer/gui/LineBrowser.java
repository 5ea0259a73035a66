/*
 * Shows the lines of one message as a paged, searchable list. getObjects gives the paging base the
 * current lines as an array, the search matches on line text, and construct(Button, Line) builds
 * one entry per line. On an entry, left click replaces the text through chat input, right click
 * removes the line and Q toggles centering. The add button in slot 53 appends a line through chat
 * input. Each chat input reopens the browser when it gives a result or closes, so the list is
 * rebuilt from the message.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.dialog.UserInput;
import me.DorleTo.InsaneAnnouncer.base.gui.ActionType;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;
import me.DorleTo.InsaneAnnouncer.storage.Line;
import me.DorleTo.InsaneAnnouncer.storage.Message;

import org.bukkit.entity.Player;

public abstract class LineBrowser extends PageableGUI<Line> {

    private final InsaneAnnouncer plugin;
    /**
     * The message whose lines are listed; the edit, remove and add actions all change it directly.
     */
    private final Message message;

    public LineBrowser(Player p, InsaneAnnouncer plugin, Message message) {
        super(p, plugin);
        this.plugin = plugin;
        this.message = message;
    }

    private static final Phrase TITLE = Phrase.create("lineBrowser.title", "Message > Lines");

    @Override
    public String getTitle() {
        return TITLE.get();
    }

    @Override
    public SearchFeature<Line> getSearch() {
        // Only the line's text is searched; the centered flag plays no part in matching.
        return new BasicSearch<Line>() {
            @Override
            public String[] getSearchableText(Line line) {
                return new String[] {line.getText()};
            }
        };
    }

    private static final Phrase BUTTON_LORE_LEFT_CLICK = Phrase.create("lineBrowser.button.lore.leftClick", "**Left Click** to edit", Colors.GRAY, Colors.AQUA);
    private static final Phrase BUTTON_LORE_HOVER_Q = Phrase.create("lineBrowser.button.lore.hoverQ", "**Hover** + **Q** to center", Colors.GRAY, Colors.AQUA, Colors.AQUA);
    private static final Phrase BUTTON_LORE_RIGHT_CLICK = Phrase.create("lineBrowser.button.lore.rightClick", "**Right Click** to delete", Colors.GRAY, Colors.AQUA);
    private static final Phrase BUTTON_LORE_CENTERED = Phrase.create("lineBrowser.button.lore.centered", "This line is centered", Colors.GREEN);
    private static final Phrase BUTTON_USER_INPUT_TITLE_MAIN = Phrase.create("lineBrowser.button.userInput.title.main", "Edit Message", Colors.AQUA);
    private static final Phrase BUTTON_USER_INPUT_TITLE_SUB = Phrase.create("lineBrowser.button.userInput.title.sub", "Type in the message in Chat", Colors.GRAY);

    @Override
    public void construct(Button button, Line line) {
        button.material(XMaterial.PAPER)
                .name(line.getText())
                .lore(BUTTON_LORE_LEFT_CLICK.get(), BUTTON_LORE_HOVER_Q.get(), BUTTON_LORE_RIGHT_CLICK.get());

        // Centered lines get a blank spacer and then a green note under the controls.
        if (line.isCentered()) {
            button.item().appendLore(" ");
            button.item().appendLore(BUTTON_LORE_CENTERED.get());
        }

        // Each click type matches at most one of the three checks below, so one click does one
        // thing.
        button.action(type -> {
            if (type == ActionType.LEFT) {
                new UserInput(p, plugin, BUTTON_USER_INPUT_TITLE_MAIN.get(), BUTTON_USER_INPUT_TITLE_SUB.get(), "") {
                    @Override
                    public void onClose(Player player) {
                        LineBrowser.this.reopen();
                    }

                    @Override
                    public boolean onResult(String result) {
                        // The typed text replaces the line's text as is, and reopening rebuilds
                        // the entry with the new name.
                        line.setText(result);
                        LineBrowser.this.reopen();
                        return true;
                    }
                };
            }

            if (type == ActionType.RIGHT)
                message.removeLine(line);

            // Q flips centering, so pressing it twice leaves the line as it was.
            if (type == ActionType.Q)
                line.setCentered(!line.isCentered());


        });
    }

    @Override
    protected void construct(Model model) {
        // The base paging layout is built first, and the add button then goes in slot 53, in the
        // bottom row of a six-row grid.
        super.construct(model);

        model.button(53, this::AddButton);
    }

    private static final Phrase ADD_BUTTON_NAME = Phrase.create("lineBrowser.addButton.name", "Add Line");
    private static final Phrase ADD_BUTTON_LORE_CLICK = Phrase.create("lineBrowser.addButton.addButton.lore.click", "Click to add a line", Colors.GRAY);
    private static final Phrase ADD_BUTTON_USER_INPUT_TITLE_MAIN = Phrase.create("lineBrowser.addButton.userInput.title.main", "Add Line", Colors.AQUA);
    private static final Phrase ADD_BUTTON_USER_INPUT_TITLE_SUB = Phrase.create("lineBrowser.addButton.userInput.title.sub", "Type in the line in Chat", Colors.GRAY);

    /**
     * Any click type opens the chat input; the typed text becomes a new line of the message.
     */
    private void AddButton(Button button) {
        button.material(XMaterial.ANVIL)
                .name(Animation.fading(ADD_BUTTON_NAME.get(), Colors.AQUA, Colors.WHITE))
                .lore(ADD_BUTTON_LORE_CLICK.get());

        button.action(type -> {
            new UserInput(p, plugin, ADD_BUTTON_USER_INPUT_TITLE_MAIN.get(), ADD_BUTTON_USER_INPUT_TITLE_SUB.get(), "") {
                @Override
                public boolean onResult(String result) {
                    LineBrowser.this.message.addLine(result);
                    LineBrowser.this.reopen();
                    return true;
                }

                @Override
                public void onClose(Player player) {
                    LineBrowser.this.reopen();
                }
            };
        });
    }

    @Override
    public Line[] getObjects() {
        // Copies the lines into a new array each call. Passing a zero-length array makes toArray
        // allocate one of the right size, so later list changes show only when this is called
        // again.
        return message.getLines().toArray(new Line[0]);
    }
}
