// Stand-in for NMS v1_8_R3 EntityInsentient: a mob with goal and target selectors, a goal target and a melee hit.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;

public abstract class EntityInsentient extends EntityLiving {
    public PathfinderGoalSelector goalSelector = new PathfinderGoalSelector();
    public PathfinderGoalSelector targetSelector = new PathfinderGoalSelector();
    private EntityLiving goalTarget;
    protected double movementSpeed = 0.25D;
    protected float attackDamage = 2F;

    public EntityInsentient(World world) {
        super(world);
    }

    public void t_() {
        super.t_();
        if (!dead) {
            targetSelector.a();
            goalSelector.a();
        }
    }

    public EntityLiving getGoalTarget() { return goalTarget; }

    public void setGoalTarget(EntityLiving target, EntityTargetEvent.TargetReason reason, boolean fireEvent) {
        // Reason and fireEvent are ignored, so no EntityTargetEvent fires here; CraftBukkit fires
        // one when fireEvent is true.
        goalTarget = target;
    }

    // Hits TARGET through the Bukkit damage path (EntityDamageByEntityEvent with this mob as damager).
    public void attack(EntityLiving target) {
        ((CraftLivingEntity) target.getBukkitEntity()).damage(attackDamage(), getBukkitEntity(), EntityDamageEvent.DamageCause.ENTITY_ATTACK);
    }

    protected float attackDamage() { return attackDamage; }

    // One walking step straight toward (x, z) at SPEED times the mob's own speed, facing it; it climbs one block
    // when the two above it are free. Gravity does the rest.
    public void walkTowards(double x, double z, double speed) {
        double dx = x - locX, dz = z - locZ, distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.5) return;
        yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        double step = Math.min(distance, speed * movementSpeed), nx = locX + dx / distance * step, nz = locZ + dz / distance * step;
        CraftWorld w = world.getWorld();
        if (w.isSolid(nx, locY, nz)) {
            if (w.isSolid(nx, locY + 1, nz) || w.isSolid(nx, locY + 2, nz)) return;
            locY = Math.floor(locY) + 1;
        }
        locX = nx;
        locZ = nz;
    }
}
