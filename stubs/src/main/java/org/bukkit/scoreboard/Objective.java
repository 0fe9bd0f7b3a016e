// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Objective (only the members in use).
package org.bukkit.scoreboard;

public interface Objective {
    void setDisplayName(String displayName) throws IllegalStateException, IllegalArgumentException;
    void unregister() throws IllegalStateException;
    void setDisplaySlot(DisplaySlot slot) throws IllegalStateException;
    Score getScore(String entry) throws IllegalArgumentException, IllegalStateException;
}
