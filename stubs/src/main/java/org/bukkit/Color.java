// Stand-in for Bukkit 1.8.8 org.bukkit.Color (only the members in use).
package org.bukkit;

public final class Color {
    public static final Color WHITE = fromRGB(0xFFFFFF);
    public static final Color RED = fromRGB(0xFF0000);
    public static final Color YELLOW = fromRGB(0xFFFF00);
    public static final Color LIME = fromRGB(0x00FF00);
    public static final Color AQUA = fromRGB(0x00FFFF);
    public static final Color FUCHSIA = fromRGB(0xFF00FF);
    public static final Color ORANGE = fromRGB(0xFFA500);

    private final byte red;
    private final byte green;
    private final byte blue;

    private Color(int red, int green, int blue) {
        if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255) {
            throw new IllegalArgumentException("Color components must be between 0 and 255: " + red + "," + green + "," + blue);
        }
        this.red = (byte) red;
        this.green = (byte) green;
        this.blue = (byte) blue;
    }

    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }

    public static Color fromRGB(int rgb) {
        if ((rgb >> 24) != 0) {
            throw new IllegalArgumentException("Extrenuous data in: " + rgb);
        }
        return fromRGB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
    }

    public int getRed() { return 0xFF & red; }
    public int getGreen() { return 0xFF & green; }
    public int getBlue() { return 0xFF & blue; }
    public int asRGB() { return getRed() << 16 | getGreen() << 8 | getBlue(); }

    /**
     * Only equals is overridden in this stub, so two equal colours can hash differently; Bukkit's
     * Color also overrides hashCode to match.
     */
    @Override
    public boolean equals(Object o) { return o instanceof Color && ((Color) o).asRGB() == asRGB(); }
}
