// Stand-in for NMS v1_8_R3 EntityCreature: a walking mob whose home (restriction) is where it first ticked.
package net.minecraft.server.v1_8_R3;

public abstract class EntityCreature extends EntityInsentient {
    private double homeX, homeZ;
    private float homeRadius = -1F;

    public EntityCreature(World world) {
        super(world);
    }

    public void t_() {
        // The server keeps no home until one is set; this stub takes the first tick's spot, radius
        // 16.
        if (homeRadius < 0) {
            homeX = locX;
            homeZ = locZ;
            homeRadius = 16F;
        }
        super.t_();
    }

    public boolean isWithinHome() {
        return (locX - homeX) * (locX - homeX) + (locZ - homeZ) * (locZ - homeZ) <= homeRadius * homeRadius;
    }

    public void walkHome(double speed) {
        walkTowards(homeX, homeZ, speed);
    }
}
