package com.gartenix.islightt.bedwars.level.config;

/**
 * Level tier configuration with formatting and requirements
 * Tiers are declared from highest to lowest minimum level
 */
public enum LevelTier {
    /**
     * The third argument marks this tier for per-digit colouring in LevelFormatter instead of this
     * plain format.
     */
    LEGEND(1000, "&c&kL{0}&b\u0ca0_\u0ca0&c&kL", true),
    /**
     * Keep entries ordered by descending minimum level; getTierForLevel returns the first tier
     * whose minimum is met.
     */
    MYTHIC(900, "&4[&c{0}\u272d&4]"),
    EPIC(800, "&6[&e{0}\u270c&6]"),
    RARE(700, "&2[&a{0}\u06de&2]"),
    UNCOMMON(600, "&9[&1{0}\u271f&9]"),
    COMMON(500, "&7[&f{0}\u274b&7]"),
    ADVANCED(400, "&d[&5{0}\u2741&d]"),
    INTERMEDIATE(300, "&b[&3{0}\u2742&b]"),
    SKILLED(200, "&e[&6{0}\u272a&e]"),
    EXPERIENCED(100, "&4[{0}&4\u2764]"),
    VETERAN(90, "&c[{0}&c\u273d]"),
    EXPERT(80, "&9[{0}&9\u273a]"),
    MASTER(70, "&2[{0}&2\u2726]"),
    ELITE(60, "&5[{0}&5\u2724]"),
    PROFESSIONAL(50, "&6[{0}&6\u2739]"),
    SKILLED_NOVICE(40, "&e[{0}&e\u2738]"),
    ADVANCED_NOVICE(30, "&d[{0}&d\u273f]"),
    INTERMEDIATE_NOVICE(20, "&b[{0}&b\u273d]"),
    BASIC_NOVICE(10, "&a[{0}&a\u2731]"),
    /**
     * Minimum is 1, matching PlayerLevelData's lowest possible level, so every stored level
     * matches some tier.
     */
    BEGINNER(1, "{0}&7\u272f");
    
    private final int minLevel;
    private final String format;
    private final boolean specialFormat;
    
    /**
     * Constructor for regular level tiers
     */
    LevelTier(int minLevel, String format) {
        this(minLevel, format, false);
    }
    
    /**
     * Constructor for special level tiers (like Legend)
     */
    LevelTier(int minLevel, String format, boolean specialFormat) {
        this.minLevel = minLevel;
        this.format = format;
        this.specialFormat = specialFormat;
    }
    
    /**
     * @return Minimum level required for this tier
     */
    public int getMinLevel() {
        return minLevel;
    }
    
    /**
     * @return Format string for this tier
     */
    public String getFormat() {
        return format;
    }
    
    /**
     * @return Whether this tier has special formatting requirements
     */
    public boolean isSpecialFormat() {
        return specialFormat;
    }
    
    /**
     * Get the appropriate level tier for a given level
     * 
     * @param level The player's level
     * @return The corresponding LevelTier
     */
    public static LevelTier getTierForLevel(long level) {
        // Values are declared highest first, so the first match is the highest tier
        // where the player's level meets the minimum requirement
        for (LevelTier tier : LevelTier.values()) {
            // Example: level 95 skips every tier from LEGEND down to EXPERIENCED and matches
            // VETERAN at 90.
            if (level >= tier.minLevel) {
                return tier;
            }
        }
        // Only reached for levels below 1, which PlayerLevelData never holds.
        return BEGINNER; // Default fallback
    }
}
