// Stand-in for Bukkit 1.8.8 org.bukkit.entity.IronGolem (only the members in use).
package org.bukkit.entity;

public interface IronGolem extends Golem {
}
