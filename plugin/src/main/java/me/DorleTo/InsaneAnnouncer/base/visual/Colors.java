/*
 * The fixed set of chat colours, each holding its "§" colour code. Text and Animation code reads
 * the code through getCode.
 */
package me.DorleTo.InsaneAnnouncer.base.visual;

/**
 * The chat colours that texts and animations use.
 */
public enum Colors implements Color {

    AQUA("§b"),
    GOLD("§6"),
    GRAY("§7"),
    Gray("§8"),
    GREEN("§a"),
    IndianRed("§4"),
    Orange("§6"),
    RED("§c"),
    WHITE("§f"),
    YELLOW("§e");

    private final String code;

    Colors(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }
}
