/*
 * Cowboy win animation read from a config section. execute starts a new CowboyExecutor for the
 * player and returns it.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.winanimations;

import com.gartenix.islightt.bedwars.cosmetics.object.AbstractExecutor;
import com.gartenix.islightt.bedwars.cosmetics.object.winanimations.CowboyExecutor;
import com.gartenix.islightt.bedwars.cosmetics.types.WinAnimation;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Cowboy extends WinAnimation {

    public Cowboy(ConfigurationSection section) {
        super(section.getLong("id"), "cowboy", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public AbstractExecutor execute(Player player) {
        // Each call builds a new executor, and so spawns a new horse.
        return new CowboyExecutor(player);
    }
}
