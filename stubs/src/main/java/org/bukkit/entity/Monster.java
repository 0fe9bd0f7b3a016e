// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Monster.
package org.bukkit.entity;

public interface Monster extends Creature {
}
