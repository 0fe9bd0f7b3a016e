// Stand-in for the maker's core plug-in NightCore: named sounds (the Bukkit 1.8 Sound of the same name).
package net.gartenix.islightt.utils.enums;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

public enum EnumSound {
    CLICK, ITEM_PICKUP, ENDERMAN_TELEPORT, LEVEL_UP, NOTE_BASS, EXPLODE, CHICKEN_EGG_POP, GHAST_FIREBALL, SKELETON_DEATH;

    public void play(Player player, float volume, float pitch) {
        player.playSound(player.getLocation(), Sound.valueOf(name()), volume, pitch);
    }

    public void play(World world, Location location, float volume, float pitch) {
        world.playSound(location, Sound.valueOf(name()), volume, pitch);
    }
}
