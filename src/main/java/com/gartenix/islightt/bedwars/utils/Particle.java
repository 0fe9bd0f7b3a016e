package com.gartenix.islightt.bedwars.utils;

import org.bukkit.Effect;
import org.bukkit.Location;

public class Particle {

    // Shows the particle to the players near the location.
    public static void play(Location location, Effect effect) {
        // Goes through the Spigot world extension, so this needs a Spigot-based server.
        location.getWorld().spigot().playEffect(location, effect);
    }
}
