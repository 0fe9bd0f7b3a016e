// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Horse (only the members in use).
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.InventoryHolder;

public interface Horse extends Creature, InventoryHolder {
    void setTamed(boolean tame);
    HorseInventory getInventory();
}
