/*
 * Win animation built from a config section with the fixed string "ender_dragon". Each execute
 * call constructs a new EnderDragonExecutor for the given player and returns it.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.winanimations;

import com.gartenix.islightt.bedwars.cosmetics.object.AbstractExecutor;
import com.gartenix.islightt.bedwars.cosmetics.object.winanimations.EnderDragonExecutor;
import com.gartenix.islightt.bedwars.cosmetics.types.WinAnimation;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class EnderDragon extends WinAnimation {

    public EnderDragon(ConfigurationSection section) {
        super(section.getLong("id"), "ender_dragon", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public AbstractExecutor execute(Player player) {
        return new EnderDragonExecutor(player);
    }
}
