// Stand-in for the maker's core plug-in NightCore: a team of a game, members kept by name.
package net.gartenix.islightt.game;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.gartenix.islightt.utils.BukkitUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GameTeam {

    private final Game<?> game;
    private final String spawn;
    private final int size;
    // Names, so a reconnected player (a new Player object) is still a member.
    private final List<String> members = new CopyOnWriteArrayList<>();

    public GameTeam(Game<?> game, String spawn, int size) {
        this.game = game;
        this.spawn = spawn;
        this.size = size;
    }

    public void addMember(Player player) {
        if (!members.contains(player.getName())) members.add(player.getName());
    }

    public void removeMember(Player player) {
        members.remove(player.getName());
    }

    public boolean hasMember(Player player) {
        return members.contains(player.getName());
    }

    public boolean isAlive() {
        return !members.isEmpty();
    }

    public void reset() {
        members.clear();
    }

    public List<Player> listPlayers() {
        List<Player> players = new ArrayList<>();
        for (String name : members) {
            Player player = Bukkit.getPlayerExact(name);
            if (player != null) players.add(player);
        }
        return players;
    }

    public int getTeamSize() {
        return size;
    }

    public Game<?> getGame() {
        return game;
    }

    public Location getLocation() {
        return BukkitUtils.deserializeLocation(spawn);
    }
}
