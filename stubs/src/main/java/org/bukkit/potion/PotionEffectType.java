// Stand-in for Bukkit 1.8.8 org.bukkit.potion.PotionEffectType (the static instances in use, with their 1.8.8 ids).
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SLOW = new Standard(2, "SLOW");
    public static final PotionEffectType FAST_DIGGING = new Standard(3, "FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = new Standard(4, "SLOW_DIGGING");
    public static final PotionEffectType REGENERATION = new Standard(10, "REGENERATION");
    public static final PotionEffectType BLINDNESS = new Standard(15, "BLINDNESS");

    private final int id;

    protected PotionEffectType(int id) { this.id = id; }

    @Override
    public boolean equals(Object obj) { return obj instanceof PotionEffectType && ((PotionEffectType) obj).id == id; }

    @Override
    public int hashCode() { return id; }

    private static final class Standard extends PotionEffectType {
        /**
         * The name is ignored here, while Bukkit's getName returns it.
         */
        Standard(int id, String name) {
            super(id);
        }
    }
}
