// Stand-in for CraftBukkit v1_8_R3 CraftHumanEntity: a player's inventory and open menu.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import net.minecraft.server.v1_8_R3.EntityHuman;

public abstract class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    // The view a player has with no menu open: the 2x2 crafting grid above the own inventory.
    private final CraftInventoryView crafting = new CraftInventoryView(this, new CraftInventory(this, InventoryType.CRAFTING, 5, "container.crafting"));
    private CraftInventoryView open;

    public CraftHumanEntity(CraftServer server, EntityHuman entity) {
        super(server, entity);
    }

    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public InventoryView getOpenInventory() { return open != null ? open : crafting; }

    // Shows the menu: "[Name opens] "title"" and one line per filled slot.
    public InventoryView openInventory(Inventory inventory) {
        if (open != null) {
            closeInventory();
        }
        // No InventoryOpenEvent is fired in this stub; CraftBukkit fires one and opens nothing if
        // a plugin cancels it.
        open = new CraftInventoryView(this, inventory);
        inventory.getViewers().add(this);
        server.print("[" + getName() + " opens] \"" + inventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (!CraftInventory.isEmpty(item)) {
                server.print("  slot " + slot + ": " + CraftInventory.describe(item));
            }
        }
        return open;
    }

    // Fires InventoryCloseEvent for the current view (the crafting view too, as a server does), then drops the menu.
    public void closeInventory() {
        InventoryView view = getOpenInventory();
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        if (view == open) {
            open = null;
            view.getTopInventory().getViewers().remove(this);
            server.print("[" + getName() + " closes] \"" + view.getTitle() + "\"");
        }
    }
}
