// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.PlayerInventory (only the members in use).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack[] getArmorContents();
    ItemStack getLeggings();
    ItemStack getBoots();
    void setArmorContents(ItemStack[] items);
    void setLeggings(ItemStack leggings);
    void setBoots(ItemStack boots);
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
}
