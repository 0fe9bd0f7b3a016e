// Stand-in for CraftBukkit v1_8_R3 CraftItem: a dropped item.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityItem;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    public CraftItem(CraftServer server, EntityItem entity) {
        super(server, entity);
    }

    public EntityItem getHandle() { return (EntityItem) entity; }
    public ItemStack getItemStack() { return getHandle().getItemStack(); }
    public void setPickupDelay(int delay) { getHandle().pickupDelay = Math.min(delay, Short.MAX_VALUE); }
    public EntityType getType() { return EntityType.DROPPED_ITEM; }
}
