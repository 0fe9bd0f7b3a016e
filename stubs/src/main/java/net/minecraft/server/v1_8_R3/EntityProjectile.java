// Stand-in for NMS v1_8_R3 EntityProjectile: a thrown projectile (gravity 0.03, drag 0.99).
// When it hits it calls a(hit), then fires ProjectileHitEvent; as on the server, a projectile that died earlier in
// the tick still flies on, and its yaw follows its motion.
package net.minecraft.server.v1_8_R3;

public abstract class EntityProjectile extends Entity {
    public EntityLiving shooter;

    public EntityProjectile(World world) {
        super(world);
        width = length = 0.25F;
    }

    // Thrown from the shooter's eyes the way it looks, at speed 1.5.
    public EntityProjectile(World world, EntityLiving shooter) {
        this(world);
        this.shooter = shooter;
        double yawRad = Math.toRadians(shooter.yaw), pitchRad = Math.toRadians(shooter.pitch);
        setLocation(shooter.locX - Math.cos(yawRad) * 0.16, shooter.locY + shooter.getHeadHeight() - 0.1,
                shooter.locZ - Math.sin(yawRad) * 0.16, shooter.yaw, shooter.pitch);
        shoot(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad), 1.5F, 1.0F);
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        motX = (x / length + world.random.nextGaussian() * 0.0075 * inaccuracy) * velocity;
        motY = (y / length + world.random.nextGaussian() * 0.0075 * inaccuracy) * velocity;
        motZ = (z / length + world.random.nextGaussian() * 0.0075 * inaccuracy) * velocity;
    }

    public void t_() {
        super.t_();
        MovingObjectPosition hit = fly(shooter);
        if (hit != null) {
            a(hit);
            hitEvent();
        }
        motX *= 0.99;
        motY = motY * 0.99 - 0.03;
        motZ *= 0.99;
        yaw = (float) Math.toDegrees(Math.atan2(motX, motZ));
        if (ticksLived > 1200) die();
    }

    protected abstract void a(MovingObjectPosition hit);
}
