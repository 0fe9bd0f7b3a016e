// Stand-in for CraftBukkit v1_8_R3 CraftSquid.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntitySquid;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Squid;

public class CraftSquid extends CraftLivingEntity implements Squid {
    public CraftSquid(CraftServer server, EntitySquid entity) {
        super(server, entity);
    }

    public EntityType getType() { return EntityType.SQUID; }
}
