/*
 * refreshCache rebuilds the top ten for each stat. It starts from the saved profiles.yml in the
 * core's data folder, then lets profiles with an online player overwrite those values. Scores of
 * zero or less are dropped. The new map is fully built before it replaces the volatile field, so
 * getTop sees either the old rankings or the new ones, never a half-built map.
 */
package com.gartenix.islightt.bedwars.lobby.leaderboard;

import java.io.File;
import java.util.AbstractMap.SimpleEntry;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.gartenix.islightt.Core;
import net.gartenix.islightt.player.Profile;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

// Top-ten rankings of the NightCoreBedWars stats, from the saved profiles plus the loaded ones.
public class LeaderboardData {

    public static final String[] STATS = {"wins", "kills", "bedsbroken"};

    private volatile Map<String, List<Map.Entry<String, Long>>> rankings = new HashMap<>();

    public void refreshCache() {
        Map<String, Map<String, Long>> values = new HashMap<>();
        for (String stat : STATS) values.put(stat, new HashMap<>());
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(Core.getInstance().getDataFolder(), "profiles.yml"));
        for (String name : saved.getKeys(false)) {
            ConfigurationSection table = saved.getConfigurationSection(name + ".NightCoreBedWars");
            if (table == null) continue;
            // getLong gives 0 for a missing stat, so such players are filtered out later.
            for (String stat : STATS) values.get(stat).put(name, table.getLong(stat));
        }
        // Loaded profiles hold newer values than the file.
        for (Profile profile : Profile.listProfiles()) {
            Player player = profile.getPlayer();
            // Keys are player names, so an online player's value replaces a saved entry only when
            // the name matches exactly, case included.
            if (player == null) continue;
            for (String stat : STATS) values.get(stat).put(player.getName(), profile.getStats("NightCoreBedWars", stat));
        }
        Map<String, List<Map.Entry<String, Long>>> fresh = new HashMap<>();
        for (String stat : STATS) {
            // Sorted by value, highest first, with ties broken by name. Example: alice 5, bob 5
            // and carl 9 come out as carl, alice, bob.
            fresh.put(stat, values.get(stat).entrySet().stream().filter(e -> e.getValue() > 0)
                    .sorted(Map.Entry.<String, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                    .limit(10).map(e -> new SimpleEntry<>(e.getKey(), e.getValue())).collect(Collectors.toList()));
        }
        rankings = fresh;
    }

    public List<Map.Entry<String, Long>> getTop(String stat) {
        // An unknown stat, or a call before the first refresh, gives an empty list rather than
        // null.
        return rankings.getOrDefault(stat, Collections.<Map.Entry<String, Long>>emptyList());
    }
}
