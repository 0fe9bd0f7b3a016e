// Stand-in for Bukkit 1.8.8 org.bukkit.potion.PotionEffect.
package org.bukkit.potion;

public class PotionEffect {
    private final int amplifier;
    private final int duration;
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) { this(type, duration, amplifier, true); }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
        this(type, duration, amplifier, ambient, true);
    }

    /**
     * This stub drops ambient and particles, while Bukkit keeps them for isAmbient and
     * hasParticles.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        if (type == null) {
            throw new IllegalArgumentException("effect type cannot be null");
        }
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int getAmplifier() { return amplifier; }
    public int getDuration() { return duration; }
    public PotionEffectType getType() { return type; }
}
