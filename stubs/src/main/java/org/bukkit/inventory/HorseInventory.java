// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.HorseInventory (only the members in use).
package org.bukkit.inventory;

public interface HorseInventory extends Inventory {
    void setSaddle(ItemStack stack);
}
