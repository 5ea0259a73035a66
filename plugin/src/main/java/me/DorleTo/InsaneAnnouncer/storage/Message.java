/*
 * Holds one announcement (its lines, display type, timing and optional sound) and delivers it to
 * online players as chat lines, a title with subtitle, or an action bar. Its values come either
 * from the constructor or from setState, which reads the JSON that getState writes, and the
 * message is keyed by its numeric id. onMount must run before remove, send, action bar delivery or
 * the last-sent-time accessors, because they reach the timing registry or action bar through the
 * plugin field it sets. The line edits and property setters call the inherited sync() after
 * changing a field.
 */
package me.DorleTo.InsaneAnnouncer.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.PlaceholderAPIHook;
import me.DorleTo.InsaneAnnouncer.base.TechPlugin;
import me.DorleTo.InsaneAnnouncer.base.reflection.titleAndActionbar.ActionBar;
import me.DorleTo.InsaneAnnouncer.base.reflection.titleAndActionbar.Title;
import me.DorleTo.InsaneAnnouncer.base.storage.Storable;
import me.DorleTo.InsaneAnnouncer.base.visual.Text;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonArray;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Message extends Storable {

    /**
     * Set only by onMount, so it stays null until then.
     */
    private InsaneAnnouncer plugin;

    private int id;
    /**
     * When true, send reaches only players holding getReceivePermission().
     */
    private boolean permissionRequired;
    /**
     * Zero means no automatic sending, as hasAutomaticSending shows, and any other value, negative
     * included, counts as automatic.
     */
    private int repeatDelay;
    /**
     * Null means no sound is played.
     */
    private Sound receiveSound;

    private List<Line> lines;

    private MessageType type;
    /**
     * Titles pass it as the stay time, while action bars use the timed send only when it is
     * positive.
     */
    private int duration;
    private int fadeIn;
    private int fadeOut;

    public Message(int id, boolean permissionRequired, int repeatDelay, Sound receiveSound) {
        this.id = id;
        this.permissionRequired = permissionRequired;
        this.repeatDelay = repeatDelay;
        this.receiveSound = receiveSound;
        this.lines = new ArrayList<>();
        // These defaults of CHAT, 30, 1 and 1 match the fallback that setState writes when stored
        // keys are missing.
        this.type = MessageType.CHAT;
        this.duration = 30;
        this.fadeIn = 1;
        this.fadeOut = 1;
    }

    public void remove() {
        // The inherited destroy runs first, then the message is unregistered from the timing
        // registry, which needs the plugin set by onMount.
        destroy();

        plugin.getTimingRegistry().unregister(this);
    }

    public void addLine(String text){
        lines.add(new Line(this, text,false));
        sync();
    }

    public void removeLine(Line line){
        // List.remove matches by equals, so a line not in the list leaves it unchanged, but sync
        // still runs.
        lines.remove(line);
        sync();
    }

    public void send(){
        // With permissionRequired false every online player receives it; otherwise only players
        // holding, for id 7, insaneannouncer.message.7.
        Bukkit.getOnlinePlayers().stream().filter(p -> !permissionRequired || p.hasPermission(getReceivePermission())).forEach(this::sendForPlayer);
        // The time is recorded even when no player passed the filter.
        setLastSentTime(System.currentTimeMillis());
    }

    public void sendForPlayer(Player p) {
            switch (type){
                case CHAT:
                    getLines().forEach(line -> line.sendLine(p));
                    break;
                case TITLE:
                    // setType gives a TITLE message at least two lines: line 0 is the title and
                    // line 1 the subtitle. Lines past the second are ignored.
                    Line title = getLines().get(0);
                    Line subtitle = getLines().get(1);

                    // Colors are applied before placeholder substitution, so text inserted by
                    // PlaceholderAPI is not passed through Text.color.
                    String titleString = Text.color(title.getText());
                    String subtitleString = Text.color(subtitle.getText());

                    if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {titleString = PlaceholderAPIHook.setPlaceholders(p, titleString);}
                    if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {subtitleString = PlaceholderAPIHook.setPlaceholders(p, subtitleString);}

                    Title.sendTitle(p, fadeIn, duration, fadeOut, titleString, subtitleString);
                    break;
                case ACTIONBAR:
                    // An ACTIONBAR message uses only the first line, which setType makes sure of.
                    Line message = getLines().get(0);
                    String messageString = Text.color(message.getText());
                    if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {messageString = PlaceholderAPIHook.setPlaceholders(p, messageString);}

                    ActionBar actionBar = new ActionBar(plugin);
                    // A positive duration uses the timed overload, and zero or a negative value
                    // falls back to the plain one.
                    if(duration > 0){
                        actionBar.sendActionBar(p, messageString, duration);
                    } else {
                        actionBar.sendActionBar(p, messageString);
                    }
                    break;
                default:
                    break;
            }

        // The sound plays after every message type, at the player's own location with volume 10
        // and pitch 1.
        if(receiveSound != null) {
            p.playSound(p.getLocation(), receiveSound, 10, 1);
        }
    }

    @Override
    public String getKey() {
        // The id becomes a decimal string, so 12 gives "12", and setKey reverses this.
        return id + "";
    }

    @Override
    public void setKey(String s) {
        // A non-numeric key throws NumberFormatException.
        id = Integer.parseInt(s);
    }

    @Override
    public JsonObject getState() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("permissionRequired", permissionRequired);
        jsonObject.addProperty("repeatDelay", repeatDelay);
        // A missing sound is written as JSON null, which setState reads back as null, just as it
        // does an absent key.
        jsonObject.addProperty("receiveSound", receiveSound != null ? receiveSound.name() : null);
        jsonObject.addProperty("messageType", type.name());
        jsonObject.addProperty("duration", duration);
        jsonObject.addProperty("fadeIn", fadeIn);
        jsonObject.addProperty("fadeOut", fadeOut);

        JsonArray lines = new JsonArray();
        this.lines.stream().map(Line::toJsonObject).forEach(lines::add);
        jsonObject.add("lines", lines);

        return jsonObject;
    }

    @Override
    public void setState(JsonObject state, TechPlugin plugin) {
        // permissionRequired, repeatDelay and lines must be present, since get returns null for a
        // missing key and the call after it then throws.
        this.permissionRequired = state.get("permissionRequired").getAsBoolean();
        this.repeatDelay = state.get("repeatDelay").getAsInt();
        this.receiveSound = state.has("receiveSound") && !state.get("receiveSound").isJsonNull() ? Sound.valueOf(state.get("receiveSound").getAsString()) : null;

        // If any one of these four keys is missing, all four are overwritten in the passed object
        // with defaults, so a state holding TITLE but no fadeOut loads as CHAT with duration 30.
        if (state.get("messageType") == null || state.get("duration") == null || state.get("fadeIn") == null || state.get("fadeOut") == null) {
            state.addProperty("messageType", MessageType.CHAT.name());
            state.addProperty("duration", 30);
            state.addProperty("fadeIn", 1);
            state.addProperty("fadeOut", 1);
        }

        this.type = MessageType.valueOf(state.get("messageType").getAsString());
        this.duration = state.get("duration").getAsInt();
        this.fadeIn = state.get("fadeIn").getAsInt();
        this.fadeOut = state.get("fadeOut").getAsInt();

        // Each array element is cast to JsonObject and rebuilt with this message as its owner, and
        // the new list replaces the old one rather than merging with it.
        this.lines = StreamSupport.stream(state.get("lines").getAsJsonArray().spliterator(), false)
                .map(jsonElement -> Line.fromJsonObject(this, (JsonObject) jsonElement)).collect(Collectors.toList());
    }

    @Override
    public void onMount(TechPlugin plugin) {
        // The cast requires the mounting plugin to be an InsaneAnnouncer.
        this.plugin = (InsaneAnnouncer) plugin;
    }

    public int getRepeatDelay() {
        return repeatDelay;
    }

    public void setRepeatDelay(int repeatDelay) {
        this.repeatDelay = repeatDelay;
        sync();
    }

    public boolean hasAutomaticSending(){
        return repeatDelay != 0;
    }

    public boolean isPermissionRequired() {
        return permissionRequired;
    }

    public void setPermissionRequired(boolean permissionRequired) {
        this.permissionRequired = permissionRequired;
        sync();
    }

    public void setReceiveSound(Sound receiveSound) {
        this.receiveSound = receiveSound;
        sync();
    }

    public Sound getReceiveSound() {
        return receiveSound;
    }

    public List<Line> getLines() {
        // The live list is returned, so edits made through it do not call sync, and callers can
        // follow them with syncManually.
        return lines;
    }

    public String getReceivePermission() {
        return "insaneannouncer.message." + id;
    }

    public int getId() {
        return id;
    }

    public long getLastSentTime(){
        // The value is read from the timing registry rather than a field, so onMount must have
        // run.
        return plugin.getTimingRegistry().getLastSentTime(this);
    }

    private void setLastSentTime(long time){
        plugin.getTimingRegistry().setLastSentTime(this, time);
    }

    public void syncManually() {
        sync();
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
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
        return fadeIn;
    }

    public void setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
        sync();
    }

    public int getFadeOut() {
        return fadeOut;
    }

    public void setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
        sync();
    }
	
}
