// Stand-in for Bukkit 1.8.8 org.bukkit.GameMode (only the members in use).
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL, SPECTATOR
}
