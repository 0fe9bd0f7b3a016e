// Stand-in for CraftBukkit v1_8_R3 CraftTeam: a scoreboard team (prefix, suffix, entries).
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;
import org.bukkit.scoreboard.Team;

public class CraftTeam implements Team {
    private final CraftScoreboard board;
    private final String name;
    private String prefix = "";
    private String suffix = "";
    final Set<String> entries = new LinkedHashSet<String>();

    CraftTeam(CraftScoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    private void check() {
        if (board.teams.get(name) != this) {
            throw new IllegalStateException("Unregistered scoreboard component");
        }
    }

    private static String limit(String value, int max, String what) {
        if (value.length() > max) {
            throw new IllegalArgumentException(what + " '" + value + "' is longer than the limit of " + max + " characters");
        }
        return value;
    }

    public String getPrefix() { check(); return prefix; }
    public void setPrefix(String prefix) { check(); this.prefix = limit(prefix, 16, "Prefix"); }
    public String getSuffix() { check(); return suffix; }

    // An entry belongs to one team of a scoreboard at a time.
    public void addEntry(String entry) {
        synchronized (board) {
            check();
            for (CraftTeam team : board.teams.values()) {
                team.entries.remove(entry);
            }
            entries.add(entry);
        }
    }

    public boolean hasEntry(String entry) {
        synchronized (board) {
            check();
            return entries.contains(entry);
        }
    }
}
