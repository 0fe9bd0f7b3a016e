/*
 * Builds a wool tower around a given location by scheduling one delayed main-thread task per block
 * with the Bukkit scheduler, so it rises over 55 ticks rather than appearing at once. Creating a
 * TowerWest is the whole action: the constructor registers 119 tasks and returns, and the class
 * keeps no fields. Each task passes world, loc, three integer offsets, a data byte and game to the
 * static helpers changeBlock or addLadder from Towers, with color's wool data for walls and a
 * fixed byte for ladders. Read from the offsets, the shape is a floor at dy -1, a walled shaft
 * with a ladder column up to dy 4, a wider deck at dy 4, and a rim and battlements at dy 5 and 6.
 */
package com.gartenix.islightt.bedwars.towers;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.game.BedWars;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.World;

import static com.gartenix.islightt.bedwars.towers.Towers.addLadder;
import static com.gartenix.islightt.bedwars.towers.Towers.changeBlock;

/**
 * Has only its constructor. A caller creates it just for the scheduled tasks, and the instance
 * itself can be dropped at once, because the scheduler keeps the lambdas, not this object.
 */
public class TowerWest {
    // Builds the tower piece by piece, one scheduled placement per block offset from loc, with the delay in ticks
    public TowerWest(World world, Location loc, DyeColor color, BedWars game){

        // The first floor cell, one tick after construction. Every lambda captures the same loc
        // object rather than a copy, so if the caller moves that Location before a task runs, the
        // blocks still pending shift with it. color.getWoolData() is also read when each task
        // runs, not now. The task ids returned by the scheduler are discarded, so this class
        // cannot cancel a partly built tower.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, -1, 0, color.getWoolData(), game), 1);
        // The floor at dy -1 covers x -1..2 and z -2..2 with the four corners left out, 16 cells
        // over ticks 1 to 8. Tasks that share a delay, like these two at tick 2, run in the same
        // server tick.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, -1, -1, color.getWoolData(), game), 2);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, -1, -1, color.getWoolData(), game), 2);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, -1, -2, color.getWoolData(), game), 3);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, -1, -2, color.getWoolData(), game), 3);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, -1, -1, color.getWoolData(), game), 4);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, -1, -1, color.getWoolData(), game), 4);
        // The floor is laid round its edge first, moving from the z < 0 side across x = 2 to the z
        // > 0 side. The inner cells come last.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, -1, 0, color.getWoolData(), game), 5);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, -1, 1, color.getWoolData(), game), 5);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, -1, 2, color.getWoolData(), game), 6);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, -1, 2, color.getWoolData(), game), 6);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, -1, 1, color.getWoolData(), game), 7);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, -1, 1, color.getWoolData(), game), 7);
        // The floor ends at tick 8 with the inner cells (1,1), (1,0) and (-1,0). It is therefore
        // complete before the first wall task runs at tick 9.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, -1, 1, color.getWoolData(), game), 8);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, -1, 0, color.getWoolData(), game), 8);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, -1, 0, color.getWoolData(), game), 8);

        // The walls begin at dy 0 on the floor's outline. Each level starts with the x = 2 cell at
        // z 0 and, a tick later, the ladder just inside it at x 1. This holds for all five levels
        // (ticks 9/10, 13/14, 18/19, 23/24, 28/29), so the block beside each ladder is always
        // scheduled first.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 0, 0, color.getWoolData(), game), 9);
        // A ladder cell. The same byte 4 goes unchanged to addLadder for every ladder, and the
        // five ladders stack at (1, 0..4, 0) to make one column up the shaft.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> addLadder(world, loc, 1, 0, 0, (byte)4, game), 10);
        // The other wall cells follow in mirrored z pairs, one pair per tick, working from the x =
        // 2 side round to x = -1.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 0, 1, color.getWoolData(), game), 10);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 0, -1, color.getWoolData(), game), 10);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 0, 2, color.getWoolData(), game), 11);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 0, -2, color.getWoolData(), game), 11);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 0, 2, color.getWoolData(), game), 12);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 0, -2, color.getWoolData(), game), 12);
        // No (-1, 0, 0) block is placed on this level or the next. This leaves a two-block-high
        // opening in the x = -1 wall at z 0, and that cell is first filled at dy 2, tick 23.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 0, 1, color.getWoolData(), game), 13);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 0, -1, color.getWoolData(), game), 13);
        // The dy 1 level starts at tick 13, the same tick as the last dy 0 cells. The levels do
        // not wait for each other, and the same overlap happens again at ticks 23 and 28.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 1, 0, color.getWoolData(), game), 13);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> addLadder(world, loc, 1, 1, 0, (byte)4, game), 14);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 1, 1, color.getWoolData(), game), 14);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 1, -1, color.getWoolData(), game), 14);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 1, 2, color.getWoolData(), game), 15);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 1, -2, color.getWoolData(), game), 15);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 1, 2, color.getWoolData(), game), 16);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 1, -2, color.getWoolData(), game), 16);
        // The dy 1 ring ends here without its (-1, 1, 0) cell, which keeps the top of the opening
        // clear.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 1, 1, color.getWoolData(), game), 17);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 1, -1, color.getWoolData(), game), 17);
        // From dy 2 upward, every ring is closed. Each level adds the (-1, dy, 0) cell over the
        // opening at its end, here at tick 23.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 2, 0, color.getWoolData(), game), 18);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> addLadder(world, loc, 1, 2, 0, (byte)4, game), 19);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 2, 1, color.getWoolData(), game), 19);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 2, -1, color.getWoolData(), game), 19);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 2, 2, color.getWoolData(), game), 20);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 2, -2, color.getWoolData(), game), 20);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 2, 2, color.getWoolData(), game), 21);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 2, -2, color.getWoolData(), game), 21);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 2, 1, color.getWoolData(), game), 22);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 2, -1, color.getWoolData(), game), 22);
        // This closes the ring above the opening. In the same tick, the dy 3 level begins at (2,
        // 3, 0).
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 2, 0, color.getWoolData(), game), 23);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 3, 0, color.getWoolData(), game), 23);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> addLadder(world, loc, 1, 3, 0, (byte)4, game), 24);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 3, 1, color.getWoolData(), game), 24);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 3, -1, color.getWoolData(), game), 24);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 3, 2, color.getWoolData(), game), 25);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 3, -2, color.getWoolData(), game), 25);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 3, 2, color.getWoolData(), game), 26);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 3, -2, color.getWoolData(), game), 26);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 3, 1, color.getWoolData(), game), 27);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 3, -1, color.getWoolData(), game), 27);
        // This closes dy 3 in the same tick that dy 4 starts at line-of-sight x = 2, z 0.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 3, 0, color.getWoolData(), game), 28);
        // dy 4 is the top of the ladder column and also the height of the deck. Its outline ring
        // is finished at tick 32.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 4, 0, color.getWoolData(), game), 28);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> addLadder(world, loc, 1, 4, 0, (byte)4, game), 29);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 4, 1, color.getWoolData(), game), 29);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 4, -1, color.getWoolData(), game), 29);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 4, 2, color.getWoolData(), game), 30);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 4, -2, color.getWoolData(), game), 30);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 4, 2, color.getWoolData(), game), 31);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 4, -2, color.getWoolData(), game), 31);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 4, 1, color.getWoolData(), game), 32);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 4, -1, color.getWoolData(), game), 32);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 4, 0, color.getWoolData(), game), 32);
        // The deck fill at dy 4. At ticks 33-34 it adds the four corners that the floor outline
        // leaves out, then the interior at ticks 35-37. It never places a wool block at (1, 4, 0),
        // which holds the top ladder from tick 29, so the shaft opens through the deck.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 4, 2, color.getWoolData(), game), 33);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 4, -2, color.getWoolData(), game), 33);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 4, -2, color.getWoolData(), game), 34);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 4, 2, color.getWoolData(), game), 34);
        // The interior cells are (0, 4, -1..1) and (1, 4, ±1). Together with the ring, the corners
        // and the ladder, they fill the whole x -1..2, z -2..2 square at dy 4.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 4, 1, color.getWoolData(), game), 35);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 4, 0, color.getWoolData(), game), 35);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 4, -1, color.getWoolData(), game), 35);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 4, 1, color.getWoolData(), game), 36);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 4, -1, color.getWoolData(), game), 36);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 4, 1, color.getWoolData(), game), 37);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 4, 0, color.getWoolData(), game), 37);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 4, -1, color.getWoolData(), game), 37);
        // Overhang cells at dy 4 reach one block past the deck, to x -2, x 3 and z ±3, at ticks
        // 38-42. All ten lie directly under cells of the dy 5 rim, so 10 of the 18 rim cells rest
        // on a block, while (3,±1), (1,±3), (0,±3) and (-2,±1) do not.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 4, 0, color.getWoolData(), game), 38);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 4, 2, color.getWoolData(), game), 38);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 4, -2, color.getWoolData(), game), 39);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 4, -3, color.getWoolData(), game), 39);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 4, -3, color.getWoolData(), game), 40);
        // The three x = 3 overhang cells share tick 41. This is the only tick in the overhang run
        // with more than two tasks.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 4, 0, color.getWoolData(), game), 41);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 4, 2, color.getWoolData(), game), 41);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 4, -2, color.getWoolData(), game), 41);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 4, 3, color.getWoolData(), game), 42);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 4, 3, color.getWoolData(), game), 42);
        // The rim at dy 5 outlines x -2..3 by z -3..3 without its four corners, 18 cells over
        // ticks 43-52. It starts at (3, 5, 0) and works along both z directions in step until it
        // meets at (-2, 5, 0).
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 5, 0, color.getWoolData(), game), 43);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 5, -1, color.getWoolData(), game), 44);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 5, 1, color.getWoolData(), game), 44);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 5, -2, color.getWoolData(), game), 45);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 5, 2, color.getWoolData(), game), 45);
        // Here the rim turns from the x = 3 side onto the z = ±3 sides, which run from x 2 down to
        // x -1.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 5, 3, color.getWoolData(), game), 46);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 5, -3, color.getWoolData(), game), 46);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 5, 3, color.getWoolData(), game), 47);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 1, 5, -3, color.getWoolData(), game), 47);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 5, 3, color.getWoolData(), game), 48);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 0, 5, -3, color.getWoolData(), game), 48);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 5, 3, color.getWoolData(), game), 49);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 5, -3, color.getWoolData(), game), 49);
        // The x = -2 side is filled from its ends toward z 0, and that last cell closes the rim at
        // tick 52.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 5, 2, color.getWoolData(), game), 50);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 5, -2, color.getWoolData(), game), 50);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 5, 1, color.getWoolData(), game), 51);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 5, -1, color.getWoolData(), game), 51);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 5, 0, color.getWoolData(), game), 52);
        // Battlements at dy 6 sit on the rim, ten cells in all. They are z 0 and ±2 on the x = 3
        // and x = -2 sides, and x 2 and -1 on the z = ±3 sides, which leaves gaps between them.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 6, 0, color.getWoolData(), game), 52);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 6, 2, color.getWoolData(), game), 53);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 3, 6, -2, color.getWoolData(), game), 53);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 6, 3, color.getWoolData(), game), 54);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, 2, 6, -3, color.getWoolData(), game), 54);
        // The last five tasks share tick 55, the final delay. At the normal 20 ticks per second,
        // that is about 2.75 seconds after construction.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 6, 3, color.getWoolData(), game), 55);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -1, 6, -3, color.getWoolData(), game), 55);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 6, -2, color.getWoolData(), game), 55);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 6, 2, color.getWoolData(), game), 55);
        // This is the last scheduled task. The constructor gives no callback or return value that
        // would signal completion, so callers cannot learn from this class when the tower is done.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> changeBlock(world, loc, -2, 6, 0, color.getWoolData(), game), 55);
    }

}
