// Stand-in for Bukkit 1.8.8 org.bukkit.event.EventPriority; handlers run from LOWEST to MONITOR.
package org.bukkit.event;

/**
 * Bukkit also has LOW, between LOWEST and NORMAL.
 */
public enum EventPriority {
    LOWEST, NORMAL, HIGH, HIGHEST, MONITOR
}
