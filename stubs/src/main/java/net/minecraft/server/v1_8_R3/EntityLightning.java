// Stand-in for NMS v1_8_R3 EntityLightning: a bolt, gone after 2 ticks.
// On its first tick a real strike (not an effect) hurts the living within 3 blocks (5 damage) and sets them on fire.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityLightning extends Entity {
    public final boolean isEffect;

    public EntityLightning(World world, double x, double y, double z, boolean isEffect) {
        super(world);
        this.isEffect = isEffect;
        setPosition(x, y, z);
    }

    public void t_() {
        super.t_();
        if (ticksLived == 1 && !isEffect) {
            for (Entity e : new ArrayList<Entity>(world.getWorld().getEntityHandles())) {
                if (e instanceof EntityLiving && !(e instanceof EntityArmorStand) && ((EntityLiving) e).isAlive() && e.distanceSquared(locX, locY, locZ) <= 9) {
                    hurt(e, 5, EntityDamageEvent.DamageCause.LIGHTNING);
                    e.fireTicks = Math.max(e.fireTicks, 160);
                }
            }
        }
        if (ticksLived >= 2) die();
    }
}
