// Stand-in for CraftBukkit v1_8_R3 CraftInventoryView: an open inventory (top) above the player's own (bottom).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public CraftInventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return player.getInventory(); }
    public HumanEntity getPlayer() { return player; }
    /**
     * The top inventory's type as is; CraftBukkit reports CREATIVE for a creative player's
     * CRAFTING view.
     */
    public InventoryType getType() { return top.getType(); }
}
