// Stand-in for NMS v1_8_R3 EntitySquid (the squid missile cosmetic).
package net.minecraft.server.v1_8_R3;

public class EntitySquid extends EntityInsentient {
    public EntitySquid(World world) {
        super(world);
        width = length = 0.95F;
        health = maxHealth = 10F;
    }
}
