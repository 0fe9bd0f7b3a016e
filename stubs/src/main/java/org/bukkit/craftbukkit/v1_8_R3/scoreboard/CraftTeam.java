// Stand-in for CraftBukkit v1_8_R3 CraftTeam: a scoreboard team (prefix, suffix, entries).
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftTeam implements Team {
    private final CraftScoreboard board;
    private final String name;
    private String displayName;
    private String prefix = "";
    private String suffix = "";
    private boolean friendlyFire = true;
    private NameTagVisibility visibility = NameTagVisibility.ALWAYS;
    final Set<String> entries = new LinkedHashSet<String>();

    CraftTeam(CraftScoreboard board, String name) {
        this.board = board;
        this.name = name;
        this.displayName = name;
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

    public String getName() { check(); return name; }
    public String getDisplayName() { check(); return displayName; }
    public void setDisplayName(String displayName) { check(); this.displayName = limit(displayName, 32, "Display name"); }
    public String getPrefix() { check(); return prefix; }
    public void setPrefix(String prefix) { check(); this.prefix = limit(prefix, 16, "Prefix"); }
    public String getSuffix() { check(); return suffix; }
    public void setSuffix(String suffix) { check(); this.suffix = limit(suffix, 16, "Suffix"); }
    public boolean allowFriendlyFire() { check(); return friendlyFire; }
    public void setAllowFriendlyFire(boolean enabled) { check(); friendlyFire = enabled; }
    public NameTagVisibility getNameTagVisibility() { check(); return visibility; }
    public void setNameTagVisibility(NameTagVisibility visibility) { check(); this.visibility = visibility; }
    public Scoreboard getScoreboard() { return board; }

    public Set<String> getEntries() {
        synchronized (board) {
            check();
            return new LinkedHashSet<String>(entries);
        }
    }

    public int getSize() { return getEntries().size(); }

    public void addPlayer(OfflinePlayer player) { addEntry(player.getName()); }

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

    public boolean removePlayer(OfflinePlayer player) { return removeEntry(player.getName()); }

    public boolean removeEntry(String entry) {
        synchronized (board) {
            check();
            return entries.remove(entry);
        }
    }

    public void unregister() {
        synchronized (board) {
            check();
            board.teams.remove(name);
        }
    }

    public boolean hasPlayer(OfflinePlayer player) { return hasEntry(player.getName()); }

    public boolean hasEntry(String entry) {
        synchronized (board) {
            check();
            return entries.contains(entry);
        }
    }
}
