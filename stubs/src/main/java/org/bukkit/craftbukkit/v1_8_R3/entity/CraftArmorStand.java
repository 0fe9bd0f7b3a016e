// Stand-in for CraftBukkit v1_8_R3 CraftArmorStand.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    public CraftArmorStand(CraftServer server, EntityArmorStand entity) {
        super(server, entity);
    }

    public EntityArmorStand getHandle() { return (EntityArmorStand) entity; }
    public EntityType getType() { return EntityType.ARMOR_STAND; }
    public void setHelmet(ItemStack item) { getHandle().helmet = item == null ? null : item.clone(); }
    public void setBasePlate(boolean basePlate) { getHandle().basePlate = basePlate; }
    public void setGravity(boolean gravity) { getHandle().setGravity(gravity); }
    public void setVisible(boolean visible) { getHandle().visible = visible; }
    public void setSmall(boolean small) { getHandle().small = small; }
    public void setMarker(boolean marker) { getHandle().marker = marker; }
}
