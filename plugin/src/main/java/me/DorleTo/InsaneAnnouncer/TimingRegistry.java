/*
 * Keeps the last send time of each message and of each group, and the last sent message id of each
 * group, all keyed by the item's id, under the registry name "timings". Getters fall back to 0 for
 * unknown ids. Every setter and unregister calls sync() after changing a map. getState and
 * setState turn the three maps into and out of one JSON object that has one section for each map.
 */
package me.DorleTo.InsaneAnnouncer;

import java.util.HashMap;

import me.DorleTo.InsaneAnnouncer.base.registry.RegistryStorable;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;
import me.DorleTo.InsaneAnnouncer.storage.Message;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;

public class TimingRegistry extends RegistryStorable {

    private HashMap<Integer, Long> messageLastSentTime = new HashMap<>();

    private HashMap<Integer, Long> groupLastSentTime = new HashMap<>();
    private HashMap<Integer, Integer> groupLastSendMessage = new HashMap<>();

    public TimingRegistry() {
        super("timings");
    }

    @Override
    public void setState(JsonObject jsonObject) {
        // All three maps are replaced, so ids absent from the JSON are dropped, and a missing
        // section leaves its map empty.
        this.messageLastSentTime = new HashMap<>();
        this.groupLastSentTime = new HashMap<>();
        this.groupLastSendMessage = new HashMap<>();
        if(jsonObject.has("messageLastSentTime")){
            // JSON keys are strings and are parsed back with Integer.parseInt. A non-numeric key
            // throws NumberFormatException.
            jsonObject.get("messageLastSentTime").getAsJsonObject().entrySet().forEach(pair ->
                    this.messageLastSentTime.put(Integer.parseInt(pair.getKey()), pair.getValue().getAsLong()));
        }
        if(jsonObject.has("groupLastSentTime")){
            jsonObject.get("groupLastSentTime").getAsJsonObject().entrySet().forEach(pair ->
                    this.groupLastSentTime.put(Integer.parseInt(pair.getKey()), pair.getValue().getAsLong()));
        }
        if(jsonObject.has("groupLastSendMessage")){
            jsonObject.get("groupLastSendMessage").getAsJsonObject().entrySet().forEach(pair ->
                    this.groupLastSendMessage.put(Integer.parseInt(pair.getKey()), pair.getValue().getAsInt()));
        }
    }

    @Override
    public JsonObject getState() {
        JsonObject messageLastSentTime = new JsonObject();
        JsonObject groupLastSentTime = new JsonObject();
        JsonObject groupLastSendMessage = new JsonObject();
        // Integer keys become strings by concatenation. A message id 7 last sent at 5000 ms is
        // written as "7": 5000 inside the messageLastSentTime section.
        this.messageLastSentTime.forEach((key, value) -> messageLastSentTime.addProperty(key + "", value));
        this.groupLastSentTime.forEach((key, value) -> groupLastSentTime.addProperty(key + "", value));
        this.groupLastSendMessage.forEach((key, value) -> groupLastSendMessage.addProperty(key + "", value));
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("messageLastSentTime", messageLastSentTime);
        jsonObject.add("groupLastSentTime", groupLastSentTime);
        jsonObject.add("groupLastSendMessage", groupLastSendMessage);
        return jsonObject;
    }

    public long getLastSentTime(Message message){
        // An unknown id returns 0L, so anything that measures elapsed time from this value treats
        // the message as sent at time zero.
        return messageLastSentTime.getOrDefault(message.getId(), 0L);
    }

    public void setLastSentTime(Message message, long time){
        messageLastSentTime.put(message.getId(), time);
        sync();
    }

    public void unregister(Message message){
        messageLastSentTime.remove(message.getId());
        sync();
    }

    public long getLastSentTime(MessageGroup group){
        return groupLastSentTime.getOrDefault(group.getId(), 0L);
    }

    public void setLastSentTime(MessageGroup group, long time){
        groupLastSentTime.put(group.getId(), time);
        sync();
    }

    public int getLastSentId(MessageGroup group){
        // An unknown group returns 0 as its last sent message id.
        return groupLastSendMessage.getOrDefault(group.getId(), 0);
    }

    public void setLastSentId(MessageGroup group, int id){
        groupLastSendMessage.put(group.getId(), id);
        sync();
    }

    /**
     * Both group maps drop the id, and sync() is called once for the pair.
     */
    public void unregister(MessageGroup group){
        groupLastSentTime.remove(group.getId());
        groupLastSendMessage.remove(group.getId());
        sync();
    }

}
