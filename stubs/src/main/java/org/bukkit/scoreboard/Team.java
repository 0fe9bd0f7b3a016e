// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Team (only the members in use).
package org.bukkit.scoreboard;

public interface Team {
    String getPrefix() throws IllegalStateException;
    void setPrefix(String prefix) throws IllegalStateException, IllegalArgumentException;
    void addEntry(String entry) throws IllegalStateException, IllegalArgumentException;
    boolean hasEntry(String entry) throws IllegalArgumentException, IllegalStateException;
}
