// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Item (only the members in use).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();
    void setPickupDelay(int delay);
}
