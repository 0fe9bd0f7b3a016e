/*
 * Builds a wool tower around a given location in timed stages by scheduling ten delayed tasks on
 * the Bukkit main thread, from tick 2 to tick 21 after construction. Each task hands
 * Towers.changeBlock or Towers.addLadder the world, the base location, three offsets from it and
 * the game, so every placement goes through those helpers, with wool data taken from the passed
 * DyeColor. The stages run bottom-up: a floor one level below loc, walls with a ladder column
 * inside, a platform at offset 4, then a wider parapet and a top row with gaps. The class keeps no
 * state, and creating an instance is what starts the build.
 */
package com.gartenix.islightt.bedwars.towers;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.game.BedWars;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.World;

public class TowerEast {

    /**
     * Returns at once, and every placement happens later in the scheduled tasks, so callers can't
     * rely on any block existing right after construction. The lambdas read world, loc, color and
     * game only when they run, so loc must stay unchanged until the tick-21 task has finished, or
     * later stages land at a shifted position.
     */
    public TowerEast(final World world, final Location loc, final DyeColor color, final BedWars game) {
        // Tick 2 lays the floor at second offset -1. Its sixteen cells cover first offsets -2..1
        // and third offsets -2..2, a 4 by 5 rectangle without its four corners (-2,±2) and (1,±2).
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, -1, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, -1, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, -1, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, -1, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, -1, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, -1, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, -1, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, -1, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, -1, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, -1, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, -1, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, -1, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, -1, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, -1, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, -1, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, -1, 0, color.getWoolData(), game);
        }, 2L);

        // Tick 5, wall level at offset 0: nine wool blocks ring the floor, and the ladder goes at
        // (-1, 0), just inside the wall block at (-2, 0). The cell (1, 0) is not touched here or
        // at tick 7, so whatever already stood there stays, leaving a two-high gap in the wall
        // opposite the ladder.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, -2, 0, 0, color.getWoolData(), game);
            // Data value 5 is passed unchanged at every ladder level, so all ladder blocks get the
            // same data.
            Towers.addLadder(world, loc, -1, 0, 0, (byte) 5, game);
            Towers.changeBlock(world, loc, -2, 0, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 0, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 0, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 0, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 0, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 0, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 0, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 0, 1, color.getWoolData(), game);
        }, 5L);

        // Tick 7 repeats the tick-5 layout one level higher, at offset 1.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, -2, 1, 0, color.getWoolData(), game);
            Towers.addLadder(world, loc, -1, 1, 0, (byte) 5, game);
            Towers.changeBlock(world, loc, -2, 1, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 1, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 1, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 1, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 1, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 1, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 1, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 1, 1, color.getWoolData(), game);
        }, 7L);

        // Tick 9, offset 2: the same ring and ladder as below, plus (1, 2, 0), which closes the
        // gap left on the two lower levels; ticks 11 and 13 keep that block.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, -2, 2, 0, color.getWoolData(), game);
            Towers.addLadder(world, loc, -1, 2, 0, (byte) 5, game);
            Towers.changeBlock(world, loc, -2, 2, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 2, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 2, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 2, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 2, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 2, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 2, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 2, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 2, 0, color.getWoolData(), game);
        }, 9L);

        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, -2, 3, 0, color.getWoolData(), game);
            Towers.addLadder(world, loc, -1, 3, 0, (byte) 5, game);
            Towers.changeBlock(world, loc, -2, 3, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 3, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 3, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 3, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 3, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 3, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 3, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 3, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 3, 0, color.getWoolData(), game);
        }, 11L);

        // Tick 13, offset 4: the ring and the ladder's top step, plus the four corners (-2,±2) and
        // (1,±2) that the lower levels leave out, so this level gets the full 4 by 5 border.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, -2, 4, 0, color.getWoolData(), game);
            Towers.addLadder(world, loc, -1, 4, 0, (byte) 5, game);
            Towers.changeBlock(world, loc, -2, 4, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 4, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 4, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4,  2, color.getWoolData(), game);
            Towers.changeBlock(world, loc,  1, 4,  2, color.getWoolData(), game);
            Towers.changeBlock(world, loc,  1, 4, -2, color.getWoolData(), game);
        }, 13L);

        // Tick 15 fills the inside of the offset-4 level, five of its six inner cells. (-1, 4, 0)
        // is left out because the ladder placed there at tick 13 stays, leaving one opening
        // straight above the ladder column.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, 4, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 4, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 4, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, 1, color.getWoolData(), game);
        }, 15L);

        // Tick 17 adds ten blocks one step outside the offset-4 border, at spaced points: for
        // example (2, 4, 0) lies beyond (1, 4, 0) and (-3, 4, 2) beyond (-2, 4, 2). Only these
        // points are set, so the overhang under the parapet is partial.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 2, 4, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 4, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 4, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, 3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, 3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 4, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 4, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 4, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, -3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, -3, color.getWoolData(), game);
        }, 17L);

        // Tick 19, offset 5: a continuous parapet one ring outside the platform. It covers first
        // offsets -3 and 2 along third offsets -2..2, and third offsets ±3 along first offsets
        // -2..1, for 18 blocks; the outer corners (-3,±3) and (2,±3) stay unset.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, -3, 5, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 5, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 5, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 5, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 5, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 5, -3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 5, 3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 5, -3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 5, 3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 5, -3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 5, 3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 5, -3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 5, 3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 5, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 5, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 5, -1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 5, 1, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 5, 0, color.getWoolData(), game);
        }, 19L);

        // Tick 21, offset 6: ten blocks on top of the parapet at the same points used at tick 17,
        // leaving gaps between them along each side.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, -3, 6, 0, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 6, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 6, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 6, -3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 6, 3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 6, -3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 6, 3, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 6, 2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 6, -2, color.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 6, 0, color.getWoolData(), game);
        }, 21L);
    }

}
