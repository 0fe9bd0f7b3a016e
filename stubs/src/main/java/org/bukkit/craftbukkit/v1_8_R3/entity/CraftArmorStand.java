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
    public ItemStack getItemInHand() { return getHandle().hand; }
    public void setItemInHand(ItemStack item) { getHandle().hand = item == null ? null : item.clone(); }
    public ItemStack getHelmet() { return getHandle().helmet; }
    public void setHelmet(ItemStack item) { getHandle().helmet = item == null ? null : item.clone(); }
    public boolean hasBasePlate() { return getHandle().basePlate; }
    public void setBasePlate(boolean basePlate) { getHandle().basePlate = basePlate; }
    public boolean hasGravity() { return getHandle().hasGravity(); }
    public void setGravity(boolean gravity) { getHandle().setGravity(gravity); }
    public boolean isVisible() { return getHandle().visible; }
    public void setVisible(boolean visible) { getHandle().visible = visible; }
    public boolean hasArms() { return getHandle().arms; }
    public void setArms(boolean arms) { getHandle().arms = arms; }
    public boolean isSmall() { return getHandle().small; }
    public void setSmall(boolean small) { getHandle().small = small; }
    public boolean isMarker() { return getHandle().marker; }
    public void setMarker(boolean marker) { getHandle().marker = marker; }
}
