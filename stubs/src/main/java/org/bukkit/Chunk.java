// Stand-in for Bukkit 1.8.8 org.bukkit.Chunk (only the members in use).
package org.bukkit;

public interface Chunk {
    boolean isLoaded();
    boolean load(boolean generate);
}
