// Stand-in for Bukkit 1.8.8 org.bukkit.event.inventory.InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
    private final int whichSlot;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, int slot) {
        super(view);
        this.rawSlot = slot;
        this.whichSlot = view.convertSlot(slot);
    }

    public ItemStack getCurrentItem() {
        return getView().getItem(rawSlot);
    }

    // The inventory the raw slot falls in: the top one or the player's.
    public Inventory getClickedInventory() {
        // A click outside the window, with a negative raw slot, gives the top inventory here;
        // Bukkit returns null.
        return rawSlot < getView().getTopInventory().getSize() ? getView().getTopInventory() : getView().getBottomInventory();
    }

    public int getSlot() { return whichSlot; }
}
