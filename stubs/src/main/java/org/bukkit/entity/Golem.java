// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Golem.
package org.bukkit.entity;

public interface Golem extends Creature {
}
