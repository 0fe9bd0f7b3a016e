// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Projectile (only the members in use).
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
    ProjectileSource getShooter();
    void setShooter(ProjectileSource source);
    void setBounce(boolean doesBounce);
}
