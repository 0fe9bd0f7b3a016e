/*
 * Break effect that throws twelve dye items out of the broken bed. A timer then spawns glitter
 * particles and chimes around the bed for 40 runs before removing the dyes. The drop list is built
 * first and captured by the timer, which is where the items get removed.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.breakeffects;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;
import com.gartenix.islightt.bedwars.utils.MathUtils;
import com.gartenix.islightt.bedwars.utils.Particle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Purpurina extends BreakEffect {

    public Purpurina(ConfigurationSection section) {
        super(section.getLong("id"), "purpurina", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public void execute(Location location) {
        // Coloured dye that cannot be picked up bursts out of the bed, glitter falls around it for
        // two seconds, then the dye is removed.
        List<Item> drops = new ArrayList<>();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        for (int i = 0; i < 12; i++) {
            // Dye data values come from nextInt(1, 16), so they range from 1 to 15 and are never
            // 0.
            Item drop = location.getWorld().dropItem(location.clone().add(0, 1, 0), new ItemStack(Material.INK_SACK, 1, (short) random.nextInt(1, 16)));
            // The pickup delay far outlasts the 40 ticks the items exist, so no player can pick
            // one up.
            drop.setPickupDelay(200000);
            // Each item gets an upward kick of 0.5 and a small Gaussian spread on x and z, divided
            // by 6.
            drop.setVelocity(new Vector(random.nextGaussian() / 6.0D, 0.5, random.nextGaussian() / 6.0D));
            drops.add(drop);
        }
        location.getWorld().playSound(location, Sound.LEVEL_UP, 1.0F, 2.0F);
        new BukkitRunnable() {
            int i = 0;
            public void run() {
                // Four particles per run, alternating coloured dust and villager sparkles. They
                // fall in a 4-by-4 box from 0.5 to 2.5 blocks above the bed.
                for (int j = 0; j < 4; j++) {
                    Location spot = location.clone().add(MathUtils.randomRange(-2.0F, 2.0F), MathUtils.randomRange(0.5F, 2.5F), MathUtils.randomRange(-2.0F, 2.0F));
                    Particle.play(spot, j % 2 == 0 ? Effect.COLOURED_DUST : Effect.HAPPY_VILLAGER);
                }
                // Chimes when i is 0, 10, 20 and 30, four times in all.
                if (i % 10 == 0) location.getWorld().playSound(location, Sound.ORB_PICKUP, 0.6F, 1.5F);
                // The timer starts one tick after the burst and runs every tick; the 40th run ends
                // it about two seconds later.
                if (++i == 40) {
                    drops.forEach(Item::remove);
                    this.cancel();
                }
            }
        }.runTaskTimer(Main.getInstance(), 1L, 1L);
    }
}
