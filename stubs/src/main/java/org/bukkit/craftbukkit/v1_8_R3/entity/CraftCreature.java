// Stand-in for CraftBukkit v1_8_R3 CraftCreature: a mob whose target is its NMS goal target.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityCreature;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Creature;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityTargetEvent;

public abstract class CraftCreature extends CraftLivingEntity implements Creature {
    public CraftCreature(CraftServer server, EntityCreature entity) {
        super(server, entity);
    }

    public EntityCreature getHandle() { return (EntityCreature) entity; }

    public void setTarget(LivingEntity target) {
        getHandle().setGoalTarget(target == null ? null : ((CraftLivingEntity) target).getHandle(), EntityTargetEvent.TargetReason.CUSTOM, true);
    }

    public LivingEntity getTarget() {
        return getHandle().getGoalTarget() == null ? null : (LivingEntity) getHandle().getGoalTarget().getBukkitEntity();
    }
}
