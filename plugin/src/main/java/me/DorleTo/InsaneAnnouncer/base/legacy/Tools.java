package me.DorleTo.InsaneAnnouncer.base.legacy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;

/**
 * Formatting helpers for times, tick counts, enum names and line wrapping.
 */
public class Tools {

    private static final Phrase TICK = Phrase.create("tools.tick", "Tick");
    private static final Phrase TICKS = Phrase.create("tools.ticks", "Ticks");

    /**
     * Seconds as "1h 2m 3s", leaving out units that are 0 ("1h", "2m 30s"); 0 gives "0s" and a
     * negative time gets a leading "-" ("-45s").
     */
    public static String getTimeString(long seconds) {
        if (seconds < 0) {
            return "-" + getTimeString(-seconds);
        }
        if (seconds == 0) {
            return "0s";
        }
        List<String> parts = new ArrayList<>();
        // Example: 3725 gives 1h, 3725 % 3600 = 125 gives 2m, and 125 % 60 = 5 gives 5s: "1h 2m
        // 5s".
        if (seconds >= 3600) {
            parts.add(seconds / 3600 + "h");
        }
        if (seconds % 3600 >= 60) {
            parts.add(seconds % 3600 / 60 + "m");
        }
        if (seconds % 60 > 0) {
            parts.add(seconds % 60 + "s");
        }
        return String.join(" ", parts);
    }

    /**
     * Ticks with their time in seconds, e.g. "25 Ticks (1.25s)", "1 Tick (0.05s)".
     */
    public static String getTicksString(long ticks) {
        // Division by 20 always has a finite decimal result, so divide needs no rounding;
        // toPlainString turns 400 ticks into "20" rather than "2E+1".
        String seconds = BigDecimal.valueOf(ticks).divide(BigDecimal.valueOf(20)).stripTrailingZeros().toPlainString();
        // Only exactly 1 takes the singular; 0 and -1 take the plural.
        return ticks + " " + (ticks == 1 ? TICK : TICKS).get() + " (" + seconds + "s)";
    }

    /**
     * The constant's words split on "_", each capitalised: ENTITY_PLAYER_LEVELUP gives
     * "Entity Player Levelup".
     */
    public static String getEnumName(Enum<?> value) {
        List<String> words = new ArrayList<>();
        for (String word : value.name().split("_")) {
            // Skips the empty pieces left by leading or doubled underscores.
            if (!word.isEmpty()) {
                words.add(word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase());
            }
        }
        return String.join(" ", words);
    }

    /**
     * Wraps the words into lines of at most width characters; a longer word gets a line of its own.
     */
    public static List<String> lineSplitter(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // Leading whitespace gives an empty first piece, skipped below.
        for (String word : text.split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            // Width counts the joining space: with width 10, "hello" plus "world" needs 11 and
            // starts a new line.
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        // Blank text gives an empty list.
        return lines;
    }
}
