package com.gartenix.islightt.bedwars.nms.entity;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;

// The floating block of a diamond/emerald generator: an invisible, gravity-less stand wearing the block.
public class EntityGenerator {

    private final ArmorStand entity;

    public EntityGenerator(Location location, ItemStack block) {
        // The stand is spawned first and only then made invisible, weightless and given the block,
        // so every step here acts on the live entity.
        this.entity = location.getWorld().spawn(location, ArmorStand.class);
        entity.setVisible(false);
        // Without gravity the stand stays at the spawn height instead of dropping.
        entity.setGravity(false);
        entity.setHelmet(block);
    }

    public ArmorStand getEntity() {
        return entity;
    }

    /**
     * Removes the stand from the world, but this object keeps its reference, so getEntity still
     * returns the removed stand.
     */
    public void killEntity() {
        entity.remove();
    }
}
