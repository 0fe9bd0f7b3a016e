/*
 * Toggles a player's build mode in a single set shared across the server. hasBuilder lets other
 * code ask whether a player is a builder, and remove takes a player out of the set without a
 * message.
 */
package com.gartenix.islightt.bedwars.cmd.bw;

import com.gartenix.islightt.bedwars.cmd.SubCommand;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

// Build mode: outside matches only builders may interact with the world.
public class BuildCommand extends SubCommand {

    /**
     * Concurrent set keyed by UUID. An entry stays until the player toggles it off or remove is
     * called.
     */
    private static final Set<UUID> BUILDERS = ConcurrentHashMap.newKeySet();

    public BuildCommand() {
        super("build", "build", "Ativar/desativar o modo construtor.", true);
    }

    @Override
    public void perform(Player player, String[] args) {
        // remove returns whether the player was in the set, so this one call both tests and turns
        // the mode off.
        if (BUILDERS.remove(player.getUniqueId())) {
            player.sendMessage("§cModo construtor desativado.");
        } else {
            BUILDERS.add(player.getUniqueId());
            player.sendMessage("§aModo construtor ativado.");
        }
    }

    public static boolean hasBuilder(Player player) {
        return BUILDERS.contains(player.getUniqueId());
    }

    public static void remove(Player player) {
        BUILDERS.remove(player.getUniqueId());
    }
}
