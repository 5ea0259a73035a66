/*
 * Pageable menu listing every Bukkit Sound, where subclasses decide which sound is current through
 * getSelection and what choosing one does through select. construct builds each entry: the
 * selected sound shows as a lime pane with a yellow name and an extra description line, the others
 * as a music disc with an aqua name. Right click previews a sound to the viewer; any other click
 * toggles it, passing null to select when the current selection is clicked again. Search matches
 * either the constant name or the readable name from Tools.getEnumName.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.gui.ActionType;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.legacy.Tools;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public abstract class SendSoundSelector extends PageableGUI<Sound> {

    public SendSoundSelector(Player p, InsaneAnnouncer plugin) {
        super(p, plugin);
    }

    private static final Phrase TITLE = Phrase.create("sendSoundSelector.title", "Select Sending Sound");

    @Override
    public String getTitle() {
        return TITLE.get();
    }


    public abstract Sound getSelection();
    public abstract void select(Sound sound);

    @Override
    public Sound[] getObjects() {
        return Sound.values();
    }

    @Override
    public SearchFeature<Sound> getSearch() {
        return new BasicSearch<Sound>() {
            @Override
            public String[] getSearchableText(Sound sound) {
                return new String[] { sound.name(), Tools.getEnumName(sound) };
            }
        };
    }

    private static final Phrase LORE_LEFT_CLICK =  Phrase.create("sendSoundSelector.button.lore.leftClick", "**Left Click** to %action% this sound", Colors.GRAY, Colors.AQUA);
    private static final Phrase LORE_ACTION_UNSELECT =  Phrase.create("sendSoundSelector.button.lore.action.unselect", "unselect", Colors.GRAY);
    private static final Phrase LORE_ACTION_SELECT =  Phrase.create("sendSoundSelector.button.lore.action.select", "select", Colors.GRAY);
    private static final Phrase LORE_RIGHT_CLICK =  Phrase.create("sendSoundSelector.button.lore.rightClick", "**Right Click** to play this sound", Colors.GRAY, Colors.AQUA);
    private static final Phrase LORE_DESC =  Phrase.create("sendSoundSelector.button.lore.desc", "This sound will be played on message sending", Colors.GRAY);

    @Override
    public void construct(Button button, Sound sound) {
        // The selection is read once while the button is built; the click handler compares against
        // this captured value, not the selection at click time.
        Sound selection = getSelection();
        boolean selected = selection != null && selection.equals(sound);

        button.material(selected ? XMaterial.LIME_STAINED_GLASS_PANE : XMaterial.MUSIC_DISC_CHIRP)
                .name(Animation.wave(Tools.getEnumName(sound), selected ? Colors.YELLOW : Colors.AQUA, Colors.WHITE))
                .lore(LORE_LEFT_CLICK.get().replace("%action%", selected ? LORE_ACTION_UNSELECT.get() : LORE_ACTION_SELECT.get()), LORE_RIGHT_CLICK.get());

        if(selected)
            button.item().appendLore("", LORE_DESC.get());

        button.action(type -> {
            // A right click only plays the sound to the viewing player and leaves the selection
            // unchanged.
            if(type == ActionType.RIGHT){
                p.playSound(p.getLocation(), sound, 10, 1);
                return;
            }

            // Clicking the sound that was selected passes null, clearing the selection; clicking
            // any other sound selects it.
            select(selection == sound ? null : sound);
        });
    }
}
