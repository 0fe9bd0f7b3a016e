// Stand-in for NMS v1_8_R3 PathfinderGoalRandomLookaround: now and then looks a random way for 1 to 2 seconds.
package net.minecraft.server.v1_8_R3;

public class PathfinderGoalRandomLookaround extends PathfinderGoal {
    private final EntityInsentient entity;
    private int ticks;

    public PathfinderGoalRandomLookaround(EntityInsentient entity) {
        this.entity = entity;
        mutex = 3;
    }

    public boolean a() {
        if (entity.world.random.nextFloat() >= 0.02F) return false;
        ticks = 20 + entity.world.random.nextInt(20);
        entity.yaw = entity.world.random.nextFloat() * 360F - 180F;
        return true;
    }

    public boolean b() { return ticks > 0; }

    public void e() { ticks--; }
}
