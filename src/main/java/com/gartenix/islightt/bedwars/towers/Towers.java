/*
 * Places single blocks at whole-number offsets from a base location for the tower builders. It
 * writes only into air and adds every block it places to the game's block list.
 */
package com.gartenix.islightt.bedwars.towers;

import com.gartenix.islightt.bedwars.game.BedWars;

import java.util.Random;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class Towers {
    private static final Random random = new Random();

    public static void changeBlock(World world, Location loc, int x, int y, int z, byte data, BedWars game) {
        Block block = new Location(world, x + loc.getX(), y + loc.getY(), z + loc.getZ()).getBlock();
        if (block.getType().equals(Material.AIR)) {
            block.setTypeIdAndData(35, data, true);
            game.listBlocks().add(block);
        }
        // One call in four, chosen at random, plays the wool step sound and particles at the
        // position. This happens even when the block was not air and nothing was placed.
        if (random.nextInt(4) == 1) {
            block.getLocation().getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, 35);
        }
    }

    public static void addLadder(World world, Location loc, int x, int y, int z, byte data, BedWars game) {
        Block block = new Location(world, x + loc.getX(), y + loc.getY(), z + loc.getZ()).getBlock();
        if (block.getType().equals(Material.AIR)) {
            block.setTypeIdAndData(65, data, true);
            game.listBlocks().add(block);
        }
    }
}
