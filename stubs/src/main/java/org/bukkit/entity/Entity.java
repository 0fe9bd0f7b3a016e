// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Entity (only the members in use).
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable, CommandSender {
    Location getLocation();
    void setVelocity(Vector velocity);
    Vector getVelocity();
    World getWorld();
    boolean teleport(Location location);
    List<Entity> getNearbyEntities(double x, double y, double z);
    int getEntityId();
    void setFireTicks(int ticks);
    void remove();
    boolean isDead();
    boolean setPassenger(Entity passenger);
    UUID getUniqueId();
    void setTicksLived(int value);
    EntityType getType();
    void setCustomName(String name);
    String getCustomName();
    void setCustomNameVisible(boolean flag);
    boolean isCustomNameVisible();
}
