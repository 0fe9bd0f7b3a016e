// Stand-in for NMS v1_8_R3 EntityEnderDragon: 200 health; it flies (no gravity) with the motion it is given.
package net.minecraft.server.v1_8_R3;

public class EntityEnderDragon extends EntityInsentient {
    public EntityEnderDragon(World world) {
        super(world);
        width = 16F;
        length = 8F;
        health = maxHealth = 200F;
        gravity = 0;
    }
}
