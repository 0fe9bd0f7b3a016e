// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Pig (only the members in use).
package org.bukkit.entity;

public interface Pig extends Creature {
}
