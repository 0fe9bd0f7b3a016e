// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Explosive (only the members in use).
package org.bukkit.entity;

public interface Explosive extends Entity {
    void setIsIncendiary(boolean isIncendiary);
}
