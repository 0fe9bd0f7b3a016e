// Stand-in for NMS v1_8_R3 EntityFireball: no gravity; each tick the motion gains dir and keeps 95 %.
package net.minecraft.server.v1_8_R3;

public abstract class EntityFireball extends Entity {
    public EntityLiving shooter;
    public double dirX;
    public double dirY;
    public double dirZ;
    public float bukkitYield = 1F;
    public boolean isIncendiary = true;

    public EntityFireball(World world) {
        super(world);
        width = length = 1F;
    }

    // Launched from the shooter's eyes, accelerating along (x, y, z).
    public EntityFireball(World world, EntityLiving shooter, double x, double y, double z) {
        this(world);
        this.shooter = shooter;
        setLocation(shooter.locX, shooter.locY + shooter.getHeadHeight(), shooter.locZ, shooter.yaw, shooter.pitch);
        setDirection(x, y, z);
    }

    public void setDirection(double x, double y, double z) {
        double length = Math.sqrt(x * x + y * y + z * z);
        dirX = x / length * 0.1;
        dirY = y / length * 0.1;
        dirZ = z / length * 0.1;
    }

    public void t_() {
        super.t_();
        if (dead) return;
        MovingObjectPosition hit = fly(shooter);
        if (hit != null) {
            a(hit);
            hitEvent();
        }
        // Unlike the server, which keeps only 0.8 of a fireball's motion while it is in water,
        // this stub keeps 0.95 everywhere.
        motX = (motX + dirX) * 0.95;
        motY = (motY + dirY) * 0.95;
        motZ = (motZ + dirZ) * 0.95;
        if (ticksLived > 1200) die();
    }

    protected abstract void a(MovingObjectPosition hit);
}
