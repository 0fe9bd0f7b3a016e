// Stand-in for CraftBukkit v1_8_R3 CraftTeam: a scoreboard team (prefix, entries).
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;
import org.bukkit.scoreboard.Team;

public class CraftTeam implements Team {
    private final CraftScoreboard board;
    private String prefix = "";
    final Set<String> entries = new LinkedHashSet<String>();

    CraftTeam(CraftScoreboard board) {
        this.board = board;
    }

    private static String limit(String value, int max, String what) {
        if (value.length() > max) {
            throw new IllegalArgumentException(what + " '" + value + "' is longer than the limit of " + max + " characters");
        }
        return value;
    }

    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = limit(prefix, 16, "Prefix"); }

    // An entry belongs to one team of a scoreboard at a time.
    public void addEntry(String entry) {
        synchronized (board) {
            for (CraftTeam team : board.teams.values()) {
                team.entries.remove(entry);
            }
            entries.add(entry);
        }
    }

    public boolean hasEntry(String entry) {
        synchronized (board) {
            return entries.contains(entry);
        }
    }
}
