/*
 * Shows a balloon cosmetic as an invisible armor stand wearing the balloon's block at a fixed
 * point. The constructor hands the Balloon's block to FloatingBlock, which spawns the stand and
 * schedules itself every two ticks to bob and turn it. despawn goes through the BalloonEntity
 * interface to stop that timer and remove the stand.
 */
package com.gartenix.islightt.bedwars.cosmetics.object;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.types.Balloon;
import com.gartenix.islightt.bedwars.nms.interfaces.BalloonEntity;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * A team's balloon: spawned at the team's balloon point when the match starts, removed at reset.
 */
public class IslandBalloon {

    private final BalloonEntity entity;

    public IslandBalloon(Location location, Balloon balloon) {
        this.entity = new FloatingBlock(location, balloon.getBlock());
    }

    public void despawn() {
        entity.kill();
    }

    // An invisible stand wearing the balloon's block, turning and bobbing over its point.
    private static class FloatingBlock extends BukkitRunnable implements BalloonEntity {

        private final Location base;
        private final ArmorStand stand;
        private int ticks;

        FloatingBlock(Location base, ItemStack block) {
            // Cloned so that later changes to the caller's Location do not move the balloon.
            this.base = base.clone();
            if (!base.getChunk().isLoaded()) base.getChunk().load(true);
            this.stand = base.getWorld().spawn(base, ArmorStand.class);
            stand.setVisible(false);
            stand.setGravity(false);
            stand.setHelmet(block);
            // The first run comes after 2 ticks, then one every 2 ticks, so each run is a tenth of
            // a second.
            runTaskTimer(Main.getInstance(), 2L, 2L);
        }

        @Override
        public void run() {
            ticks++;
            // Bobs within 0.25 blocks of the base; sin(ticks / 10) repeats about every 63 runs,
            // roughly 6.3 s.
            Location location = base.clone().add(0, Math.sin(ticks / 10.0) * 0.25, 0);
            // Turns 6 degrees per run, a full turn every 60 runs (6 s).
            location.setYaw(ticks * 6 % 360);
            stand.teleport(location);
        }

        @Override
        public void kill() {
            // The timer is stopped first so no later run teleports the removed stand.
            cancel();
            stand.remove();
        }

        @Override
        public Entity getBukkitEntity() {
            return stand;
        }
    }
}
