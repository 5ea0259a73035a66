/*
 * Holds one announcement: its text lines, a permission flag, a repeat delay, an optional sound,
 * and a display type (chat, title or action bar) with its timing values. send picks the online
 * players allowed to receive it and calls sendForPlayer for each, then records the send time in
 * the plugin's timing registry. getState and setState turn these fields into a JsonObject and
 * back, while the id travels separately as the storage key. The plugin reference is set only in
 * onMount, so sending, removal and the timing lookups need the message to be mounted first. The
 * setters for the message settings, along with addLine, removeLine and setType, call sync() after
 * changing their field.
 */
package me.DorleTo.InsaneAnnouncer.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.TechPlugin;
import me.DorleTo.InsaneAnnouncer.base.reflection.titleAndActionbar.ActionBar;
import me.DorleTo.InsaneAnnouncer.base.reflection.titleAndActionbar.Title;
import me.DorleTo.InsaneAnnouncer.base.storage.Storable;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonArray;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Message extends Storable {

    /**
     * Null until onMount assigns it; remove, send, getLastSentTime and the action bar branch of
     * sendForPlayer all dereference it.
     */
    private InsaneAnnouncer plugin;

    /**
     * Serves both as the storage key through getKey and setKey and as the end of the receive
     * permission, so id 3 gives insaneannouncer.message.3.
     */
    private int id;
    private boolean permissionRequired;
    /**
     * Zero means the message is only sent on demand; hasAutomaticSending treats any other value,
     * negatives included, as scheduled.
     */
    private int repeatDelay;
    private Sound receiveSound;

    private List<Line> lines;

    private MessageType type;
    /**
     * Timing values passed to Title.sendTitle; duration is also the action bar length when it is
     * above zero. The defaults 30, 1 and 1 match the fallback in setState.
     */
    private int duration;
    private int fadeIn;
    private int fadeOut;

    /**
     * A new message starts as CHAT with no lines and no plugin reference.
     */
    public Message(int id, boolean permissionRequired, int repeatDelay, Sound receiveSound){
        this.id = id;
        this.permissionRequired = permissionRequired;
        this.repeatDelay = repeatDelay;
        this.receiveSound = receiveSound;

        this.lines = new ArrayList<>();
        this.type = MessageType.CHAT;
        this.duration = 30;
        this.fadeIn = 1;
        this.fadeOut = 1;
    }

    /**
     * Calls destroy before dropping this message's entry from the timing registry.
     */
    public void remove(){
        destroy();
        plugin.getTimingRegistry().unregister(this);
    }

    public void addLine(String message){
        this.lines.add(new Line(this, message, false));
        sync();
    }

    public void removeLine(Line line){
        lines.remove(line);
        sync();
    }

    /**
     * A player qualifies when no permission is required or when they hold the permission built
     * from this id.
     */
    public void send(){
        Bukkit.getOnlinePlayers().stream()
                .filter(p -> !permissionRequired || p.hasPermission(getReceivePermission()))
                .forEach(this::sendForPlayer);
        // Stamped after the loop, so the time is recorded even when no online player qualified.
        setLastSentTime(System.currentTimeMillis());
    }

    public void sendForPlayer(Player p){
        switch (type){
            case CHAT:
                getLines().forEach(all -> all.sendLine(p));
                break;
            case TITLE:
                // The TITLE type reads line 0 as the title and line 1 as the subtitle; setType
                // gives a title message both.
                Line title = getLines().get(0);
                Line subtitle = getLines().get(1);
                Title.sendTitle(p, fadeIn, duration, fadeOut, title.getText(), subtitle.getText());
                break;
            case ACTIONBAR:
                Line message = getLines().get(0);
                ActionBar actionBar = new ActionBar(plugin);

                // A positive duration selects the timed action bar call; zero or less uses the
                // overload without a length.
                if(duration > 0){
                    actionBar.sendActionBar(p, message.getText(), duration);
                } else {
                    actionBar.sendActionBar(p, message.getText());
                }
                break;
        }

        // Plays for every type after the text is shown, at volume 10 and pitch 1.
        if(receiveSound != null) p.playSound(p.getLocation(), receiveSound, 10, 1);
    }

    @Override
    public String getKey(){
        // The key is the id in decimal, so 7 gives "7"; setKey parses it back and throws
        // NumberFormatException for a non-numeric key.
        return this.id + "";
    }

    @Override
    public void setKey(String key){
        this.id = Integer.parseInt(key);
    }

    @Override
    public JsonObject getState(){
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("permissionRequired",this.permissionRequired);
        jsonObject.addProperty("repeatDelay", this.repeatDelay);
        // No sound is written as JSON null, which setState reads back as no sound, just as it does
        // an absent key.
        jsonObject.addProperty("receiveSound", (receiveSound != null) ? receiveSound.name() : null);

        jsonObject.addProperty("messageType", type.name());
        jsonObject.addProperty("duration", duration);
        jsonObject.addProperty("fadeIn", fadeIn);
        jsonObject.addProperty("fadeOut", fadeOut);

        final JsonArray lines = new JsonArray();
        this.lines.stream()
                .map(Line::toJsonObject)
                .forEach(lines::add);
        jsonObject.add("lines", lines);

        return jsonObject;
    }

    @Override
    public void setState(JsonObject state, TechPlugin plugin){
        this.permissionRequired = state.get("permissionRequired").getAsBoolean();
        this.repeatDelay = state.get("repeatDelay").getAsInt();
        this.receiveSound = (state.has("receiveSound") && !state.get("receiveSound").isJsonNull()) ? Sound.valueOf(state.get("receiveSound").getAsString()) : null;

        // If any of the four display fields is missing, all four are reset to CHAT, 30, 1 and 1
        // inside the given state object, so a stored type is replaced even when only a fade value
        // is absent.
        if(state.get("messageType") == null || state.get("duration") == null || state.get("fadeIn") == null || state.get("fadeOut") == null) {
            state.addProperty("messageType", MessageType.CHAT.name());
            state.addProperty("duration", 30);
            state.addProperty("fadeIn", 1);
            state.addProperty("fadeOut", 1);
        }

        this.type = MessageType.valueOf(state.get("messageType").getAsString());
        this.duration = state.get("duration").getAsInt();
        this.fadeIn = state.get("fadeIn").getAsInt();
        this.fadeOut = state.get("fadeOut").getAsInt();

        // Lines are rebuilt with this message as their owner; each array element is cast to
        // JsonObject, so a non-object entry throws ClassCastException.
        this.lines = StreamSupport.stream(state.get("lines").getAsJsonArray().spliterator(), false)
                .map(jsonElement -> Line.fromJsonObject(this, (JsonObject) jsonElement))
                .collect(Collectors.toList());
    }

    @Override
    public void onMount(TechPlugin plugin){
        this.plugin = (InsaneAnnouncer) plugin;
    }

    public int getRepeatDelay() {
        return repeatDelay;
    }

    public void setRepeatDelay(int repeatDelay){
        this.repeatDelay = repeatDelay;
        sync();
    }

    public boolean hasAutomaticSending() {
        return repeatDelay != 0;
    }

    public boolean isPermissionRequired(){
        return this.permissionRequired;
    }

    public void setPermissionRequired(boolean b){
        this.permissionRequired = b;
        sync();
    }

    public void setReceiveSound(Sound sound){
        this.receiveSound = sound;
        sync();
    }

    public Sound getReceiveSound(){
        return receiveSound;
    }

    /**
     * Returns the backing list itself, so edits made through it are not followed by a sync() from
     * this class; syncManually lets a caller supply one.
     */
    public List<Line> getLines(){
        return lines;
    }

    public String getReceivePermission(){
        return "insaneannouncer.message." + this.id;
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

    public void syncManually(){
        sync();
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type){
        this.type = type;
        // A title reads two lines and an action bar one; the lines it lacks are added empty.
        while (lines.size() < (type == MessageType.TITLE ? 2 : type == MessageType.ACTIONBAR ? 1 : 0)) lines.add(new Line(this, "", false));
        sync();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        sync();
    }

    public int getFadeIn() {
        return this.fadeIn;
    }

    public void setFadeIn(int fadeIn){
        this.fadeIn = fadeIn;
        sync();
    }

    public int getFadeOut() {
        return this.fadeOut;
    }

    public void setFadeOut(int fadeOut){
        this.fadeOut = fadeOut;
        sync();
    }
}
