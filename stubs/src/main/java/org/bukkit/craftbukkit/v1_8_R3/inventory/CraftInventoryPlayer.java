// Stand-in for CraftBukkit v1_8_R3 CraftInventoryPlayer: 36 slots (hotbar 0-8), armour 36-39 and the held slot.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    public CraftInventoryPlayer(HumanEntity owner) {
        super(owner, InventoryType.PLAYER, 36, "container.inventory");
    }

    public ItemStack getItem(int index) { return index < 36 ? super.getItem(index) : armor[index - 36]; }

    public void setItem(int index, ItemStack item) {
        if (index < 36) {
            super.setItem(index, item);
        } else {
            armor[index - 36] = item == null || item.getType() == Material.AIR ? null : item.clone();
        }
    }

    public ItemStack[] getArmorContents() { return armor.clone(); }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) {
            setItem(36 + i, items != null && i < items.length ? items[i] : null);
        }
    }

    public ItemStack getBoots() { return armor[0]; }
    public ItemStack getLeggings() { return armor[1]; }
    public void setBoots(ItemStack item) { setItem(36, item); }
    public void setLeggings(ItemStack item) { setItem(37, item); }

    // An empty hand reads as AIR, never null, as on a real server.
    public ItemStack getItemInHand() {
        ItemStack item = getItem(held);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public int getHeldItemSlot() { return held; }

    /**
     * Only stores the slot; CraftBukkit also sends the player a packet that moves the client's
     * selected hotbar slot.
     */
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        held = slot;
    }
}
