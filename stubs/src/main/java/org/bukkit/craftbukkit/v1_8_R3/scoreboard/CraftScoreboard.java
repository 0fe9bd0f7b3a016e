// Stand-in for CraftBukkit v1_8_R3 CraftScoreboard: objectives, scores, display slots and teams in memory.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard {
    final Map<String, CraftObjective> objectives = new LinkedHashMap<String, CraftObjective>();
    final Map<DisplaySlot, CraftObjective> slots = new EnumMap<DisplaySlot, CraftObjective>(DisplaySlot.class);
    final Map<String, CraftTeam> teams = new LinkedHashMap<String, CraftTeam>();

    public synchronized Objective registerNewObjective(String name, String criteria) {
        if (name.length() > 16) {
            throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
        }
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        CraftObjective objective = new CraftObjective(this, name, criteria);
        objectives.put(name, objective);
        return objective;
    }

    public synchronized Objective getObjective(String name) { return objectives.get(name); }
    public synchronized Objective getObjective(DisplaySlot slot) { return slots.get(slot); }

    public synchronized Team getEntryTeam(String entry) {
        for (CraftTeam team : teams.values()) {
            if (team.entries.contains(entry)) {
                return team;
            }
        }
        return null;
    }

    public synchronized Team getTeam(String teamName) { return teams.get(teamName); }

    public synchronized Team registerNewTeam(String name) {
        if (name.length() > 16) {
            throw new IllegalArgumentException("Team name '" + name + "' is longer than the limit of 16 characters");
        }
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        // The team is not given its name here, unlike CraftBukkit, whose team reports it from
        // getName.
        CraftTeam team = new CraftTeam(this);
        teams.put(name, team);
        return team;
    }
}
