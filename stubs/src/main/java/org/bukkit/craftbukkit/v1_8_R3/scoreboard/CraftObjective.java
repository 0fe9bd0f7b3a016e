// Stand-in for CraftBukkit v1_8_R3 CraftObjective: one objective with its scores and display slot.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftObjective implements Objective {
    private final CraftScoreboard board;
    private final String name;
    private String displayName;
    final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

    /**
     * The criteria argument is dropped, while CraftBukkit keeps it for getCriteria.
     */
    CraftObjective(CraftScoreboard board, String name, String criteria) {
        this.board = board;
        this.name = name;
        this.displayName = name;
    }

    private void check() {
        if (board.objectives.get(name) != this) {
            throw new IllegalStateException("Unregistered scoreboard component");
        }
    }

    public String getName() { check(); return name; }
    public String getDisplayName() { check(); return displayName; }

    public void setDisplayName(String displayName) {
        check();
        if (displayName.length() > 32) {
            throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
        }
        this.displayName = displayName;
    }

    public Scoreboard getScoreboard() { return board; }

    public void unregister() {
        synchronized (board) {
            check();
            board.objectives.remove(name);
            board.slots.values().remove(this);
        }
    }

    public void setDisplaySlot(DisplaySlot slot) {
        synchronized (board) {
            check();
            board.slots.values().remove(this);
            if (slot != null) {
                board.slots.put(slot, this);
            }
        }
    }

    public Score getScore(String entry) {
        if (entry.length() > 40) {
            throw new IllegalArgumentException("Score '" + entry + "' is longer than the limit of 40 characters");
        }
        check();
        return new CraftScore(this, entry);
    }

    // The entries with their scores, highest first (as the sidebar shows them).
    public Map<String, Integer> sortedScores() {
        Map<String, Integer> sorted = new LinkedHashMap<String, Integer>();
        synchronized (board) {
            scores.entrySet().stream().sorted((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey()) : b.getValue().compareTo(a.getValue()))
                    .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        }
        return sorted;
    }
}
