/*
 * Builds a small wool tower around a location in stages, using the Bukkit scheduler so that each
 * layer appears a few ticks after the one below it. The constructor schedules ten synchronous
 * delayed tasks, between 2 and 21 ticks out. Each task passes offsets from loc to
 * Towers.changeBlock for wool in the dye color's wool data, or to Towers.addLadder for the
 * climbing column. The result is a floor one block below loc, walls up to offset 4 with a two-high
 * doorway, a ladder up the inside of the back wall, a roof, and a wider parapet at offsets 5 and
 * 6. Blocks the helpers actually place are recorded in game's block list.
 */
package com.gartenix.islightt.bedwars.towers;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.game.BedWars;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.World;

public class TowerSouth {
    /**
     * The constructor only schedules tasks and returns before any block changes, and the object
     * keeps no state. The tasks capture world, loc, dyeColor and game and read them when each one
     * runs. So loc must stay unchanged for about 21 ticks, just over a second at 20 ticks per
     * second, or later layers shift with it.
     */
    public TowerSouth(World world, Location loc, DyeColor dyeColor, BedWars game) {
        // Tick 2 lays the floor at y offset -1: 16 blocks covering x -2 to 2 and z -2 to 1, with
        // the four corners left out. It runs first so the walls and ladder stand on it. Offsets
        // are added to loc's coordinates, and the block is the one containing the sum; for loc x
        // 10.7, offset -2 gives 8.7, which is inside block 8.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, -1, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, -1, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, -1, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, -1, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, -1, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, -1, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, -1, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, -1, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, -1, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, -1, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, -1, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, -1, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, -1, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, -1, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, -1, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, -1, 1, dyeColor.getWoolData(), game);
        }, 2);
        // Ticks 5, 7, 9 and 11 each raise one wall ring, at y offsets 0 to 3, on the outer edge of
        // the floor. At offsets 0 and 1 the front position (0, 1) is not set, so the ring has nine
        // blocks and leaves an opening. Each of these tasks also adds one ladder block inside the
        // back wall at (0, -1).
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, 0, -2, dyeColor.getWoolData(), game);
            // The back wall block at (0, -2) is set earlier in the same task. That way the ladder,
            // whose data 3 faces it toward +z, already has the block behind it when it is placed
            // with physics applied.
            Towers.addLadder(world, loc, 0, 0, -1, (byte) 3, game);
            Towers.changeBlock(world, loc, -1, 0, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 0, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 0, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 0, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 0, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 0, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 0, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 0, 1, dyeColor.getWoolData(), game);
        }, 5);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, 1, -2, dyeColor.getWoolData(), game);
            Towers.addLadder(world, loc, 0, 1, -1, (byte) 3, game);
            Towers.changeBlock(world, loc, -1, 1, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 1, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 1, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 1, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 1, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 1, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 1, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 1, 1, dyeColor.getWoolData(), game);
        }, 7);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, 2, -2, dyeColor.getWoolData(), game);
            Towers.addLadder(world, loc, 0, 2, -1, (byte) 3, game);
            Towers.changeBlock(world, loc, -1, 2, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 2, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 2, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 2, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 2, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 2, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 2, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 2, 1, dyeColor.getWoolData(), game);
            // Closing (0, 1) from this level up caps the front opening, so the doorway is two
            // blocks high.
            Towers.changeBlock(world, loc, 0, 2, 1, dyeColor.getWoolData(), game);
        }, 9);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, 3, -2, dyeColor.getWoolData(), game);
            Towers.addLadder(world, loc, 0, 3, -1, (byte) 3, game);
            Towers.changeBlock(world, loc, -1, 3, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 3, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 3, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 3, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 3, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 3, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 3, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 3, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 3, 1, dyeColor.getWoolData(), game);
        }, 11);
        // Tick 13 adds the last wall ring at offset 4, plus the four corners (±2, -2) and (±2, 1)
        // that the lower rings leave out. With them, this level becomes the full rectangular rim
        // of the roof, and the ladder column reaches it as well.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, 4, -2, dyeColor.getWoolData(), game);
            Towers.addLadder(world, loc, 0, 4, -1, (byte) 3, game);
            Towers.changeBlock(world, loc, -1, 4, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 4, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 4, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 4, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 4, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 4, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, 1, dyeColor.getWoolData(), game);
        }, 13);
        // Tick 15 fills the roof interior at offset 4 inside the rim finished at tick 13. The
        // position (0, -1) is not listed and keeps the ladder placed there, leaving the climb open
        // through the roof.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, -1, 4, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 4, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 4, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 4, 0, dyeColor.getWoolData(), game);
        }, 15);
        // Tick 17 sets ten blocks one step outside the roof rim at offset 4, at x ±3 or at z -3
        // and 2. Each one sits directly under a block of the parapet ring that comes next.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, 4, 2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, 2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 4, 2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 3, 4, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 3, 4, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 4, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 4, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 4, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 4, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 4, -2, dyeColor.getWoolData(), game);
        }, 17);
        // Tick 19 places an 18-block ring at offset 5, one block outside the walls. It spans x -3
        // to 3 and z -3 to 2 without the corners: five blocks on each of the z -3 and z 2 sides
        // and four on each x side.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, 5, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 5, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 5, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 5, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 5, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 5, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 3, 5, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 5, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 3, 5, -1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 5, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 3, 5, 0, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 5, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 3, 5, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 5, 2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 5, 2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -1, 5, 2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 1, 5, 2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 5, 2, dyeColor.getWoolData(), game);
        }, 19);
        // Tick 21, the last task, repeats ten positions of that ring at offset 6. The gaps left
        // between them form battlements.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            Towers.changeBlock(world, loc, 0, 6, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 6, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 6, -3, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 6, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 3, 6, -2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -3, 6, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 3, 6, 1, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 2, 6, 2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, -2, 6, 2, dyeColor.getWoolData(), game);
            Towers.changeBlock(world, loc, 0, 6, 2, dyeColor.getWoolData(), game);
        }, 21);
    }
}
