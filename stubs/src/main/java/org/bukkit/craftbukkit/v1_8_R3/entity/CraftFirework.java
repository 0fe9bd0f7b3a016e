// Stand-in for CraftBukkit v1_8_R3 CraftFirework: its meta lives on the rocket item; setting it recomputes the lifespan from the power.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityFireworks;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftFirework extends CraftEntity implements Firework {
    public CraftFirework(CraftServer server, EntityFireworks entity) {
        super(server, entity);
    }

    public EntityFireworks getHandle() { return (EntityFireworks) entity; }
    public FireworkMeta getFireworkMeta() { return (FireworkMeta) getHandle().item.getItemMeta(); }

    public void setFireworkMeta(FireworkMeta meta) {
        getHandle().item.setItemMeta(meta);
        getHandle().expectedLifespan = 10 * (1 + meta.getPower()) + entity.world.random.nextInt(6) + entity.world.random.nextInt(7);
    }

    public EntityType getType() { return EntityType.FIREWORK; }
}
