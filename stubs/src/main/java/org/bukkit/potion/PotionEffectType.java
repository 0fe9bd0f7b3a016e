// Stand-in for Bukkit 1.8.8 org.bukkit.potion.PotionEffectType (static instances with the 1.8.8 ids).
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public abstract class PotionEffectType {
    private static final PotionEffectType[] BY_ID = new PotionEffectType[24];
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<String, PotionEffectType>();

    public static final PotionEffectType SPEED = new Standard(1, "SPEED");
    public static final PotionEffectType SLOW = new Standard(2, "SLOW");
    public static final PotionEffectType FAST_DIGGING = new Standard(3, "FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = new Standard(4, "SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = new Standard(5, "INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = new Standard(6, "HEAL");
    public static final PotionEffectType HARM = new Standard(7, "HARM");
    public static final PotionEffectType JUMP = new Standard(8, "JUMP");
    public static final PotionEffectType CONFUSION = new Standard(9, "CONFUSION");
    public static final PotionEffectType REGENERATION = new Standard(10, "REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = new Standard(11, "DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = new Standard(12, "FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = new Standard(13, "WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = new Standard(14, "INVISIBILITY");
    public static final PotionEffectType BLINDNESS = new Standard(15, "BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = new Standard(16, "NIGHT_VISION");
    public static final PotionEffectType HUNGER = new Standard(17, "HUNGER");
    public static final PotionEffectType WEAKNESS = new Standard(18, "WEAKNESS");
    public static final PotionEffectType POISON = new Standard(19, "POISON");
    public static final PotionEffectType WITHER = new Standard(20, "WITHER");
    public static final PotionEffectType HEALTH_BOOST = new Standard(21, "HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = new Standard(22, "ABSORPTION");
    public static final PotionEffectType SATURATION = new Standard(23, "SATURATION");

    private final int id;

    protected PotionEffectType(int id) { this.id = id; }

    @Deprecated
    public int getId() { return id; }
    public abstract String getName();

    @Override
    public boolean equals(Object obj) { return obj instanceof PotionEffectType && ((PotionEffectType) obj).id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "PotionEffectType[" + id + ", " + getName() + "]"; }

    @Deprecated
    public static PotionEffectType getById(int id) { return id >= 0 && id < BY_ID.length ? BY_ID[id] : null; }

    public static PotionEffectType getByName(String name) { return BY_NAME.get(name.toLowerCase()); }

    public static PotionEffectType[] values() {
        PotionEffectType[] copy = new PotionEffectType[BY_ID.length - 1];
        System.arraycopy(BY_ID, 1, copy, 0, copy.length);
        return copy;
    }

    private static final class Standard extends PotionEffectType {
        private final String name;

        Standard(int id, String name) {
            super(id);
            this.name = name;
            BY_ID[id] = this;
            BY_NAME.put(name.toLowerCase(), this);
        }

        public String getName() { return name; }
    }
}
