// Stand-in for NMS v1_8_R3 EntityLargeFireball: a hit does 6 damage to an entity, then it explodes (power = yield).
package net.minecraft.server.v1_8_R3;

import org.bukkit.event.entity.EntityDamageEvent;

public class EntityLargeFireball extends EntityFireball {
    public EntityLargeFireball(World world, EntityLiving shooter, double x, double y, double z) {
        super(world, shooter, x, y, z);
    }

    protected void a(MovingObjectPosition hit) {
        if (hit.entity != null) hurt(hit.entity, 6, EntityDamageEvent.DamageCause.PROJECTILE);
        // Fire is always set, ignoring isIncendiary, which the server honours.
        world.getWorld().explode(this, locX, locY, locZ, bukkitYield, true);
        die();
    }
}
