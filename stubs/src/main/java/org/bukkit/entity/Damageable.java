// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Damageable (only the members in use).
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();
    void setHealth(double health);
    double getMaxHealth();
}
