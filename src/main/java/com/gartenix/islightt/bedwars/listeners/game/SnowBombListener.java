package com.gartenix.islightt.bedwars.listeners.game;

import com.gartenix.islightt.bedwars.cosmetics.types.killeffects.SnowBomb;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;

/**
 * The snowballs of the SnowBomb kill effect (custom name "snowbomb") freeze the block they land on
 * for a few seconds and never push or hurt anyone.
 */
public class SnowBombListener implements Listener {

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent evt) {
        // Only snowballs named "snowbomb"; any other projectile passes through.
        if (!(evt.getEntity() instanceof Snowball) || !"snowbomb".equals(evt.getEntity().getCustomName())) return;

        Block block = evt.getEntity().getLocation().getBlock();
        // If the snowball's block is air, the block under it is frozen instead.
        if (block.getType() == Material.AIR) block = block.getRelative(BlockFace.DOWN);
        // Beds and containers are left alone: a swap would break the bed or empty the chest.
        Material type = block.getType();
        if (type.isSolid() && type != Material.BED_BLOCK && type != Material.CHEST && type != Material.TRAPPED_CHEST && type != Material.ENDER_CHEST)
            SnowBomb.congelarBlock(block.getLocation());
    }

    @EventHandler(ignoreCancelled = true)
    public void onEntityDamage(EntityDamageByEntityEvent evt) {
        // Cancelling the hit means these snowballs neither hurt nor push anyone.
        if (evt.getDamager() instanceof Snowball && "snowbomb".equals(evt.getDamager().getCustomName())) evt.setCancelled(true);
    }
}
