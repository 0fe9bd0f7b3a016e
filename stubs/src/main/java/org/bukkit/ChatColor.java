// Stand-in for Bukkit 1.8.8 org.bukkit.ChatColor (only the members in use).
package org.bukkit;


public enum ChatColor {
    RED('c');

    public static final char COLOR_CHAR = '\u00A7';
    private final String toString;

    ChatColor(char code) {
        this.toString = new String(new char[] {COLOR_CHAR, code});
    }

    @Override
    public String toString() { return toString; }

}
