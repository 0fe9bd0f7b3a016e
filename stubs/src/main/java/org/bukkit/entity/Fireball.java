// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Fireball (only the members in use).
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface Fireball extends Projectile, Explosive {
    Vector getDirection();
}
