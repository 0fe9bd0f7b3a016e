/*
 * Builds the text of one leaderboard hologram for each viewer. A player's view is an index into
 * TITLES and LeaderboardData.STATS. Until the player clicks, the index comes from the hologram's
 * configured type; after a click it comes from a per-player entry in a concurrent map.
 * generateLines reads the cached top ten for that stat and returns a future that is already
 * completed.
 */
package com.gartenix.islightt.bedwars.lobby.leaderboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.gartenix.islightt.utils.StringUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;

// One leaderboard: it starts on its own ranking and each player's click moves that player's view to the next one.
public class InteractiveHologram {

    private static final String[] TITLES = {"Vitórias", "Abates", "Camas Destruídas"};

    private final String id;
    private final String type;
    private final Location location;
    private final LeaderboardData data;
    private final Map<UUID, Integer> playerTypes = new ConcurrentHashMap<>();

    public InteractiveHologram(String id, String type, Location location, LeaderboardData data) {
        this.id = id;
        this.type = type;
        this.location = location;
        this.data = data;
    }

    /**
     * The type is matched ignoring case: "abates"/"kills" give 1, "camas"/"beds" give 2, and
     * anything else gives 0.
     */
    private int getIndex(Player player) {
        Integer chosen = playerTypes.get(player.getUniqueId());
        if (chosen != null) return chosen;
        String lower = type.toLowerCase();
        return lower.equals("abates") || lower.equals("kills") ? 1 : lower.equals("camas") || lower.equals("beds") ? 2 : 0;
    }

    public CompletableFuture<List<String>> generateLines(Player player) {
        int index = getIndex(player);
        List<Map.Entry<String, Long>> top = data.getTop(LeaderboardData.STATS[index]);
        List<String> lines = new ArrayList<>();
        lines.add("§e§lTOP 10 §8- §b§l" + TITLES[index].toUpperCase());
        // Always writes ten ranked rows, twelve lines in all with the header and footer. Example:
        // with 3 ranked players, rows 4 to 10 read "Ninguém".
        for (int i = 0; i < 10; i++) {
            lines.add(i < top.size() ? "§e" + (i + 1) + ". §7" + top.get(i).getKey() + " §8- §e" + StringUtils.formatNumber(top.get(i).getValue())
                    : "§e" + (i + 1) + ". §8Ninguém");
        }
        lines.add("§7Clique para ver: §a" + TITLES[(index + 1) % TITLES.length]);
        return CompletableFuture.completedFuture(lines);
    }

    public void handleClick(Player player) {
        // The index wraps: from 2 a click moves to (2 + 1) % 3 = 0.
        playerTypes.put(player.getUniqueId(), (getIndex(player) + 1) % TITLES.length);
    }

    /**
     * Removing the entry sends the player back to the hologram's default ranking.
     */
    public void removePlayerType(Player player) {
        playerTypes.remove(player.getUniqueId());
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }
}
