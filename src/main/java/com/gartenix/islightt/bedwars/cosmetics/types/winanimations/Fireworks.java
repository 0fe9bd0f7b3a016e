/*
 * Fireworks win animation read from a config section. Each execute call constructs a new
 * FireworksExecutor, whose constructor starts that player's launches at once.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.winanimations;

import com.gartenix.islightt.bedwars.cosmetics.object.AbstractExecutor;
import com.gartenix.islightt.bedwars.cosmetics.object.winanimations.FireworksExecutor;
import com.gartenix.islightt.bedwars.cosmetics.types.WinAnimation;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Fireworks extends WinAnimation {

    public Fireworks(ConfigurationSection section) {
        // Uses the same "fireworks" string as the break effect of the same name, but the two are
        // separate classes in different packages.
        super(section.getLong("id"), "fireworks", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public AbstractExecutor execute(Player player) {
        return new FireworksExecutor(player);
    }
}
