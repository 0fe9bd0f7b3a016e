// Stand-in for NMS v1_8_R3 EntityMonster.
package net.minecraft.server.v1_8_R3;

public abstract class EntityMonster extends EntityCreature {
    public EntityMonster(World world) {
        super(world);
    }
}
