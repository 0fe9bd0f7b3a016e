// Stand-in for the item meta implementations of the 1.8.8 server (CraftMetaItem and kin); made by ItemStack.getItemMeta().
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class SimpleItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    SimpleItemMeta() {
    }

    // The meta class the material takes; null for AIR.
    public static SimpleItemMeta forMaterial(Material type) {
        switch (type) {
            case AIR: return null;
            case LEATHER_HELMET: case LEATHER_CHESTPLATE: case LEATHER_LEGGINGS: case LEATHER_BOOTS: return new Leather();
            case FIREWORK: return new Fireworks();
            // Every other material, books, skulls, potions, maps, banners and firework charges
            // included, gets the plain meta here; the server gives each of those its own meta
            // class.
            default: return new SimpleItemMeta();
        }
    }

    // The same meta when its class fits the material, else a meta of the right class with the common part copied.
    public static SimpleItemMeta asMetaFor(SimpleItemMeta meta, Material type) {
        SimpleItemMeta target = forMaterial(type);
        if (target == null || target.getClass() == meta.getClass()) {
            return target == null ? null : meta;
        }
        target.displayName = meta.displayName;
        target.lore = meta.lore == null ? null : new ArrayList<String>(meta.lore);
        target.enchants.putAll(meta.enchants);
        target.flags.addAll(meta.flags);
        return target;
    }

    public boolean isApplicable(Material type) { return type != Material.AIR; }

    public boolean isEmpty() {
        return !hasDisplayName() && !hasLore() && enchants.isEmpty() && flags.isEmpty();
    }

    public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { this.displayName = name; }
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }

    public void setLore(List<String> lore) {
        if (lore == null) {
            this.lore = null;
            return;
        }
        this.lore = new ArrayList<String>(lore.size());
        for (String line : lore) {
            this.lore.add(line == null ? "" : line);
        }
    }

    public boolean hasEnchant(Enchantment ench) { return enchants.containsKey(ench); }

    public int getEnchantLevel(Enchantment ench) {
        Integer level = enchants.get(ench);
        return level == null ? 0 : level;
    }

    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<Enchantment, Integer>(enchants));
    }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (ignoreLevelRestriction || level >= ench.getStartLevel() && level <= ench.getMaxLevel()) {
            Integer old = enchants.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    public boolean removeEnchant(Enchantment ench) { return enchants.remove(ench) != null; }
    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(Arrays.asList(itemFlags)); }

    @Override
    public SimpleItemMeta clone() {
        try {
            SimpleItemMeta clone = (SimpleItemMeta) super.clone();
            clone.lore = lore == null ? null : new ArrayList<String>(lore);
            clone.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
            clone.flags = EnumSet.copyOf(flags);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    /**
     * The server's meta classes override hashCode too; this stub does not, so equal metas can hash
     * apart in a HashMap or HashSet.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        SimpleItemMeta that = (SimpleItemMeta) obj;
        return (hasDisplayName() ? displayName.equals(that.displayName) : !that.hasDisplayName())
                && (hasLore() ? lore.equals(that.lore) : !that.hasLore())
                && enchants.equals(that.enchants) && flags.equals(that.flags);
    }

    static final class Leather extends SimpleItemMeta implements LeatherArmorMeta {
        static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA06540);
        private Color color = DEFAULT_LEATHER_COLOR;

        public void setColor(Color color) { this.color = color == null ? DEFAULT_LEATHER_COLOR : color; }
        public boolean isApplicable(Material type) { return forMaterial(type) instanceof Leather; }
        public boolean isEmpty() { return super.isEmpty() && color.equals(DEFAULT_LEATHER_COLOR); }
        public Leather clone() { return (Leather) super.clone(); }
        public boolean equals(Object obj) { return super.equals(obj) && color.equals(((Leather) obj).color); }
    }

    static final class Fireworks extends SimpleItemMeta implements FireworkMeta {
        private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
        private int power;

        public void addEffect(FireworkEffect effect) {
            if (effect == null) {
                throw new IllegalArgumentException("Effect cannot be null");
            }
            effects.add(effect);
        }

        public int getPower() { return power; }

        public void setPower(int power) {
            if (power < 0 || power > 127) {
                throw new IllegalArgumentException("Power must be between 0 and 127: " + power);
            }
            this.power = power;
        }

        public boolean isApplicable(Material type) { return type == Material.FIREWORK; }
        public boolean isEmpty() { return super.isEmpty() && effects.isEmpty() && power == 0; }

        public Fireworks clone() {
            Fireworks clone = (Fireworks) super.clone();
            clone.effects = new ArrayList<FireworkEffect>(effects);
            return clone;
        }

        public boolean equals(Object obj) {
            return super.equals(obj) && effects.equals(((Fireworks) obj).effects) && power == ((Fireworks) obj).power;
        }
    }
}
