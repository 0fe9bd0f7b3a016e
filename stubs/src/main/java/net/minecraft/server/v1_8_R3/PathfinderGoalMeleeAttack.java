// Stand-in for NMS v1_8_R3 PathfinderGoalMeleeAttack: walks at the goal target and hits it.
// A hit needs the target within 2 blocks and comes at most once every 20 ticks.
package net.minecraft.server.v1_8_R3;

public class PathfinderGoalMeleeAttack extends PathfinderGoal {
    private final EntityCreature creature;
    private final double speed;
    private int cooldown;

    public PathfinderGoalMeleeAttack(EntityCreature creature, double speed, boolean longMemory) {
        // longMemory is ignored; the server uses it to keep chasing a target it cannot see.
        this.creature = creature;
        this.speed = speed;
        mutex = 3;
    }

    public boolean a() {
        EntityLiving target = creature.getGoalTarget();
        return target != null && target.isAlive() && target.world == creature.world;
    }

    public void e() {
        EntityLiving target = creature.getGoalTarget();
        creature.walkTowards(target.locX, target.locZ, speed);
        if (cooldown > 0) cooldown--;
        if (cooldown == 0 && creature.distanceSquared(target.locX, target.locY, target.locZ) <= 4) {
            cooldown = 20;
            creature.attack(target);
        }
    }
}
