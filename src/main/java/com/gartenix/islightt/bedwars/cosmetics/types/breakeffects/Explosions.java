/*
 * Break effect that plays large explosion particles one block above the location together with
 * explosion sounds, all at once on the calling thread.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.breakeffects;

import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;
import com.gartenix.islightt.bedwars.utils.Particle;

import java.util.Random;

import net.gartenix.islightt.utils.enums.EnumSound;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

public class Explosions extends BreakEffect {

    public Explosions(ConfigurationSection section) {
        super(section.getLong("id"), "explosions", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    public static final Random random = new Random();

    @Override
    public void execute(Location location) {
        // y only counts passes and is not used in the body. Each pass repeats the same particle
        // and sound, so the result is several overlapping explosions at one spot.
        for (double y = 0; y < 1; y+=0.2) {
            Particle.play(location.clone().add(0, 1, 0), Effect.EXPLOSION_LARGE);

            EnumSound.EXPLODE.play(location.getWorld(), location, 0.5F, 1.0F);
        }
    }

}
