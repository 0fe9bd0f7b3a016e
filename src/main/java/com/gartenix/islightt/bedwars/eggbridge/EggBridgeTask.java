/*
 * Lays a bridge of team-colored wool under a thrown egg while it flies. The constructor finds the
 * thrower's BedWars game and, if there is one, schedules this task to run every tick. Each run
 * either stops the bridge or places up to five blocks in a plus shape two blocks below the egg.
 * Each placed block is added to the arena's block list, and cancel stops the scheduled task.
 */
package com.gartenix.islightt.bedwars.eggbridge;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;

import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.enums.EnumSound;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class EggBridgeTask implements Runnable {

    private Egg projectile;
    /**
     * Wool data value taken from the team's color and applied to every placed block.
     */
    private byte color;
    private Player player;
    private BedWars game;
    private BukkitTask task;

    public EggBridgeTask(Player player, Egg projectile, BedWarsTeam team) {
        Profile profile = Profile.getProfile(player.getName());
        BedWars game = profile.getGame(BedWars.class);
        // A player with no BedWars game gets no scheduled task, and every field stays unset.
        if (game == null)
            return;
        this.game = game;

        this.color = team.getColor().getColor().getWoolData();
        this.projectile = projectile;
        this.player = player;

        // Zero delay and a period of 1 makes run fire once per server tick.
        task = Bukkit.getScheduler().runTaskTimer(Main.getPlugin(), this, 0, 1);
    }

    public byte getTeamColor() { return color; }
    public Egg getProjectile() { return projectile; }
    public Player getPlayer() { return player; }
    public BedWars getArena() { return game; }

    @Override
    public void run() {

        Location loc = getProjectile().getLocation();

        // The bridge ends when the egg is dead, the thrower is dead in the game, the egg is more
        // than 27 blocks away, or the egg has dropped more than 9 blocks below the thrower. The
        // egg is then handed to EggBridge.removeEgg.
        if (getProjectile().isDead() || game.isDead(getPlayer()) || (getPlayer().getLocation().distance(getProjectile().getLocation()) > 27) || ((getPlayer().getLocation().getY()-getProjectile().getLocation().getY()) > 9)) {
            EggBridge.removeEgg(projectile);
            return;
        }

        // Blocks are placed only once the egg is more than 4 blocks from the thrower, so nothing
        // is built at their feet. At distance 3, nothing is placed.
        if (getPlayer().getLocation().distance(loc) > 4) {
            // For an egg at y=70, this is the block at y=68.
            Block below = loc.clone().subtract(0, 2, 0).getBlock();
            // A block is placed only inside the arena's cube, outside protected areas, and on air,
            // so existing blocks are never replaced.
            if (game.getCubeId().contains(below.getLocation()) && !game.hasProtection(below.getLocation()) && below.getType() == Material.AIR) {
                below.setType(Material.WOOL);
                below.setData(getTeamColor());
                getArena().listBlocks().add(below);
                EnumSound.CHICKEN_EGG_POP.play(getPlayer(), 1, 1);
            }
            // North is -z, west -x, south +z and east +x, which makes the bridge three blocks
            // wide.
            Block belowNorth = loc.clone().subtract(0, 2, 0).subtract(0, 0, 1).getBlock();
            if (game.getCubeId().contains(belowNorth.getLocation()) && !game.hasProtection(belowNorth.getLocation()) && belowNorth.getType() == Material.AIR) {
                belowNorth.setType(Material.WOOL);
                belowNorth.setData(getTeamColor());
                getArena().listBlocks().add(belowNorth);
                EnumSound.CHICKEN_EGG_POP.play(getPlayer(), 1, 1);
            }
            Block belowWest = loc.clone().subtract(0, 2, 0).subtract(1, 0, 0).getBlock();
            if (game.getCubeId().contains(belowWest.getLocation()) && !game.hasProtection(belowWest.getLocation()) && belowWest.getType() == Material.AIR) {
                belowWest.setType(Material.WOOL);
                belowWest.setData(getTeamColor());
                getArena().listBlocks().add(belowWest);
                EnumSound.CHICKEN_EGG_POP.play(getPlayer(), 1, 1);
            }
            Block belowSouth = loc.clone().subtract(0, 2, 0).add(0, 0, 1).getBlock();
            if (game.getCubeId().contains(belowSouth.getLocation()) && !game.hasProtection(belowSouth.getLocation()) && belowSouth.getType() == Material.AIR) {
                belowSouth.setType(Material.WOOL);
                belowSouth.setData(getTeamColor());
                getArena().listBlocks().add(belowSouth);
                EnumSound.CHICKEN_EGG_POP.play(getPlayer(), 1, 1);
            }
            Block belowEast = loc.clone().subtract(0, 2, 0).add(1, 0, 0).getBlock();
            if (game.getCubeId().contains(belowEast.getLocation()) && !game.hasProtection(belowEast.getLocation()) && belowEast.getType() == Material.AIR) {
                belowEast.setType(Material.WOOL);
                belowEast.setData(getTeamColor());
                getArena().listBlocks().add(belowEast);
                EnumSound.CHICKEN_EGG_POP.play(getPlayer(), 1, 1);
            }
        }
    }

    public void cancel() {
        task.cancel();
    }
}
