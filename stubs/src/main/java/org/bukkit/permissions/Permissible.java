// Stand-in for Bukkit 1.8.8 org.bukkit.permissions.Permissible (only the members in use).
package org.bukkit.permissions;

public interface Permissible {
    boolean hasPermission(String name);
}
