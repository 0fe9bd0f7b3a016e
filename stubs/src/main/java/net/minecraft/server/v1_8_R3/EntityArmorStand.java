// Stand-in for NMS v1_8_R3 EntityArmorStand: its look flags and helmet; a marker cannot be hit.
package net.minecraft.server.v1_8_R3;

import org.bukkit.inventory.ItemStack;

public class EntityArmorStand extends EntityLiving {
    public boolean visible = true, basePlate = true, small, marker;
    public ItemStack helmet;

    public EntityArmorStand(World world) {
        super(world);
        width = 0.5F;
        length = 1.975F;
    }

    public void setGravity(boolean gravity) { this.gravity = gravity ? 0.08D : 0; }
    public boolean canBeHit() { return !marker && super.canBeHit(); }
}
