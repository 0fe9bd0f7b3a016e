/*
 * Break effect that reuses PigMissile's launch to fire a squid instead of a pig, ending with a
 * splash sound.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.breakeffects;

import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Squid;

public class SquidMissile extends BreakEffect {

    public SquidMissile(ConfigurationSection section) {
        super(section.getLong("id"), "squidmissile", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public void execute(Location location) {
        // Same package as PigMissile, which is why the package-private launch is reachable.
        PigMissile.launch(location, Squid.class, Sound.SPLASH);
    }
}
