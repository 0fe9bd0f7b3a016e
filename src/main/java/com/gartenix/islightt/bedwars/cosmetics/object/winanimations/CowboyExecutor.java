/*
 * Win animation that seats the winner on a freshly spawned tamed, saddled horse. A timer every 10
 * ticks then puffs cloud particles and plays gallop sounds at the horse. It removes the horse and
 * cancels itself once its run limit is passed, the winner logs off or the horse dies.
 */
package com.gartenix.islightt.bedwars.cosmetics.object.winanimations;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.object.AbstractExecutor;
import com.gartenix.islightt.bedwars.utils.Particle;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CowboyExecutor extends AbstractExecutor {

    /**
     * Seats the winner on a saddled horse for eight seconds, galloping with a dust trail, then
     * removes the horse.
     */
    public CowboyExecutor(Player winner) {
        super(winner);

        Horse horse = player.getWorld().spawn(player.getLocation(), Horse.class);
        horse.setTamed(true);
        horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
        horse.setPassenger(player);
        player.getWorld().playSound(player.getLocation(), Sound.HORSE_ANGRY, 1.0F, 1.0F);

        new BukkitRunnable() {
            int i = 0;
            public void run() {
                // The checks short-circuit, so i only grows while the player is online and the
                // horse alive. Runs 1 to 16 fall on ticks 10 to 160, and the 17th run, at tick
                // 170, cleans up.
                if (!player.isOnline() || horse.isDead() || ++i > 16) {
                    horse.remove();
                    this.cancel();
                    return;
                }
                Particle.play(horse.getLocation(), Effect.CLOUD);
                horse.getWorld().playSound(horse.getLocation(), Sound.HORSE_GALLOP, 1.0F, 1.0F);
            }
        }.runTaskTimer(Main.getInstance(), 10L, 10L);
    }
}
