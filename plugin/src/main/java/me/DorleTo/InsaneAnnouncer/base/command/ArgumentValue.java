package me.DorleTo.InsaneAnnouncer.base.command;

/**
 * The word typed for an argument and the value read from it, or the reason there is none.
 */
public class ArgumentValue<T> {

    private final String raw;
    private final T value;
    private final EmptyReason reason;

    private ArgumentValue(String raw, T value, EmptyReason reason) {
        this.raw = raw;
        this.value = value;
        this.reason = reason;
    }

    /**
     * A value made here is present even when value is null.
     */
    public static <T> ArgumentValue<T> of(String raw, T value) {
        return new ArgumentValue<>(raw, value, null);
    }

    public static <T> ArgumentValue<T> empty(String raw, EmptyReason reason) {
        return new ArgumentValue<>(raw, null, reason);
    }

    public String getRaw() {
        return raw;
    }

    public T getValue() {
        return value;
    }

    /**
     * Present means no reason was given, not that the value is non-null.
     */
    public boolean isPresent() {
        return reason == null;
    }
}
