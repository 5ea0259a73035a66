package me.DorleTo.InsaneAnnouncer.storage;

/**
 * A chat text measured in pixels of the default chat font, for aligning it in a chat line.
 * Colour codes take no width; bold letters are one pixel wider.
 */
public class CharacterSequence {

    private static final int SPACE_WIDTH = 4;

    private final String text;

    public CharacterSequence(String text) {
        this.text = text;
    }

    /**
     * Pads the text with spaces in front so that it sits in the middle of a line that many pixels
     * wide. A text as wide as the line or wider stays as it is.
     */
    public String getAlignedString(int width, AlignmentPosition position) {
        // For example, width 320 and a text 100 pixels wide give padding 110; 110 / 4 = 27.5,
        // which rounds to 28 spaces. Negative padding rounds to zero or less and adds no spaces.
        int padding = (width - getWidth()) / 2;
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < Math.round(padding / (float) SPACE_WIDTH); i++) {
            spaces.append(' ');
        }
        return spaces + text;
    }

    /**
     * Width in pixels, each letter counted with the one-pixel gap after it.
     */
    private int getWidth() {
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A § as the last character has no code after it, so it is measured as an ordinary
            // character.
            if (c == '§' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                // A colour code or reset ends bold, as in the game.
                if (code == 'l') bold = true;
                else if (code == 'r' || "0123456789abcdef".indexOf(code) >= 0) bold = false;
                continue;
            }
            width += getWidth(c) + (bold ? 1 : 0);
        }
        return width;
    }

    private static int getWidth(char c) {
        if ("!,.:;|'i".indexOf(c) >= 0) return 2;
        if ("`l".indexOf(c) >= 0) return 3;
        if (" It[]".indexOf(c) >= 0) return SPACE_WIDTH;
        if ("\"()*<>fk{}".indexOf(c) >= 0) return 5;
        if ("@~".indexOf(c) >= 0) return 7;
        // Any character not listed counts as 6 pixels.
        return 6;
    }

    public enum AlignmentPosition {
        CENTER
    }
}
