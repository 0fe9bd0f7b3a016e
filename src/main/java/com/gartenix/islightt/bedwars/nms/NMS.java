/*
 * Provides static helpers that create and spawn 1_8_R3 server entities for the game: the floating
 * generator display, a mountable dragon, team golems, silverfish and bridge eggs. Team mobs and
 * eggs go through spawn(), which sets their position and rotation, adds them to the world and tags
 * their Bukkit entity with the owning team. clearPathfinderGoal uses reflection to empty an
 * insentient entity's goal and target selectors.
 */
package com.gartenix.islightt.bedwars.nms;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.eggbridge.EggBridge;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.object.BedWarsGenerator;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.nms.entity.EntityGenerator;
import com.gartenix.islightt.bedwars.nms.entity.EntityTeamEgg;
import com.gartenix.islightt.bedwars.nms.entity.EntityTeamIronGolem;
import com.gartenix.islightt.bedwars.nms.entity.EntityTeamSilverfish;

import java.lang.reflect.Field;
import java.util.Collection;

import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.EntityEgg;
import net.minecraft.server.v1_8_R3.EntityInsentient;
import net.minecraft.server.v1_8_R3.PathfinderGoalSelector;
import net.gartenix.islightt.player.Profile;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class NMS {

    // Empties every goal list of both selectors (the lists are private, so through reflection).
    public static void clearPathfinderGoal(EntityInsentient entity) {
        try {
            for (Field field : PathfinderGoalSelector.class.getDeclaredFields()) {
                // Every Collection field of the selector class is emptied, whatever it is named.
                if (Collection.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ((Collection<?>) field.get(entity.goalSelector)).clear();
                    ((Collection<?>) field.get(entity.targetSelector)).clear();
                }
            }
        } catch (IllegalAccessException ex) {
            // The checked reflection exception is rethrown unchecked, so callers need no try
            // block.
            throw new IllegalStateException(ex);
        }
    }

    public static EntityGenerator createGeneratorEntity(BedWarsGenerator generator) {
        // The display sits 1.5 blocks above the generator's location and uses the block of the
        // generator's type.
        return new EntityGenerator(generator.getLocation().add(0, 1.5, 0), generator.getType().getBlock());
    }

    public static void createMountableEnderDragon(Player player) {
        // The dragon spawns at the player's position and carries the player as its passenger.
        player.getWorld().spawn(player.getLocation(), EnderDragon.class).setPassenger(player);
    }

    // The golem faces the way its owner looks; the block location is centred.
    public static void createIronGolem(BedWars game, BedWarsTeam team, Location location, Player player) {
        spawn(new EntityTeamIronGolem(game, team), location.clone().add(0.5, 0, 0.5), player.getLocation().getYaw(), team);
    }

    public static void createSilverfish(BedWars game, BedWarsTeam team, Location location) {
        // Silverfish spawn exactly at the given location, with yaw 0.
        spawn(new EntityTeamSilverfish(game, team), location, 0, team);
    }

    // The bridge egg: EntityTeamEgg lays its trail when it dies, and EggBridge bridges under it while it flies.
    public static void createEgg(Player player, BedWarsTeam team) {
        EntityEgg egg = new EntityTeamEgg(player, Profile.getProfile(player.getName()).getGame(BedWars.class), team);
        Location eye = player.getEyeLocation();
        // The egg starts along the look direction at 1.5 blocks per tick. Looking straight ahead
        // horizontally, motY is 0.
        Vector motion = eye.getDirection().multiply(1.5);
        egg.motX = motion.getX();
        egg.motY = motion.getY();
        egg.motZ = motion.getZ();
        // Motion is set before the egg is added, so it moves on its first tick from eye height and
        // facing.
        spawn(egg, eye, eye.getYaw(), team);
        // Bridging starts after spawning, because it needs the egg's Bukkit entity.
        EggBridge.bridge(player, (Egg) egg.getBukkitEntity(), team);
    }

    // Tags the Bukkit entity with its team (read when a team mob dies).
    private static void spawn(Entity entity, Location location, float yaw, BedWarsTeam team) {
        // Position and rotation are set before addEntity, so the entity enters the world already
        // in place.
        entity.setLocation(location.getX(), location.getY(), location.getZ(), yaw, location.getPitch());
        ((CraftWorld) location.getWorld()).getHandle().addEntity(entity);
        // The team object is stored under the key BEDWARS_TEAM with this plugin as its owner.
        entity.getBukkitEntity().setMetadata("BEDWARS_TEAM", new FixedMetadataValue(Main.getInstance(), team));
    }
}
