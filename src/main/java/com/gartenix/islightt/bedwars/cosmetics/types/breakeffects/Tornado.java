/*
 * Break effect driven by one timer that runs every tick. Each run redraws the funnel and moves the
 * stand, and after 60 runs the timer ends both.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.breakeffects;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;
import com.gartenix.islightt.bedwars.utils.Particle;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Tornado extends BreakEffect {

    public Tornado(ConfigurationSection section) {
        super(section.getLong("id"), "tornado", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public void execute(Location location) {
        // A funnel of clouds that widens as it rises and turns for three seconds, carrying a web
        // block on an invisible stand up its middle; the stand is removed at the end.
        ArmorStand stand = location.getWorld().spawn(location.clone(), ArmorStand.class);
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setHelmet(new ItemStack(Material.WEB));
        new BukkitRunnable() {
            int i = 0;
            public void run() {
                // Eight rings per tick, at y = 0, 0.5 … 3.5.
                for (double y = 0; y < 4; y += 0.5) {
                    // The radius grows from 0.3 at the base to 1.7 at y = 3.5. The angle advances
                    // 0.5 rad per tick to spin the funnel and 1 rad per half block of height to
                    // twist it.
                    double radius = 0.3 + y * 0.4, angle = i * 0.5 + y * 2;
                    Particle.play(location.clone().add(Math.cos(angle) * radius, y, Math.sin(angle) * radius), Effect.CLOUD);
                }
                // The stand climbs 0.05 blocks per tick and reaches 2.95 on the last run.
                Location top = location.clone().add(0, i * 0.05, 0);
                // 30 degrees per tick, a full turn every 12 ticks.
                top.setYaw(i * 30 % 360);
                stand.teleport(top);
                // Wind sound when i is 0, 15, 30 and 45.
                if (i % 15 == 0) location.getWorld().playSound(location, Sound.WITHER_SHOOT, 0.4F, 0.5F);
                if (++i == 60) {
                    stand.remove();
                    this.cancel();
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 1L);
    }
}
