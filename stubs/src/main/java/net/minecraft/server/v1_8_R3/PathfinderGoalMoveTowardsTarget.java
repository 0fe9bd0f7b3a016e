// Stand-in for NMS v1_8_R3 PathfinderGoalMoveTowardsTarget: walks at the goal target while it is within reach.
package net.minecraft.server.v1_8_R3;

public class PathfinderGoalMoveTowardsTarget extends PathfinderGoal {
    private final EntityCreature creature;
    private final double speed;
    private final float reach;

    public PathfinderGoalMoveTowardsTarget(EntityCreature creature, double speed, float reach) {
        this.creature = creature;
        this.speed = speed;
        this.reach = reach;
        mutex = 1;
    }

    public boolean a() {
        EntityLiving target = creature.getGoalTarget();
        return target != null && target.isAlive() && target.world == creature.world
                && creature.distanceSquared(target.locX, target.locY, target.locZ) <= reach * reach;
    }

    /**
     * The server heads for a random path point near the target; this stub walks straight at it.
     */
    public void e() {
        creature.walkTowards(creature.getGoalTarget().locX, creature.getGoalTarget().locZ, speed);
    }
}
