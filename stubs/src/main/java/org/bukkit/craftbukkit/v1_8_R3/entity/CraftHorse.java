// Stand-in for CraftBukkit v1_8_R3 CraftHorse: a horse and its two-slot inventory (saddle, armour).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityHorse;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;

public class CraftHorse extends CraftCreature implements Horse {
    /**
     * Slots live only on this wrapper, not on the NMS horse; CraftBukkit's horse inventory wraps
     * the horse's own chest.
     */
    private final HorseInventory inventory = new HorseSlots();

    public CraftHorse(CraftServer server, EntityHorse entity) {
        super(server, entity);
    }

    public EntityHorse getHandle() { return (EntityHorse) entity; }
    public void setTamed(boolean tame) { getHandle().tamed = tame; }
    public HorseInventory getInventory() { return inventory; }
    public EntityType getType() { return EntityType.HORSE; }

    private class HorseSlots extends CraftInventory implements HorseInventory {
        HorseSlots() {
            super(CraftHorse.this, InventoryType.CHEST, 2, "Horse");
        }

        public void setSaddle(ItemStack stack) { setItem(0, stack); }
    }
}
