// Stand-in for Bukkit 1.8.8 org.bukkit.entity.LightningStrike (only the members in use).
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
