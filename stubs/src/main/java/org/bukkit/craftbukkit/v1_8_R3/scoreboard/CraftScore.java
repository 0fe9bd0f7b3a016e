// Stand-in for CraftBukkit v1_8_R3 CraftScore: one entry's score on an objective.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScore implements Score {
    private final CraftObjective objective;
    private final String entry;

    CraftScore(CraftObjective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public String getEntry() { return entry; }
    public Objective getObjective() { return objective; }
    public Scoreboard getScoreboard() { return objective.getScoreboard(); }

    public int getScore() {
        synchronized (objective.getScoreboard()) {
            Integer score = objective.scores.get(entry);
            return score == null ? 0 : score;
        }
    }

    public void setScore(int score) {
        synchronized (objective.getScoreboard()) {
            objective.getName();
            objective.scores.put(entry, score);
        }
    }

    public boolean isScoreSet() {
        synchronized (objective.getScoreboard()) {
            return objective.scores.containsKey(entry);
        }
    }
}
