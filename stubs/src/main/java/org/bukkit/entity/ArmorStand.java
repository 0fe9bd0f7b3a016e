// Stand-in for Bukkit 1.8.8 org.bukkit.entity.ArmorStand (only the members in use).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ArmorStand extends LivingEntity {
    void setHelmet(ItemStack item);
    void setBasePlate(boolean basePlate);
    void setGravity(boolean gravity);
    void setVisible(boolean visible);
    void setSmall(boolean small);
    void setMarker(boolean marker);
}
