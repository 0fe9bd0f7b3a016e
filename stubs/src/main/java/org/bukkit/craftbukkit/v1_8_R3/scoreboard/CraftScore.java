// Stand-in for CraftBukkit v1_8_R3 CraftScore: one entry's score on an objective.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.Score;

public class CraftScore implements Score {
    private final CraftObjective objective;
    private final String entry;

    CraftScore(CraftObjective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public void setScore(int score) {
        synchronized (objective.getScoreboard()) {
            objective.getName();
            objective.scores.put(entry, score);
        }
    }
}
