// Stand-in for Bukkit 1.8.8 org.bukkit.enchantments.Enchantment (the static instances in use, with their 1.8.8 ids).
package org.bukkit.enchantments;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Standard(0, "PROTECTION_ENVIRONMENTAL", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment DAMAGE_ALL = new Standard(16, "DAMAGE_ALL", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment DURABILITY = new Standard(34, "DURABILITY", 3, EnchantmentTarget.ALL);

    private final int id;

    protected Enchantment(int id) { this.id = id; }

    @Deprecated
    public int getId() { return id; }
    public abstract String getName();
    public abstract int getMaxLevel();
    public abstract int getStartLevel();
    public abstract boolean canEnchantItem(ItemStack item);

    @Override
    public boolean equals(Object obj) { return obj instanceof Enchantment && ((Enchantment) obj).id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "Enchantment[" + id + ", " + getName() + "]"; }

    private static final class Standard extends Enchantment {
        private final String name;
        private final int maxLevel;
        private final EnchantmentTarget target;

        Standard(int id, String name, int maxLevel, EnchantmentTarget target) {
            super(id);
            this.name = name;
            this.maxLevel = maxLevel;
            this.target = target;
        }

        public String getName() { return name; }
        public int getMaxLevel() { return maxLevel; }
        public int getStartLevel() { return 1; }

        // As the 1.8.8 server: damage enchantments also fit axes.
        public boolean canEnchantItem(ItemStack item) {
            Material type = item.getType();
            if (target == EnchantmentTarget.WEAPON && getId() <= 18 && type.name().endsWith("_AXE")) {
                return true;
            }
            return target.includes(type);
        }
    }
}
