// Stand-in for NMS v1_8_R3 DamageSource: who caused a hit (the shooter, for projectiles), or nobody.
package net.minecraft.server.v1_8_R3;

public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource(null);
    private final Entity entity;

    /**
     * This takes the causing entity, unlike NMS, whose constructor takes a damage-type name.
     */
    public DamageSource(Entity entity) {
        this.entity = entity;
    }

    public static DamageSource playerAttack(EntityHuman human) { return new DamageSource(human); }
    public static DamageSource mobAttack(EntityLiving mob) { return new DamageSource(mob); }
    public Entity getEntity() { return entity; }
}
