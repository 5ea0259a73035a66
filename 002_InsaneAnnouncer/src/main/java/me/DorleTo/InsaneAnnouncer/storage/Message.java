/*
 * Represents one numbered announcement made of Line objects, with an optional receive permission,
 * a repeat delay and an optional sound. send delivers every line to each online player who passes
 * the permission check, then records the send time in the plugin's timing registry. The plugin
 * reference is set only in onMount, so remove and the timing methods need the message mounted
 * first. getState and setState convert settings and lines to and from JSON, and every setter calls
 * sync after changing its field.
 */
package me.DorleTo.InsaneAnnouncer.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.TechPlugin;
import me.DorleTo.InsaneAnnouncer.base.storage.Storable;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonArray;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Message extends Storable {

    private InsaneAnnouncer plugin;

    private int id;
    private boolean permissionRequired;
    private int repeatDelay;
    private Sound receiveSound;
    private List<Line> lines;

    public Message(int id, boolean permissionRequired, int repeatDelay, Sound receiveSound) {
        this.id = id;
        this.permissionRequired = permissionRequired;
        this.repeatDelay = repeatDelay;
        this.receiveSound = receiveSound;
        this.lines = new ArrayList<>();
    }

    public void remove() {
        destroy();
        plugin.getTimingRegistry().unregister(this);
    }

    public void addLine(String message) {
        lines.add(new Line(this, message, false));
        sync();
    }

    public void removeLine(Line line) {
        lines.remove(line);
        sync();
    }

    /**
     * With permissionRequired false every online player receives it; otherwise only holders of the
     * per-id permission, for example insaneannouncer.message.5 for id 5.
     */
    public void send() {
        Bukkit.getOnlinePlayers().stream()
                .filter(p -> !permissionRequired || p.hasPermission(getReceivePermission())).forEach(p -> {
            sendForPlayer(p);
        });

        setLastSentTime(System.currentTimeMillis());
    }

    public void sendForPlayer(Player p) {
        getLines().forEach(all -> {
            all.sendLine(p);
        });

        // The sound plays after all lines, at the player's own position with volume 10 and pitch
        // 1; null means the message is silent.
        if (receiveSound != null) {
            p.playSound(p.getLocation(), receiveSound, 10, 1);
        }
    }

    @Override
    public String getKey() {
        return id + "";
    }

    /**
     * The key is the id as decimal text; a non-numeric key makes Integer.parseInt throw
     * NumberFormatException.
     */
    @Override
    public void setKey(String s) {
        id = Integer.parseInt(s);
    }

    @Override
    public JsonObject getState() {
        JsonObject jsonObject = new JsonObject();


        jsonObject.addProperty("permissionRequired", permissionRequired);
        jsonObject.addProperty("repeatDelay", repeatDelay);
        // Stored by enum constant name, or as JSON null when no sound is set.
        jsonObject.addProperty("receiveSound", receiveSound != null ? receiveSound.name() : null);

        JsonArray lines = new JsonArray();
        this.lines.stream().map(Line::toJsonObject).forEach(lines::add);
        jsonObject.add("lines", lines);
        return jsonObject;
    }

    @Override
    public void setState(JsonObject jsonObject, TechPlugin plugin) {
        this.permissionRequired = jsonObject.get("permissionRequired").getAsBoolean();
        this.repeatDelay = jsonObject.get("repeatDelay").getAsInt();
        // A missing or JSON-null receiveSound loads as no sound; a name that is not a Sound
        // constant makes Sound.valueOf throw IllegalArgumentException.
        this.receiveSound = jsonObject.has("receiveSound") && !jsonObject.get("receiveSound").isJsonNull() ? Sound.valueOf(jsonObject.get("receiveSound").getAsString()) : null;
        // Lines are rebuilt with this instance as owner, so their setters sync this message.
        this.lines = StreamSupport.stream(jsonObject.get("lines").getAsJsonArray().spliterator(), false).map(jsonElement -> Line.fromJsonObject(this, (JsonObject) jsonElement)).collect(Collectors.toList());
    }

    @Override
    public void onMount(TechPlugin plugin) {
        this.plugin = (InsaneAnnouncer) plugin;
    }

    public int getRepeatDelay() {
        return repeatDelay;
    }

    public void setRepeatDelay(int repeatDelay) {
        this.repeatDelay = repeatDelay;
        sync();
    }

    /**
     * Only a delay of exactly 0 turns automatic sending off; any other value counts as automatic.
     */
    public boolean hasAutomaticSending() {
        return repeatDelay != 0;
    }

    public boolean isPermissionRequired() {
        return permissionRequired;
    }

    public void setPermissionRequired(boolean required) {
        this.permissionRequired = required;
        sync();
    }

    public void setReceiveSound(Sound sound) {
        this.receiveSound = sound;
        sync();
    }

    public Sound getReceiveSound() {
        return receiveSound;
    }

    /**
     * Returns the live list, so edits made directly on it do not call sync.
     */
    public List<Line> getLines() {
        return lines;
    }

    public String getReceivePermission() {
        return "insaneannouncer.message." + id;
    }

    public int getId() {
        return id;
    }

    public long getLastSentTime() {
        return plugin.getTimingRegistry().getLastSentTime(this);
    }

    private void setLastSentTime(long time) {
        plugin.getTimingRegistry().setLastSentTime(this, time);
    }

    /**
     * Lets Line trigger a sync of this message after one of its lines changes.
     */
    public void syncManually() {
        this.sync();
    }
}
