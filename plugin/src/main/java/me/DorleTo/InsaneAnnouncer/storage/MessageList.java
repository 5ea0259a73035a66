package me.DorleTo.InsaneAnnouncer.storage;

import java.util.ArrayList;
import java.util.Optional;

/**
 * A list of messages that can be searched by id.
 */
public class MessageList extends ArrayList<Message> {

    /**
     * Returns the first message with this id, or empty. The whole list is scanned on each call.
     */
    public Optional<Message> id(int id) {
        return stream().filter(message -> message.getId() == id).findFirst();
    }
}
