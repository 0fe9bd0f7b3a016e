// Stand-in for CraftBukkit v1_8_R3 CraftTNTPrimed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityTNTPrimed;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TNTPrimed;

public class CraftTNTPrimed extends CraftEntity implements TNTPrimed {
    public CraftTNTPrimed(CraftServer server, EntityTNTPrimed entity) {
        super(server, entity);
    }

    public EntityTNTPrimed getHandle() { return (EntityTNTPrimed) entity; }
    public void setFuseTicks(int fuseTicks) { getHandle().fuseTicks = fuseTicks; }
    public int getFuseTicks() { return getHandle().fuseTicks; }
    public Entity getSource() { return getHandle().source == null ? null : getHandle().source.getBukkitEntity(); }
    public void setYield(float yield) { getHandle().yield = yield; }
    public float getYield() { return getHandle().yield; }
    public void setIsIncendiary(boolean isIncendiary) { getHandle().isIncendiary = isIncendiary; }
    public boolean isIncendiary() { return getHandle().isIncendiary; }
    public EntityType getType() { return EntityType.PRIMED_TNT; }
}
