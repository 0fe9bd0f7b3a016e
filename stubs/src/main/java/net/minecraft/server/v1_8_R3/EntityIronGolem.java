// Stand-in for NMS v1_8_R3 EntityIronGolem: 100 health, hits for 7 to 21, drops iron.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;

public class EntityIronGolem extends EntityGolem {
    public EntityIronGolem(World world) {
        super(world);
        width = 1.4F;
        length = 2.9F;
        health = maxHealth = 100F;
        loot = Material.IRON_INGOT;
    }

    protected float attackDamage() {
        return 7 + world.random.nextInt(15);
    }
}
