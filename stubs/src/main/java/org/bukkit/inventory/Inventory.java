// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.Inventory (only the members in use).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;
    ItemStack[] getContents();
    boolean contains(Material material) throws IllegalArgumentException;
    void remove(Material material) throws IllegalArgumentException;
    void remove(ItemStack item);
    void clear();
    List<HumanEntity> getViewers();
    String getTitle();
    InventoryType getType();
}
