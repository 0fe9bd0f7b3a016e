/*
 * Win animation that launches one random firework near the winner on each timer run, through the
 * break effect's shared Fireworks.launch.
 */
package com.gartenix.islightt.bedwars.cosmetics.object.winanimations;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.object.AbstractExecutor;
import com.gartenix.islightt.bedwars.cosmetics.types.breakeffects.Fireworks;
import com.gartenix.islightt.bedwars.utils.MathUtils;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FireworksExecutor extends AbstractExecutor {

    /**
     * Launches a firework around the winner every half second for five seconds.
     */
    public FireworksExecutor(Player winner) {
        super(winner);

        new BukkitRunnable() {
            int i = 0;
            public void run() {
                // The first run, at tick 0, makes i = 1. Runs with i = 1..10 fire at ticks 0 to
                // 90, and the 11th run, at tick 100, cancels; a logout stops it at once.
                if (!player.isOnline() || ++i > 10) {
                    this.cancel();
                    return;
                }
                // One block up, shifted by MathUtils.randomRange(-3, 3) on x and on z.
                Fireworks.launch(player.getLocation().add(MathUtils.randomRange(-3.0F, 3.0F), 1, MathUtils.randomRange(-3.0F, 3.0F)));
            }
        }.runTaskTimer(Main.getInstance(), 0L, 10L);
    }
}
