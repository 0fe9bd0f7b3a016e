// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.InventoryView (raw slots: top inventory, then the player's).
package org.bukkit.inventory;

import org.bukkit.GameMode;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();
    public abstract Inventory getBottomInventory();
    public abstract HumanEntity getPlayer();
    public abstract InventoryType getType();

    /**
     * Bukkit returns null for the outside slot -999; this stub lacks that check and passes -999 to
     * the top inventory.
     */
    public ItemStack getItem(int slot) {
        if (slot < getTopInventory().getSize()) {
            return getTopInventory().getItem(convertSlot(slot));
        }
        return getBottomInventory().getItem(convertSlot(slot));
    }

    // Raw slot to the slot of the inventory it falls in (player inventory: hotbar 0-8, main 9-35, armour 36-39).
    public final int convertSlot(int rawSlot) {
        int numInTop = getTopInventory().getSize();
        if (rawSlot < numInTop) {
            return rawSlot;
        }
        int slot = rawSlot - numInTop;
        if (getPlayer().getGameMode() == GameMode.CREATIVE && getType() == InventoryType.PLAYER) {
            return slot;
        }
        if (getType() == InventoryType.CRAFTING) {
            if (slot < 4) {
                return 39 - slot;
            }
            slot -= 4;
        }
        return slot >= 27 ? slot - 27 : slot + 9;
    }

    public final int countSlots() { return getTopInventory().getSize() + getBottomInventory().getSize(); }
    public final String getTitle() { return getTopInventory().getTitle(); }
}
