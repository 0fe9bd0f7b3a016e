// Stand-in for Bukkit 1.8.8 org.bukkit.entity.ArmorStand (only the members in use).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ArmorStand extends LivingEntity {
    ItemStack getItemInHand();
    void setItemInHand(ItemStack item);
    ItemStack getHelmet();
    void setHelmet(ItemStack item);
    boolean hasBasePlate();
    void setBasePlate(boolean basePlate);
    boolean hasGravity();
    void setGravity(boolean gravity);
    boolean isVisible();
    void setVisible(boolean visible);
    boolean hasArms();
    void setArms(boolean arms);
    boolean isSmall();
    void setSmall(boolean small);
    boolean isMarker();
    void setMarker(boolean marker);
}
