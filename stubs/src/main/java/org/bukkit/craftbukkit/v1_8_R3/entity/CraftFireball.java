// Stand-in for CraftBukkit v1_8_R3 CraftFireball: getHandle() is declared here and returns the EntityFireball (the plug-in reflects on both).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityFireball;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.util.Vector;

public class CraftFireball extends CraftProjectile implements Fireball {
    public CraftFireball(CraftServer server, EntityFireball entity) {
        super(server, entity);
    }

    public EntityFireball getHandle() { return (EntityFireball) entity; }
    public Vector getDirection() { return new Vector(getHandle().dirX, getHandle().dirY, getHandle().dirZ); }
    public void setIsIncendiary(boolean isIncendiary) { getHandle().isIncendiary = isIncendiary; }
    public EntityType getType() { return EntityType.FIREBALL; }
}
