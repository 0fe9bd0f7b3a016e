// Stand-in for Bukkit 1.8.8 org.bukkit.World (only the members in use).
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();
    File getWorldFolder();
    void save();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    Chunk getChunkAt(Location location);
    Chunk[] getLoadedChunks();
    Location getSpawnLocation();
    List<Player> getPlayers();
    List<Entity> getEntities();
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
    Item dropItem(Location location, ItemStack item);
    Item dropItemNaturally(Location location, ItemStack item);
    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
    Entity spawnEntity(Location loc, EntityType type);
    LightningStrike strikeLightning(Location loc);
    LightningStrike strikeLightningEffect(Location loc);
    void playEffect(Location location, Effect effect, int data);
    void playSound(Location location, Sound sound, float volume, float pitch);
    Spigot spigot();

    // Spigot's particle helpers; the stand-in world returns its own subclass.
    abstract class Spigot {
        /**
         * Abstract in this stub; Bukkit's World.Spigot is a concrete class whose playEffect throws
         * UnsupportedOperationException unless a subclass overrides it.
         */
        public abstract void playEffect(Location location, Effect effect);
    }
}
