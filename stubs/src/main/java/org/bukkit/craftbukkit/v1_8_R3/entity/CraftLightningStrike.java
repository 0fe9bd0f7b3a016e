// Stand-in for CraftBukkit v1_8_R3 CraftLightningStrike.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityLightning;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class CraftLightningStrike extends CraftEntity implements LightningStrike {
    public CraftLightningStrike(CraftServer server, EntityLightning entity) {
        super(server, entity);
    }

    public EntityType getType() { return EntityType.LIGHTNING; }
}
