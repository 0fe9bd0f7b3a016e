// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Snowball.
package org.bukkit.entity;

public interface Snowball extends Projectile {
}
