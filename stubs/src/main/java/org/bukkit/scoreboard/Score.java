// Stand-in for Bukkit 1.8.8 org.bukkit.scoreboard.Score (only the members in use).
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score) throws IllegalStateException;
}
