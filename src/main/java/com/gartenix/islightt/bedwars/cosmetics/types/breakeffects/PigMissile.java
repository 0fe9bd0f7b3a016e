/*
 * Break effect that fires a pig up from the broken bed. launch holds the whole missile logic for
 * any entity class and end sound, and SquidMissile reuses it with a squid.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.breakeffects;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;
import com.gartenix.islightt.bedwars.utils.Particle;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Pig;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PigMissile extends BreakEffect {

    public PigMissile(ConfigurationSection section) {
        super(section.getLong("id"), "pigmissile", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public void execute(Location location) {
        launch(location, Pig.class, Sound.PIG_DEATH);
    }

    /**
     * Shoots a mob of the given class up from the location with a trail of flames; after a second
     * and a half it bursts in an explosion and is removed. Also used by SquidMissile.
     */
    static void launch(Location location, Class<? extends Entity> type, Sound sound) {
        // Spawned one block above the given location.
        Entity missile = location.getWorld().spawn(location.clone().add(0, 1, 0), type);
        location.getWorld().playSound(location, Sound.FIREWORK_LAUNCH, 1.0F, 0.8F);
        new BukkitRunnable() {
            int i = 0;
            public void run() {
                // If the mob dies or is removed early, the timer stops here and no explosion
                // plays.
                if (missile.isDead()) {
                    this.cancel();
                    return;
                }
                // The velocity is reset to 0.6 upward on every tick, so the climb stays straight
                // and steady whatever gravity or the mob's own movement did since the last tick.
                missile.setVelocity(new Vector(0, 0.6, 0));
                Particle.play(missile.getLocation(), Effect.FLAME);
                Particle.play(missile.getLocation(), Effect.LARGE_SMOKE);
                // Runs every tick from tick 0. The 30th run, at tick 29, plays the burst and both
                // sounds, then removes the mob.
                if (++i == 30) {
                    Particle.play(missile.getLocation(), Effect.EXPLOSION_LARGE);
                    missile.getWorld().playSound(missile.getLocation(), Sound.EXPLODE, 1.0F, 1.2F);
                    missile.getWorld().playSound(missile.getLocation(), sound, 1.0F, 1.0F);
                    missile.remove();
                    this.cancel();
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 1L);
    }
}
