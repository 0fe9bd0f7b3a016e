// Stand-in for Bukkit 1.8.8 org.bukkit.event.inventory.InventoryType (with SlotType).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, CRAFTING, PLAYER;

    public enum SlotType { CONTAINER, QUICKBAR, OUTSIDE }
}
