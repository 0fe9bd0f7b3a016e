// Stand-in for NMS v1_8_R3 PathfinderGoalMoveTowardsRestriction: walks back home when it strayed too far.
package net.minecraft.server.v1_8_R3;

public class PathfinderGoalMoveTowardsRestriction extends PathfinderGoal {
    private final EntityCreature creature;
    private final double speed;

    public PathfinderGoalMoveTowardsRestriction(EntityCreature creature, double speed) {
        this.creature = creature;
        this.speed = speed;
        mutex = 1;
    }

    public boolean a() { return !creature.isWithinHome(); }

    public void e() { creature.walkHome(speed); }
}
