// Stand-in for CraftBukkit v1_8_R3 CraftEntity: the Bukkit face of an NMS entity (the wrapper the handle keeps).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.EntityEgg;
import net.minecraft.server.v1_8_R3.EntityEnderDragon;
import net.minecraft.server.v1_8_R3.EntityFireball;
import net.minecraft.server.v1_8_R3.EntityFireworks;
import net.minecraft.server.v1_8_R3.EntityHorse;
import net.minecraft.server.v1_8_R3.EntityIronGolem;
import net.minecraft.server.v1_8_R3.EntityItem;
import net.minecraft.server.v1_8_R3.EntityLightning;
import net.minecraft.server.v1_8_R3.EntityPig;
import net.minecraft.server.v1_8_R3.EntitySilverfish;
import net.minecraft.server.v1_8_R3.EntitySnowball;
import net.minecraft.server.v1_8_R3.EntitySquid;
import net.minecraft.server.v1_8_R3.EntityTNTPrimed;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.SimpleMetadataStore;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public abstract class CraftEntity implements org.bukkit.entity.Entity {
    protected final CraftServer server;
    protected Entity entity;
    /**
     * Metadata lives on this wrapper object, so a second wrapper for the same entity starts empty;
     * CraftBukkit keeps entity metadata in the server's shared store, keyed by the entity.
     */
    private final SimpleMetadataStore metadata = new SimpleMetadataStore();

    public CraftEntity(CraftServer server, Entity entity) {
        this.server = server;
        this.entity = entity;
    }

    // The wrapper matching an NMS entity (players make their own CraftPlayer).
    public static CraftEntity getEntity(CraftServer server, Entity entity) {
        // Only these fourteen handle types are mapped and any other throws
        // IllegalArgumentException, while CraftBukkit maps every entity type of the game.
        if (entity instanceof EntityIronGolem) return new CraftIronGolem(server, (EntityIronGolem) entity);
        if (entity instanceof EntitySilverfish) return new CraftSilverfish(server, (EntitySilverfish) entity);
        if (entity instanceof EntityPig) return new CraftPig(server, (EntityPig) entity);
        if (entity instanceof EntityHorse) return new CraftHorse(server, (EntityHorse) entity);
        if (entity instanceof EntitySquid) return new CraftSquid(server, (EntitySquid) entity);
        if (entity instanceof EntityEnderDragon) return new CraftEnderDragon(server, (EntityEnderDragon) entity);
        if (entity instanceof EntityArmorStand) return new CraftArmorStand(server, (EntityArmorStand) entity);
        if (entity instanceof EntityItem) return new CraftItem(server, (EntityItem) entity);
        if (entity instanceof EntityTNTPrimed) return new CraftTNTPrimed(server, (EntityTNTPrimed) entity);
        if (entity instanceof EntitySnowball) return new CraftSnowball(server, (EntitySnowball) entity);
        if (entity instanceof EntityEgg) return new CraftEgg(server, (EntityEgg) entity);
        if (entity instanceof EntityFireball) return new CraftFireball(server, (EntityFireball) entity);
        if (entity instanceof EntityFireworks) return new CraftFirework(server, (EntityFireworks) entity);
        if (entity instanceof EntityLightning) return new CraftLightningStrike(server, (EntityLightning) entity);
        throw new IllegalArgumentException("Unknown entity " + entity.getClass().getName());
    }

    public Entity getHandle() { return entity; }

    public Location getLocation() { return new Location(getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch); }
    public World getWorld() { return entity.world.getWorld(); }
    public Vector getVelocity() { return new Vector(entity.motX, entity.motY, entity.motZ); }

    public void setVelocity(Vector velocity) {
        // Only the motion fields are set; CraftBukkit also marks the velocity as changed so that
        // clients are told of it.
        entity.motX = velocity.getX();
        entity.motY = velocity.getY();
        entity.motZ = velocity.getZ();
    }

    public boolean teleport(Location location) { return teleport(location, TeleportCause.PLUGIN); }

    // Fails for a dead entity or one carrying a passenger; gets off its vehicle; moves between worlds' lists.
    public boolean teleport(Location location, TeleportCause cause) {
        if (entity.passenger != null || entity.dead) return false;
        entity.mount(null);
        CraftWorld to = (CraftWorld) location.getWorld();
        if (to != null && entity.world != to.getHandle()) {
            entity.world.getWorld().getEntityHandles().remove(entity);
            to.getHandle().addEntity(entity);
        }
        entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        return true;
    }

    public List<org.bukkit.entity.Entity> getNearbyEntities(double x, double y, double z) {
        List<org.bukkit.entity.Entity> list = new ArrayList<org.bukkit.entity.Entity>(getWorld().getNearbyEntities(getLocation(), x, y, z));
        list.remove(this);
        return list;
    }

    public int getEntityId() { return entity.getId(); }
    public UUID getUniqueId() { return entity.getUniqueID(); }
    public void setFireTicks(int ticks) { entity.fireTicks = ticks; }

    public void setTicksLived(int value) {
        if (value <= 0) throw new IllegalArgumentException("Age must be at least 1 tick");
        entity.ticksLived = value;
    }

    public void remove() { entity.dead = true; }
    public boolean isDead() { return entity.dead; }

    public boolean setPassenger(org.bukkit.entity.Entity passenger) {
        if (passenger == this || !(passenger instanceof CraftEntity)) return false;
        ((CraftEntity) passenger).getHandle().mount(entity);
        return true;
    }

    public void setCustomName(String name) { entity.setCustomName(name); }
    public String getCustomName() { return entity.hasCustomName() ? entity.getCustomName() : null; }
    public void setCustomNameVisible(boolean flag) { entity.setCustomNameVisible(flag); }
    public boolean isCustomNameVisible() { return entity.getCustomNameVisible(); }

    public void setMetadata(String key, MetadataValue value) { metadata.set(key, value); }
    public List<MetadataValue> getMetadata(String key) { return metadata.get(key); }
    public boolean hasMetadata(String key) { return metadata.has(key); }
    public void removeMetadata(String key, Plugin plugin) { metadata.remove(key, plugin); }

    // As a command sender: its custom name, else its type ("Iron Golem"); it has no client, no permissions, no op.
    public String getName() {
        if (entity.hasCustomName()) return entity.getCustomName();
        StringBuilder name = new StringBuilder();
        for (String word : getType().name().split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return name.toString();
    }

    public Server getServer() { return server; }

    public void sendMessage(String message) {
        // a mob has no client: nobody sees it
    }

    /**
     * Every permission is refused here, whatever the name; CraftBukkit asks a permissible base for
     * a non-op, where permissions whose default is true still pass.
     */
    public boolean hasPermission(String name) { return isOp(); }
    public boolean isOp() { return false; }

    public boolean equals(Object o) { return o instanceof CraftEntity && ((CraftEntity) o).entity == entity; }
    public int hashCode() { return entity.getId(); }
    public String toString() { return getClass().getSimpleName() + "{id=" + entity.getId() + "}"; }
}
