// Stand-in for NMS v1_8_R3 EntityTNTPrimed: falls, and when its fuse (80 ticks) runs out explodes with power 4.
package net.minecraft.server.v1_8_R3;

public class EntityTNTPrimed extends Entity {
    public int fuseTicks = 80;
    public float yield = 4F;
    public boolean isIncendiary;

    public EntityTNTPrimed(World world) {
        super(world);
        width = length = 0.98F;
    }

    public void t_() {
        super.t_();
        if (dead) return;
        motY -= 0.04;
        move(motX, motY, motZ);
        double friction = onGround ? 0.7 * 0.98 : 0.98;
        motX *= friction;
        motY *= 0.98;
        motZ *= friction;
        if (fuseTicks-- <= 0) {
            die();
            world.getWorld().explode(this, locX, locY + length / 16, locZ, yield, true);
        }
    }
}
