// Stand-in for NMS v1_8_R3 EntityArmorStand: its look flags, helmet and hand item; a marker cannot be hit.
package net.minecraft.server.v1_8_R3;

import org.bukkit.inventory.ItemStack;

public class EntityArmorStand extends EntityLiving {
    public boolean visible = true, basePlate = true, arms, small, marker;
    public ItemStack helmet, hand;

    public EntityArmorStand(World world) {
        super(world);
        width = 0.5F;
        length = 1.975F;
    }

    public boolean hasGravity() { return gravity != 0; }
    public void setGravity(boolean gravity) { this.gravity = gravity ? 0.08D : 0; }
    public boolean canBeHit() { return !marker && super.canBeHit(); }
}
