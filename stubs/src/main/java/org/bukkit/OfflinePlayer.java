// Stand-in for Bukkit 1.8.8 org.bukkit.OfflinePlayer (only the members in use).
package org.bukkit;

import org.bukkit.permissions.ServerOperator;

public interface OfflinePlayer extends ServerOperator {
    boolean isOnline();
    String getName();
}
