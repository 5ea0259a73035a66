/*
 * Groups stored message ids under a name and, on each send, delivers one randomly chosen message
 * from them to permitted online players. The group keeps only ids and resolves them through the
 * plugin's message list; ids whose message no longer exists are dropped when drawn during send and
 * in cleanup. Send time and last sent id live in the plugin's timing registry, so the plugin
 * reference from onMount must be set before send or the timing getters. State is saved as JSON
 * with the ids joined by dashes.
 */
package me.DorleTo.InsaneAnnouncer.storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Collectors;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.TechPlugin;
import me.DorleTo.InsaneAnnouncer.base.storage.Storable;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

import org.bukkit.Bukkit;

public class MessageGroup extends Storable {

    private InsaneAnnouncer plugin;

    private int id;
    private String name;
    /**
     * Message ids, not Message objects; an id listed twice is twice as likely to be drawn.
     */
    private List<Integer> messages;
    private boolean permissionRequired;
    private int repeatDelay;

    public MessageGroup(int id, String name, List<Integer> messages, boolean permissionRequired, int repeatDelay) {
        this.id = id;
        this.name = name;
        this.messages = messages;
        this.permissionRequired = permissionRequired;
        this.repeatDelay = repeatDelay;
    }

    public void send() {
        // The time is recorded before the checks below. A group with fewer than two different ids,
        // or one that is temporarily disabled, still counts as sent.
        setLastSentTime(System.currentTimeMillis());

        // At least two different ids are needed so the loop below can find one that differs from
        // the last sent id.
        if (messages.stream().distinct().count() < 2)
            return;

        // A group whose id is a key in the plugin's tempDisable map sends nothing.
        if (plugin.tempDisable.containsKey(this.id))
            return;

        // Pick a random message that differs from the one sent last time
        int randomMessageId = 0;
        Random random = new Random();
        // Two distinct ids guarantee a draw that differs from the last sent one exists; with ids
        // [3, 7] and last sent 3, draws repeat until 7 comes up.
        while (randomMessageId == 0 || randomMessageId == getLastSentId()) {
            randomMessageId = messages.get(random.nextInt(messages.size()));
        }

        Optional<Message> match = plugin.getMessages().id(randomMessageId);
        // A drawn id with no message is removed from the group and synced, and nothing is sent
        // this round, so the last sent id stays unchanged.
        if (!match.isPresent()) {
            messages.remove((Integer) randomMessageId);
            sync();
            return;
        }

        Message message = match.get();

        // Uses the group's permission, not the message's, and sendForPlayer does not record a send
        // time on the message itself.
        Bukkit.getOnlinePlayers().stream().filter(player -> !permissionRequired || player.hasPermission(getReceivePermission())).forEach(message::sendForPlayer);

        setLastMessageSent(message);
    }

    public long getLastSentTime() {
        return plugin.getTimingRegistry().getLastSentTime(this);
    }

    public int getLastSentId() {
        return plugin.getTimingRegistry().getLastSentId(this);
    }

    private void setLastSentTime(long time) {
        plugin.getTimingRegistry().setLastSentTime(this, time);
    }

    private void setLastMessageSent(Message message) {
        plugin.getTimingRegistry().setLastSentId(this, message.getId());
    }

    public int getRepeatDelay() {
        return repeatDelay;
    }

    public void setRepeatDelay(int repeatDelay) {
        this.repeatDelay = repeatDelay;
        sync();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Resolves ids in stored order, skipping ids whose message is missing without changing the
     * stored list.
     */
    public List<Message> getMessages() {
        MessageList messages = plugin.getMessages();
        return this.messages.stream().map(messages::id).filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());
    }

    public void addMessage(Message message) {
        messages.add(message.getId());
        sync();
    }

    public void removeMessage(Message message) {
        // The Integer cast selects List.remove(Object), removing the first matching id value
        // rather than the element at that index.
        messages.remove((Integer) message.getId());
        sync();
    }

    public void setPermissionRequired(boolean permissionRequired) {
        this.permissionRequired = permissionRequired;
        sync();
    }

    public boolean isPermissionRequired() {
        return permissionRequired;
    }

    public String getReceivePermission() {
        // Spaces become underscores and letters lowercase, so name "VIP News" gives
        // insaneannouncer.group.vip_news.
        return "insaneannouncer.group." + name.replace(" ", "_").toLowerCase();
    }

    public void remove() {
        destroy();
        plugin.getTimingRegistry().unregister(this);
    }

    public void cleanup() {
        MessageList messages = plugin.getMessages();
        // Iterates over a copy so removing from this.messages inside the loop does not disturb the
        // iteration; sync runs once per removed id.
        for (int messageId : new ArrayList<>(this.messages)) {
            if (!messages.id(messageId).isPresent()) {
                this.messages.remove((Integer) messageId);
                sync();
            }
        }
    }

    @Override
    public String getKey() {
        return id + "";
    }

    @Override
    public void setKey(String s) {
        this.id = Integer.parseInt(s);
    }

    @Override
    public JsonObject getState() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        // For example ids [3, 7, 12] are stored as "3-7-12".
        jsonObject.addProperty("messages", messages.stream().map(i -> i + "").collect(Collectors.joining("-")));
        jsonObject.addProperty("permissionRequired", permissionRequired);
        jsonObject.addProperty("repeatDelay", repeatDelay);
        return jsonObject;
    }

    @Override
    public void setState(JsonObject jsonObject, TechPlugin plugin) {
        this.name = jsonObject.get("name").getAsString();
        // Empty pieces from split are filtered out, so a group saved with no ids loads with an
        // empty list.
        this.messages = Arrays.stream(jsonObject.get("messages").getAsString().split("-")).filter(s -> s.length() > 0).map(Integer::parseInt).collect(Collectors.toList());
        this.permissionRequired = jsonObject.get("permissionRequired").getAsBoolean();
        this.repeatDelay = jsonObject.get("repeatDelay").getAsInt();
    }

    @Override
    public void onMount(TechPlugin plugin) {
        this.plugin = (InsaneAnnouncer) plugin;
    }
}
