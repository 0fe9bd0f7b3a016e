// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Egg.
package org.bukkit.entity;

public interface Egg extends Projectile {
}
