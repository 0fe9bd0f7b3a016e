// Stand-in for NMS v1_8_R3 Entity: position, motion, block collision, riding and the lazily made Bukkit wrapper.
package net.minecraft.server.v1_8_R3;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;

public abstract class Entity {
    private static int entityCount;
    private final int id = ++entityCount;
    protected UUID uniqueID = UUID.randomUUID();
    public World world;
    public double locX, locY, locZ, motX, motY, motZ;
    public float yaw, pitch, fallDistance, width = 0.6F, length = 1.8F;
    public boolean dead, onGround;
    public int ticksLived, fireTicks;
    public Entity passenger, vehicle;
    private String customName = "";
    private boolean customNameVisible;
    protected CraftEntity bukkitEntity;

    public Entity(World world) {
        this.world = world;
    }

    // One tick: age, burning, and what falls below y -64 is lost (living entities take void damage instead).
    public void t_() {
        ticksLived++;
        if (fireTicks > 0) fireTicks--;
        if (locY < -64 && !dead) O();
    }

    protected void O() {
        die();
    }

    public void die() {
        dead = true;
    }

    public CraftEntity getBukkitEntity() {
        if (bukkitEntity == null) bukkitEntity = CraftEntity.getEntity((CraftServer) Bukkit.getServer(), this);
        return bukkitEntity;
    }

    public int getId() { return id; }
    public UUID getUniqueID() { return uniqueID; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name == null ? "" : name; }
    public boolean hasCustomName() { return !customName.isEmpty(); }
    public boolean getCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public float getHeadHeight() { return length * 0.85F; }

    public void setPosition(double x, double y, double z) {
        locX = x;
        locY = y;
        locZ = z;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double distanceSquared(double x, double y, double z) {
        return (locX - x) * (locX - x) + (locY - y) * (locY - y) + (locZ - z) * (locZ - z);
    }

    // Rides VEHICLE (null: gets off).
    public void mount(Entity vehicle) {
        if (this.vehicle != null) this.vehicle.passenger = null;
        this.vehicle = vehicle;
        if (vehicle != null) {
            if (vehicle.passenger != null) vehicle.passenger.vehicle = null;
            vehicle.passenger = this;
        }
    }

    // Moves by (dx, dy, dz) in steps of at most half a block: solid blocks stop it, falling ends on top of one.
    // Returns how far it fell when it landed, else 0.
    protected float move(double dx, double dy, double dz) {
        // Only single points (the feet, and the head when rising) are tested against blocks,
        // unlike NMS, which collides the whole bounding box with block and entity boxes.
        CraftWorld w = world.getWorld();
        int steps = (int) Math.ceil(Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz))) / 0.5);
        double sx = dx / steps, sy = dy / steps, sz = dz / steps;
        float fell = 0;
        onGround = false;
        for (int i = 0; i < steps; i++) {
            if (w.isSolid(locX + sx, locY, locZ)) {
                sx = 0;
                motX = 0;
            }
            if (w.isSolid(locX + sx, locY, locZ + sz)) {
                sz = 0;
                motZ = 0;
            }
            if (sy < 0 && w.isSolid(locX + sx, locY + sy, locZ + sz)) {
                locY = Math.floor(locY + sy) + 1;
                fell = fallDistance;
                sy = motY = fallDistance = 0;
                onGround = true;
            } else if (sy > 0 && w.isSolid(locX + sx, locY + sy + length, locZ + sz)) {
                sy = motY = 0;
            } else {
                locY += sy;
                if (sy < 0) fallDistance -= sy;
            }
            locX += sx;
            locZ += sz;
        }
        return fell;
    }

    // A projectile's flight: along the motion in quarter-block steps up to the first non-air block or the first
    // living entity (not SHOOTER) it touches; it stops short of it and returns the hit, else null.
    protected MovingObjectPosition fly(Entity shooter) {
        // Quarter-block points are tested against block types and widened columns, unlike NMS,
        // which ray-traces the path and tests expanded entity bounding boxes.
        CraftWorld w = world.getWorld();
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(motX * motX + motY * motY + motZ * motZ) / 0.25));
        for (int i = 0; i < steps; i++) {
            double x = locX + motX / steps, y = locY + motY / steps, z = locZ + motZ / steps;
            for (Entity e : w.getEntityHandles()) {
                double reach = e.width / 2 + 0.5;
                if (e != shooter && e instanceof EntityLiving && ((EntityLiving) e).canBeHit()
                        && (e.locX - x) * (e.locX - x) + (e.locZ - z) * (e.locZ - z) <= reach * reach
                        && y >= e.locY - 0.5 && y <= e.locY + e.length + 0.5) {
                    return new MovingObjectPosition(e);
                }
            }
            if (w.getType(x, y, z) != Material.AIR) return new MovingObjectPosition(null);
            setPosition(x, y, z);
        }
        return null;
    }

    // After a(hit) killed the projectile: ProjectileHitEvent.
    protected void hitEvent() {
        if (dead) Bukkit.getPluginManager().callEvent(new ProjectileHitEvent((Projectile) getBukkitEntity()));
    }

    // Damages TARGET through the Bukkit damage path with this entity as the damager.
    protected void hurt(Entity target, float amount, EntityDamageEvent.DamageCause cause) {
        ((CraftLivingEntity) target.getBukkitEntity()).damage(amount, getBukkitEntity(), cause);
    }
}
