// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.DisplaySlot (only the slot in use).
package org.bukkit.scoreboard;

/**
 * SIDEBAR has ordinal 0 here but 2 in Bukkit.
 */
public enum DisplaySlot {
    SIDEBAR
}
