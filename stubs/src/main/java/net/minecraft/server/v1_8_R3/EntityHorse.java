// Stand-in for NMS v1_8_R3 EntityHorse (the cowboy win animation).
package net.minecraft.server.v1_8_R3;

public class EntityHorse extends EntityCreature {
    public boolean tamed;

    public EntityHorse(World world) {
        super(world);
        width = 1.4F;
        length = 1.6F;
    }
}
