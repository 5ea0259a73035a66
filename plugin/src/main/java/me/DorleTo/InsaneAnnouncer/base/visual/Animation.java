package me.DorleTo.InsaneAnnouncer.base.visual;

/**
 * Texts coloured in two colours that change with time; screens redraw every 2 ticks (100 ms), so
 * each call gives the current frame.
 */
public class Animation {

    private static final int WAVE_WIDTH = 3;

    /**
     * A highlight of colour b, three letters wide, sweeps over the text in colour a, one letter
     * every 100 ms, with a short pause between sweeps.
     */
    public static String wave(String text, Color a, Color b) {
        int cycle = text.length() + WAVE_WIDTH * 2;
        // position runs from -3 to length + 2. For "MySQL" (5 letters) the cycle is 11 frames, and
        // at positions -3, 5, 6 and 7 no letter is lit, giving a 400 ms pause.
        int position = (int) (System.currentTimeMillis() / 100 % cycle) - WAVE_WIDTH;

        StringBuilder builder = new StringBuilder();
        String current = null;
        for (int i = 0; i < text.length(); i++) {
            String code = i >= position && i < position + WAVE_WIDTH ? b.getCode() : a.getCode();
            if (!code.equals(current)) {
                builder.append(code);
                current = code;
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * The whole text in colour a, flashing to colour b for a quarter of every 1.5 seconds.
     */
    public static String fading(String text, Color a, Color b) {
        // Colour a for the first 1250 ms of every 1500 ms, colour b for the last 250 ms.
        return (System.currentTimeMillis() % 1500 < 1250 ? a : b).getCode() + text;
    }
}
