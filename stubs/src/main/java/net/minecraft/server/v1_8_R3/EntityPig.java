// Stand-in for NMS v1_8_R3 EntityPig (the pig missile cosmetic).
package net.minecraft.server.v1_8_R3;

public class EntityPig extends EntityCreature {
    public EntityPig(World world) {
        super(world);
        width = length = 0.9F;
        health = maxHealth = 10F;
    }
}
