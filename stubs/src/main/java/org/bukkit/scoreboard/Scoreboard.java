// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Scoreboard (only the members in use).
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria) throws IllegalArgumentException;
    Objective getObjective(String name) throws IllegalArgumentException;
    Objective getObjective(DisplaySlot slot) throws IllegalArgumentException;
    Team getEntryTeam(String entry) throws IllegalArgumentException;
    Team getTeam(String teamName) throws IllegalArgumentException;
    Team registerNewTeam(String name) throws IllegalArgumentException;
}
