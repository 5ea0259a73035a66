/*
 * Holds one text line of an announcement plus a centering flag, and turns it into a chat message
 * for a player or into JSON for storage. Both setters ask the owning Message to sync, so edits to
 * a line are persisted through the message that holds it.
 */
package me.DorleTo.InsaneAnnouncer.storage;

import java.util.Objects;

import me.DorleTo.InsaneAnnouncer.PlaceholderAPIHook;
import me.DorleTo.InsaneAnnouncer.base.visual.Text;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Line {

    private final Message message;
    private String text;
    private boolean centered;

    public Line(Message message, String text, boolean centered) {
        this.message = message;
        this.text = text;
        this.centered = centered;
    }

    public void setText(String text) {
        this.text = text;
        message.syncManually();
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        message.syncManually();
    }

    public String getText() {
        return text;
    }

    public boolean isCentered() {
        return centered;
    }

    /**
     * The order matters: placeholders are filled after coloring, and centering runs last so the
     * alignment to width 320 is measured on the final text.
     */
    public void sendLine(Player p) {
        String text = Text.color(this.text);

        if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI"))
            text = PlaceholderAPIHook.setPlaceholders(p, text);

        if (centered) {
            CharacterSequence sequence = new CharacterSequence(text);
            text = sequence.getAlignedString(320, CharacterSequence.AlignmentPosition.CENTER);
        }

        p.sendMessage(text);
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("text", this.text);

        if(jsonObject.get("centered") == null)
            jsonObject.addProperty("centered", centered);

        jsonObject.addProperty("centered", centered);

        return jsonObject;
    }

    /**
     * A missing "centered" key is first written into the given object as false, so entries without
     * it load as not centered.
     */
    public static Line fromJsonObject(Message message, JsonObject jsonObject) {

        if(jsonObject.get("centered") == null)
            jsonObject.addProperty("centered", false);

        return new Line(message, jsonObject.get("text").getAsString(), jsonObject.get("centered").getAsBoolean());
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    /**
     * Equality and hashCode use only the text, so two lines with the same text but different
     * centering are equal, and Message.removeLine removes the first line whose text matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Line line = (Line) o;
        return Objects.equals(text, line.text);
    }
}
