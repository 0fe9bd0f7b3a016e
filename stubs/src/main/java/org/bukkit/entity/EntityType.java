// Stand-in for Bukkit 1.8.8 org.bukkit.entity.EntityType (the 1.8.8 types; the class is null where the stand-in has no interface).
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

public enum EntityType {
    DROPPED_ITEM("Item", Item.class, 1), EXPERIENCE_ORB("XPOrb", null, 2), LEASH_HITCH("LeashKnot", null, 8),
    PAINTING("Painting", null, 9), ARROW("Arrow", null, 10), SNOWBALL("Snowball", Snowball.class, 11),
    FIREBALL("Fireball", Fireball.class, 12), SMALL_FIREBALL("SmallFireball", null, 13),
    ENDER_PEARL("ThrownEnderpearl", null, 14), ENDER_SIGNAL("EyeOfEnderSignal", null, 15),
    THROWN_EXP_BOTTLE("ThrownExpBottle", null, 17), ITEM_FRAME("ItemFrame", null, 18),
    WITHER_SKULL("WitherSkull", null, 19), PRIMED_TNT("PrimedTnt", TNTPrimed.class, 20),
    FALLING_BLOCK("FallingSand", null, 21), FIREWORK("FireworksRocketEntity", Firework.class, 22),
    ARMOR_STAND("ArmorStand", ArmorStand.class, 30), MINECART_COMMAND("MinecartCommandBlock", null, 40),
    BOAT("Boat", null, 41), MINECART("MinecartRideable", null, 42), MINECART_CHEST("MinecartChest", null, 43),
    MINECART_FURNACE("MinecartFurnace", null, 44), MINECART_TNT("MinecartTNT", null, 45),
    MINECART_HOPPER("MinecartHopper", null, 46), MINECART_MOB_SPAWNER("MinecartMobSpawner", null, 47),
    CREEPER("Creeper", null, 50), SKELETON("Skeleton", null, 51), SPIDER("Spider", null, 52),
    GIANT("Giant", null, 53), ZOMBIE("Zombie", null, 54), SLIME("Slime", null, 55), GHAST("Ghast", null, 56),
    PIG_ZOMBIE("PigZombie", null, 57), ENDERMAN("Enderman", null, 58), CAVE_SPIDER("CaveSpider", null, 59),
    SILVERFISH("Silverfish", Silverfish.class, 60), BLAZE("Blaze", null, 61), MAGMA_CUBE("LavaSlime", null, 62),
    ENDER_DRAGON("EnderDragon", EnderDragon.class, 63), WITHER("WitherBoss", null, 64), BAT("Bat", null, 65),
    WITCH("Witch", null, 66), ENDERMITE("Endermite", null, 67), GUARDIAN("Guardian", null, 68),
    PIG("Pig", Pig.class, 90), SHEEP("Sheep", null, 91), COW("Cow", null, 92), CHICKEN("Chicken", null, 93),
    SQUID("Squid", Squid.class, 94), WOLF("Wolf", null, 95), MUSHROOM_COW("MushroomCow", null, 96),
    SNOWMAN("SnowMan", null, 97), OCELOT("Ozelot", null, 98), IRON_GOLEM("VillagerGolem", IronGolem.class, 99),
    HORSE("EntityHorse", Horse.class, 100), RABBIT("Rabbit", null, 101), VILLAGER("Villager", null, 120),
    ENDER_CRYSTAL("EnderCrystal", null, 200), SPLASH_POTION(null, null, -1), EGG(null, Egg.class, -1),
    FISHING_HOOK(null, null, -1), LIGHTNING(null, LightningStrike.class, -1), WEATHER(null, null, -1),
    PLAYER(null, Player.class, -1), COMPLEX_PART(null, null, -1), UNKNOWN(null, null, -1);

    private static final Map<String, EntityType> NAME_MAP = new HashMap<String, EntityType>();
    private final String name;
    private final Class<? extends Entity> clazz;
    private final short typeId;

    EntityType(String name, Class<? extends Entity> clazz, int typeId) {
        this.name = name;
        this.clazz = clazz;
        this.typeId = (short) typeId;
    }

    @Deprecated
    public String getName() { return name; }
    public Class<? extends Entity> getEntityClass() { return clazz; }
    @Deprecated
    public short getTypeId() { return typeId; }

    @Deprecated
    public static EntityType fromName(String name) { return name == null ? null : NAME_MAP.get(name.toLowerCase()); }

    static {
        for (EntityType type : values()) {
            if (type.name != null) {
                NAME_MAP.put(type.name.toLowerCase(), type);
            }
            if (type.typeId > 0) {
            }
        }
    }
}
