// Stand-in for CraftBukkit v1_8_R3 CraftProjectile (thrown projectiles and fireballs): its shooter and bounce flag.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.EntityFireball;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityProjectile;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public abstract class CraftProjectile extends CraftEntity implements Projectile {
    private boolean bounce;

    public CraftProjectile(CraftServer server, Entity entity) {
        super(server, entity);
    }

    public ProjectileSource getShooter() {
        EntityLiving shooter = entity instanceof EntityFireball ? ((EntityFireball) entity).shooter : ((EntityProjectile) entity).shooter;
        return shooter == null ? null : (ProjectileSource) shooter.getBukkitEntity();
    }

    /**
     * Only a living entity is kept, so any other source reads back as null, while CraftBukkit
     * returns whatever source was set.
     */
    public void setShooter(ProjectileSource source) {
        EntityLiving shooter = source instanceof CraftLivingEntity ? ((CraftLivingEntity) source).getHandle() : null;
        if (entity instanceof EntityFireball) {
            ((EntityFireball) entity).shooter = shooter;
        } else {
            ((EntityProjectile) entity).shooter = shooter;
        }
    }

    public void setBounce(boolean doesBounce) { bounce = doesBounce; }
}
