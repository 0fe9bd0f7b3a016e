// Stand-in for NMS v1_8_R3 EntitySnowball: a hit on an entity does 0 damage, any hit breaks it.
package net.minecraft.server.v1_8_R3;

import org.bukkit.event.entity.EntityDamageEvent;

public class EntitySnowball extends EntityProjectile {
    public EntitySnowball(World world) {
        super(world);
    }

    public EntitySnowball(World world, EntityLiving shooter) {
        super(world, shooter);
    }

    protected void a(MovingObjectPosition hit) {
        if (hit.entity != null) hurt(hit.entity, 0, EntityDamageEvent.DamageCause.PROJECTILE);
        die();
    }
}
