package me.DorleTo.InsaneAnnouncer.storage;

/**
 * How a message is shown. The type button cycles through the constants in this order.
 */
public enum MessageType {
    /**
     * Moving a constant changes the cycle. After ACTIONBAR it wraps back to CHAT.
     */
    CHAT, TITLE, ACTIONBAR
}
