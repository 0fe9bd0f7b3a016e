// Stand-in for NMS v1_8_R3 EntityGolem.
package net.minecraft.server.v1_8_R3;

public abstract class EntityGolem extends EntityCreature {
    public EntityGolem(World world) {
        super(world);
    }
}
