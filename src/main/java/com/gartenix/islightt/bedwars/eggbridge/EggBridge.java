/*
 * Keeps a static map from each bridge egg to the EggBridgeTask created for it, so the task can be
 * found and cancelled when the egg is removed.
 */
package com.gartenix.islightt.bedwars.eggbridge;

import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;

// Bridge eggs in flight, each with the task that lays its wool.
public class EggBridge {

    private static final Map<Egg, EggBridgeTask> TASKS = new HashMap<>();

    public static void bridge(Player player, Egg egg, BedWarsTeam team) {
        TASKS.put(egg, new EggBridgeTask(player, egg, team));
    }

    public static void removeEgg(Egg egg) {
        // An egg that was never registered, or was already removed, gives null and nothing is
        // cancelled.
        EggBridgeTask task = TASKS.remove(egg);
        if (task != null) {
            task.cancel();
        }
    }
}
