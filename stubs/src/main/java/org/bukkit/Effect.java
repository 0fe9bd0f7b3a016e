// Stand-in for Bukkit 1.8.8 org.bukkit.Effect (the 1.8.8 sounds, visuals and particles in use).
package org.bukkit;

public enum Effect {
    SMOKE, STEP_SOUND, FLAME, EXPLOSION_LARGE, CLOUD, COLOURED_DUST, HAPPY_VILLAGER, LARGE_SMOKE, TILE_BREAK
}
