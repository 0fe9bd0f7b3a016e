// Stand-in for Bukkit 1.8.8 org.bukkit.entity.TNTPrimed (only the members in use).
package org.bukkit.entity;

public interface TNTPrimed extends Explosive {
    void setFuseTicks(int fuseTicks);
}
