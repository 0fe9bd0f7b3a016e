/*
 * Throws a team egg that leaves a wool trail in the team's colour. While the game is in the EMJOGO
 * state, each tick records the air block under the egg and, if that one qualifies, one beside it,
 * but only inside the game's cube and outside protected spots. When the egg dies, on impact or
 * once the game stops running, recorded blocks that are still air become wool and join the game's
 * block list.
 */
package com.gartenix.islightt.bedwars.nms.entity;

import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityEgg;
import net.minecraft.server.v1_8_R3.MovingObjectPosition;
import net.gartenix.islightt.game.GameState;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class EntityTeamEgg extends EntityEgg {

    private final BedWars game;
    private final byte color;
    private List<Block> blockList = new ArrayList<>();

    public EntityTeamEgg(Player shooter, BedWars game, BedWarsTeam team) {
        super(((CraftWorld) game.getWorld()).getHandle(), ((CraftPlayer) shooter).getHandle());
        this.game = game;
        // Wool data value of the team colour, written as the block data in die().
        this.color = team.getColor().getColor().getWoolData();
    }

    @Override
    public void t_() {
        if (game == null || game.getState() != GameState.EMJOGO) {
            die();
            super.t_();
            return;
        }

        // Remember the air blocks under the egg's path; they become wool when it dies
        Location location = this.getBukkitEntity().getLocation();
        Block block = location.clone().add(0, -1, 0).getBlock();

        // The blockList check keeps a block from being listed twice while the egg spends several
        // ticks above it.
        if (block.getType() == Material.AIR && game.getCubeId().contains(block.getLocation())
                && !game.hasProtection(block.getLocation())
                && !blockList.contains(block)) {
            blockList.add(block);

            // With add 1 and dir 1 the offset is perpendicular to the yaw: yaw 0 gives sin 90° = 1
            // and cos 90° ≈ 0, so x + 1 with z unchanged, making the trail two blocks wide.
            double newx = this.getNewX(location, 1, 1);
            double newz = this.getNewZ(location, 1, 1);
            Block block2 = new Location(location.getWorld(), newx, location.getY() - 1, newz).getBlock();

            if (block2.getType() == Material.AIR && game.getCubeId().contains(block2.getLocation())
                    && !game.hasProtection(block2.getLocation())
                    && !blockList.contains(block2)) {
                blockList.add(block2);
            }
        }

        super.t_();
    }

    @Override
    public void die() {
        super.die();
        // A second call (the parent tick can still hit a block after an early die) finds the trail laid.
        if (blockList == null) return;

        blockList.forEach(block -> {
            // Blocks filled since they were recorded are skipped, so only air is replaced.
            if (block.getType() == Material.AIR) {
                game.listBlocks().add(block);
                block.setTypeIdAndData(Material.WOOL.getId(), color, true);
            }
        });

        blockList.clear();
        // Set to null after clearing, so a second die() returns before the loop.
        blockList = null;
    }

    @Override
    protected void a(MovingObjectPosition position) {
        // Impact only ends the egg through die(), so the trail is laid and the parent's impact
        // handling is not run.
        this.die();
    }

    private double getNewX(Location location, double add, int dir) {
        Location clone = location.clone().add(0, -1, 0);
        return clone.getX() + (add * Math.sin(Math.toRadians(location.getYaw() + (90 * dir))));
    }

    private double getNewZ(Location location, double add, int dir) {
        Location clone = location.clone().add(0, -1, 0);
        return clone.getZ() + (add * Math.cos(Math.toRadians(location.getYaw() + (90 * dir))));
    }
}
