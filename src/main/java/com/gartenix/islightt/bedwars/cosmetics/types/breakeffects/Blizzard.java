/*
 * Break effect that, once triggered, spawns cloud particles scattered around a location from a
 * repeating scheduler task until its counter reaches 100.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.breakeffects;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;
import com.gartenix.islightt.bedwars.utils.MathUtils;
import com.gartenix.islightt.bedwars.utils.Particle;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.scheduler.BukkitRunnable;

public class Blizzard extends BreakEffect {

    public Blizzard(ConfigurationSection section) {
        super(section.getLong("id"), "blizzard", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public void execute(Location location) {
        new BukkitRunnable() {
            int i = 0;
            public void run() {
                // The field counter rises once per run and ends the task at 100; the loop below
                // declares its own i and leaves this counter alone.
                i++;
                for (int i = 0; i < 4; i++) {
                    // Each run plays five clouds, four here and one after the loop, at random x
                    // and z offsets within two blocks and 0.2 above the location.
                    Particle.play(location.clone().add(MathUtils.randomRange(-2.0F, 2.0F), 0.2, MathUtils.randomRange(-2.0F, 2.0F)), Effect.CLOUD);
                }
                Particle.play(location.clone().add(MathUtils.randomRange(-2.0F, 2.0F), 0.2, MathUtils.randomRange(-2.0F, 2.0F)), Effect.CLOUD);
                if (i == 100) {
                    this.cancel();
                }
            }
        }.runTaskTimer(Main.getInstance(), 1L, 0L);
    }

}
