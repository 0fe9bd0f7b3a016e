// Stand-in for Bukkit 1.8.8 org.bukkit.OfflinePlayer (only the members in use).
package org.bukkit;

public interface OfflinePlayer {
    boolean isOnline();
    String getName();
}
