/*
 * Holds one line of an announcement, its raw text and a centering flag, and turns it into chat
 * output for a player. Each setter asks the owning message to sync, and lines are saved to and
 * loaded from JSON objects with "text" and "centered" properties.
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
        // "newLine" marks an empty line
        if (text.equalsIgnoreCase("newLine"))
            return "";

        return text;
    }

    public boolean isCentered() {
        return centered;
    }

    public void sendLine(Player p) {
        if (text.equalsIgnoreCase("newLine")) {
            p.sendMessage("");
            return;
        }

        // Colour codes are translated first, then PlaceholderAPI placeholders are filled only when
        // that plugin is enabled, and centering comes last so it works on the final text, aligned
        // to a width of 320.
        String text = Text.color(this.text);

        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI"))
            text = PlaceholderAPIHook.setPlaceholders(p, text);

        if (centered) {
            CharacterSequence sequence = new CharacterSequence(text);
            text = sequence.getAlignedString(320, CharacterSequence.AlignmentPosition.CENTER);
        }

        p.sendMessage(text);
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("text", text);

        if (jsonObject.get("centered") == null)
            jsonObject.addProperty("centered", centered);

        jsonObject.addProperty("centered", centered);

        return jsonObject;
    }

    public static Line fromJsonObject(Message message, JsonObject jsonObject) {
        // A missing "centered" property defaults to false, and that default is written into the
        // passed object itself.
        if (jsonObject.get("centered") == null)
            jsonObject.addProperty("centered", false);

        return new Line(message,
                jsonObject.get("text").getAsString(),
                jsonObject.get("centered").getAsBoolean()
        );
    }

    /**
     * Equality and hash use only the text, so two lines differing only in centering count as
     * equal.
     */
    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Line line = (Line) o;
        return Objects.equals(text, line.text);
    }
}
