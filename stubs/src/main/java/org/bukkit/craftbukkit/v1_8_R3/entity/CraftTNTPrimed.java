// Stand-in for CraftBukkit v1_8_R3 CraftTNTPrimed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityTNTPrimed;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TNTPrimed;

public class CraftTNTPrimed extends CraftEntity implements TNTPrimed {
    public CraftTNTPrimed(CraftServer server, EntityTNTPrimed entity) {
        super(server, entity);
    }

    public EntityTNTPrimed getHandle() { return (EntityTNTPrimed) entity; }
    public void setFuseTicks(int fuseTicks) { getHandle().fuseTicks = fuseTicks; }
    public void setIsIncendiary(boolean isIncendiary) { getHandle().isIncendiary = isIncendiary; }
    public EntityType getType() { return EntityType.PRIMED_TNT; }
}
