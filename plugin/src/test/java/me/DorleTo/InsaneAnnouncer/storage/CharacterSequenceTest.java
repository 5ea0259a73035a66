package me.DorleTo.InsaneAnnouncer.storage;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import static me.DorleTo.InsaneAnnouncer.storage.CharacterSequence.AlignmentPosition.CENTER;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Centring in a chat line by the widths of the default chat font.
 */
class CharacterSequenceTest {

    private static String centred(int spaces, String text) {
        return String.join("", Collections.nCopies(spaces, " ")) + text;
    }

    @Test
    void centringCountsLetterWidthsBoldOneWiderAndColourCodesAsNothing() {
        // H e o W r d 6, l 3, space 4: 55 pixels; (320 - 55) / 2 = 132 = 33 spaces
        assertEquals(centred(33, "Hello World"), new CharacterSequence("Hello World").getAlignedString(320, CENTER));
        // Colour codes take no width, so this line gets the same 33 spaces. The bold case below
        // rounds its 31.75 spaces up to 32.
        assertEquals(centred(33, "§aHello §bWorld"), new CharacterSequence("§aHello §bWorld").getAlignedString(320, CENTER));
        // bold: 11 pixels more, (320 - 66) / 2 = 127, 31.75 spaces
        assertEquals(centred(32, "§lHello World"), new CharacterSequence("§lHello World").getAlignedString(320, CENTER));
    }
}
