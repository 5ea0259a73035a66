package me.DorleTo.InsaneAnnouncer.base;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import me.DorleTo.InsaneAnnouncer.base.legacy.Tools;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.storage.MessageType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static me.DorleTo.InsaneAnnouncer.base.visual.Colors.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Phrase colouring and languages, and the Tools formats.
 */
class TextsTest {

    @Test
    void phraseColoursItsParts() {
        // With no colours the asterisks stay in the text.
        assertEquals("a **b** c", Phrase.create("t.none", "a **b** c").getDefaultPhrase());
        // The first colour is the base, and each ** part takes the next colour in turn, with the
        // base reapplied after it. For example, "a **b** c **d**" gives §7a, §bb, §7 c, §ad.
        assertEquals("§7a §bb§7 c §ad", Phrase.create("t.all", "a **b** c **d**", GRAY, AQUA, GREEN).getDefaultPhrase());
        // With one highlight colour, every ** part reuses it, and the empty leading base part gets
        // no code.
        assertEquals("§bx§7 y §bz", Phrase.create("t.few", "**x** y **z**", GRAY, AQUA).getDefaultPhrase());
    }

    @Test
    void phraseFollowsTheChosenLanguage(@TempDir File folder) throws IOException {
        File german = new File(folder, "Languages/German.json");
        german.getParentFile().mkdirs();
        Files.write(german.toPath(), "{\"t.hello\": \"Hallo **Welt**\"}".getBytes(StandardCharsets.UTF_8));
        Phrase hello = Phrase.create("t.hello", "Hello **World**", GRAY, AQUA);
        Phrase other = Phrase.create("t.other", "Other");
        try {
            Phrase.loadLanguage(folder);
            // The built-in English is listed together with the file name German.
            assertEquals(Arrays.asList("English", "German"), Phrase.getLanguages());
            Phrase.setLanguage("German");
            assertEquals("§7Hallo §bWelt", hello.get());
            assertEquals("§7Hello §bWorld", hello.getDefaultPhrase());
            // A key missing from the language file falls back to its default text.
            assertEquals("Other", other.get());
            // Loading the folder again keeps the chosen language.
            Phrase.loadLanguage(folder);
            assertEquals("§7Hallo §bWelt", hello.get());
        } finally {
            // The language is static state, so it is put back to English for other tests.
            Phrase.setLanguage("English");
        }
        assertEquals("§7Hello §bWorld", hello.get());
    }

    @Test
    void toolsFormats() {
        assertEquals("Title", Tools.getEnumName(MessageType.TITLE));
        assertEquals("Actionbar", Tools.getEnumName(MessageType.ACTIONBAR));

        // Zero units are dropped, so 3600 gives "1h". Zero seconds still gives "0s", and -65 puts
        // the sign only on the minutes.
        assertEquals("45s", Tools.getTimeString(45));
        assertEquals("2m 30s", Tools.getTimeString(150));
        assertEquals("1h", Tools.getTimeString(3600));
        assertEquals("1h 2m 3s", Tools.getTimeString(3723));
        assertEquals("0s", Tools.getTimeString(0));
        assertEquals("-1m 5s", Tools.getTimeString(-65));

        // Ticks are shown at 20 a second. One tick is singular, 25 gives 1.25s, and 40 gives "2s"
        // with no decimals.
        assertEquals("1 Tick (0.05s)", Tools.getTicksString(1));
        assertEquals("25 Ticks (1.25s)", Tools.getTicksString(25));
        assertEquals("40 Ticks (2s)", Tools.getTicksString(40));

        // Splits at spaces into lines of at most 6 characters and skips the double space. A longer
        // word such as "dddddddd" gets a line of its own.
        assertEquals(Arrays.asList("a bb", "ccc", "dddddddd", "e f"), Tools.lineSplitter("a bb  ccc dddddddd e f", 6));
    }
}
