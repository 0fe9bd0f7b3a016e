// Stand-in for Bukkit 1.8.8 org.bukkit.entity.EntityType (the 1.8.8 types in use, with their stand-in interfaces).
package org.bukkit.entity;

/**
 * Ordinals and values() order differ from Bukkit's longer list of types.
 */
public enum EntityType {
    DROPPED_ITEM(Item.class), SNOWBALL(Snowball.class), FIREBALL(Fireball.class), PRIMED_TNT(TNTPrimed.class),
    FIREWORK(Firework.class), ARMOR_STAND(ArmorStand.class), SILVERFISH(Silverfish.class),
    ENDER_DRAGON(EnderDragon.class), PIG(Pig.class), SQUID(Squid.class), IRON_GOLEM(IronGolem.class),
    HORSE(Horse.class), EGG(Egg.class), LIGHTNING(LightningStrike.class), PLAYER(Player.class);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Entity> getEntityClass() { return clazz; }
}
