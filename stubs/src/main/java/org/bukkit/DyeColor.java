// Stand-in for Bukkit 1.8.8 org.bukkit.DyeColor (only the members in use).
package org.bukkit;

/**
 * Eight of Bukkit's sixteen colours; values() and ordinals differ.
 */
public enum DyeColor {
    WHITE(0x0, 0xFFFFFF), YELLOW(0x4, 0xE5E533), LIME(0x5, 0x7FCC19), PINK(0x6, 0xF27FA5),
    SILVER(0x8, 0x999999), CYAN(0x9, 0x4C7F99), BLUE(0xB, 0x334CB2), RED(0xE, 0x993333);

    private final byte woolData;
    private final Color color;

    DyeColor(int woolData, int rgb) {
        this.woolData = (byte) woolData;
        this.color = Color.fromRGB(rgb);
    }

    @Deprecated
    public byte getWoolData() { return woolData; }
    public Color getColor() { return color; }
}
