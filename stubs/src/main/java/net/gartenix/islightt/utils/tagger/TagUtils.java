// Stand-in for the maker's core plug-in NightCore: name-tag prefixes, sent to clients as "tag" lines.
package net.gartenix.islightt.utils.tagger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.gartenix.islightt.player.role.Role;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TagUtils {

    private static final Map<String, String> TAGS = new ConcurrentHashMap<>();

    // Sends the joining player every tag already set.
    public static void sendTeams(Player player) {
        TAGS.forEach((name, prefix) -> ((CraftPlayer) player).sendRaw("tag", prefix + name));
    }

    // Tags the player with his role prefix and sends it to everyone online.
    public static void setTag(Player player) {
        String prefix;
        PlusColorSystem.setPlayerContext(player);
        try {
            prefix = Role.getPlayerRoleWithTag(player, false).getPrefix();
        } finally {
            PlusColorSystem.clearPlayerContext();
        }
        TAGS.put(player.getName(), prefix);
        for (Player online : Bukkit.getOnlinePlayers()) {
            ((CraftPlayer) online).sendRaw("tag", prefix + player.getName());
        }
    }

    public static void reset(String playerName) {
        TAGS.remove(playerName);
    }
}
