// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Squid.
package org.bukkit.entity;

public interface Squid extends LivingEntity {
}
