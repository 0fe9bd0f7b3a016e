// Stand-in for Bukkit 1.8.8 org.bukkit.enchantments.Enchantment (static instances with the 1.8.8 ids).
package org.bukkit.enchantments;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new LinkedHashMap<Integer, Enchantment>();
    private static final Map<String, Enchantment> BY_NAME = new HashMap<String, Enchantment>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Standard(0, "PROTECTION_ENVIRONMENTAL", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment PROTECTION_FIRE = new Standard(1, "PROTECTION_FIRE", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment PROTECTION_FALL = new Standard(2, "PROTECTION_FALL", 4, EnchantmentTarget.ARMOR_FEET);
    public static final Enchantment PROTECTION_EXPLOSIONS = new Standard(3, "PROTECTION_EXPLOSIONS", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment PROTECTION_PROJECTILE = new Standard(4, "PROTECTION_PROJECTILE", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment OXYGEN = new Standard(5, "OXYGEN", 3, EnchantmentTarget.ARMOR_HEAD);
    public static final Enchantment WATER_WORKER = new Standard(6, "WATER_WORKER", 1, EnchantmentTarget.ARMOR_HEAD);
    public static final Enchantment THORNS = new Standard(7, "THORNS", 3, EnchantmentTarget.ARMOR_TORSO);
    public static final Enchantment DEPTH_STRIDER = new Standard(8, "DEPTH_STRIDER", 3, EnchantmentTarget.ARMOR_FEET);
    public static final Enchantment DAMAGE_ALL = new Standard(16, "DAMAGE_ALL", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment DAMAGE_UNDEAD = new Standard(17, "DAMAGE_UNDEAD", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment DAMAGE_ARTHROPODS = new Standard(18, "DAMAGE_ARTHROPODS", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment KNOCKBACK = new Standard(19, "KNOCKBACK", 2, EnchantmentTarget.WEAPON);
    public static final Enchantment FIRE_ASPECT = new Standard(20, "FIRE_ASPECT", 2, EnchantmentTarget.WEAPON);
    public static final Enchantment LOOT_BONUS_MOBS = new Standard(21, "LOOT_BONUS_MOBS", 3, EnchantmentTarget.WEAPON);
    public static final Enchantment DIG_SPEED = new Standard(32, "DIG_SPEED", 5, EnchantmentTarget.TOOL);
    public static final Enchantment SILK_TOUCH = new Standard(33, "SILK_TOUCH", 1, EnchantmentTarget.TOOL);
    public static final Enchantment DURABILITY = new Standard(34, "DURABILITY", 3, EnchantmentTarget.ALL);
    public static final Enchantment LOOT_BONUS_BLOCKS = new Standard(35, "LOOT_BONUS_BLOCKS", 3, EnchantmentTarget.TOOL);
    public static final Enchantment ARROW_DAMAGE = new Standard(48, "ARROW_DAMAGE", 5, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_KNOCKBACK = new Standard(49, "ARROW_KNOCKBACK", 2, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_FIRE = new Standard(50, "ARROW_FIRE", 1, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_INFINITE = new Standard(51, "ARROW_INFINITE", 1, EnchantmentTarget.BOW);
    public static final Enchantment LUCK = new Standard(61, "LUCK", 3, EnchantmentTarget.FISHING_ROD);
    public static final Enchantment LURE = new Standard(62, "LURE", 3, EnchantmentTarget.FISHING_ROD);

    private final int id;

    protected Enchantment(int id) { this.id = id; }

    @Deprecated
    public int getId() { return id; }
    public abstract String getName();
    public abstract int getMaxLevel();
    public abstract int getStartLevel();
    public abstract EnchantmentTarget getItemTarget();
    public abstract boolean canEnchantItem(ItemStack item);

    @Override
    public boolean equals(Object obj) { return obj instanceof Enchantment && ((Enchantment) obj).id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "Enchantment[" + id + ", " + getName() + "]"; }

    @Deprecated
    public static Enchantment getById(int id) { return BY_ID.get(id); }

    public static Enchantment getByName(String name) { return BY_NAME.get(name); }

    public static Enchantment[] values() {
        Collection<Enchantment> all = BY_ID.values();
        return all.toArray(new Enchantment[all.size()]);
    }

    private static final class Standard extends Enchantment {
        private final String name;
        private final int maxLevel;
        private final EnchantmentTarget target;

        Standard(int id, String name, int maxLevel, EnchantmentTarget target) {
            super(id);
            this.name = name;
            this.maxLevel = maxLevel;
            this.target = target;
            BY_ID.put(id, this);
            BY_NAME.put(name, this);
        }

        public String getName() { return name; }
        public int getMaxLevel() { return maxLevel; }
        public int getStartLevel() { return 1; }
        public EnchantmentTarget getItemTarget() { return target; }

        // As the 1.8.8 server: damage enchantments also fit axes, dig speed and silk touch also fit shears.
        public boolean canEnchantItem(ItemStack item) {
            Material type = item.getType();
            if (target == EnchantmentTarget.WEAPON && getId() <= 18 && type.name().endsWith("_AXE")) {
                return true;
            }
            return target.includes(type);
        }
    }
}
