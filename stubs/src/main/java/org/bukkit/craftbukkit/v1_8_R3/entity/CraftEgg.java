// Stand-in for CraftBukkit v1_8_R3 CraftEgg.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityEgg;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EntityType;

public class CraftEgg extends CraftProjectile implements Egg {
    public CraftEgg(CraftServer server, EntityEgg entity) {
        super(server, entity);
    }

    public EntityType getType() { return EntityType.EGG; }
}
