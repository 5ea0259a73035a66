/*
 * An ArrayList of message groups with a lookup that returns the first group whose name matches,
 * ignoring case.
 */
package me.DorleTo.InsaneAnnouncer.storage.lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;

public class MessageGroupList extends ArrayList<MessageGroup> {
    public MessageGroupList(int initialCapacity) {
        super(initialCapacity);
    }

    public MessageGroupList() {
    }

    public MessageGroupList(Collection<? extends MessageGroup> c) {
        super(c);
    }

    public Optional<MessageGroup> uuid(UUID uuid) {
        return stream().filter(x -> x.getName().equals(uuid.toString())).findFirst();
    }

    /**
     * If two names differ only in case, the one earlier in list order wins; no match gives an
     * empty Optional.
     */
    public Optional<MessageGroup> name(String name) {
        return stream().filter(x -> x.getName().equalsIgnoreCase(name)).findFirst();
    }
}
