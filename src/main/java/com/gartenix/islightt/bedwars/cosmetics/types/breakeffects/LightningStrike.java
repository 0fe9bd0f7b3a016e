/*
 * Break effect that strikes visual lightning, with thunder and smoke, at and around the broken
 * bed. It runs from a timer every 10 ticks and stops itself after the third strike.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.breakeffects;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;
import com.gartenix.islightt.bedwars.utils.MathUtils;
import com.gartenix.islightt.bedwars.utils.Particle;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.scheduler.BukkitRunnable;

public class LightningStrike extends BreakEffect {

    public LightningStrike(ConfigurationSection section) {
        super(section.getLong("id"), "lightningstrike", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public void execute(Location location) {
        // Three harmless strikes half a second apart, the first on the bed itself.
        new BukkitRunnable() {
            int i = 0;
            public void run() {
                // i is 0 only on the first run. Strikes two and three land at the bed's height,
                // offset by randomRange(-2, 2) on x and z.
                Location strike = i == 0 ? location.clone() : location.clone().add(MathUtils.randomRange(-2.0F, 2.0F), 0, MathUtils.randomRange(-2.0F, 2.0F));
                location.getWorld().strikeLightningEffect(strike);
                location.getWorld().playSound(strike, Sound.AMBIENCE_THUNDER, 1.0F, 1.0F);
                // Smoke appears half a block above each strike point.
                Particle.play(strike.clone().add(0, 0.5, 0), Effect.LARGE_SMOKE);
                // Runs fall on ticks 0, 10 and 20; the third sets i to 3 and cancels.
                if (++i == 3) this.cancel();
            }
        }.runTaskTimer(Main.getInstance(), 0L, 10L);
    }
}
