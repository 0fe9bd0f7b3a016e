// Stand-in for the maker's core plug-in NightCore: cosmetic rarities.
package net.gartenix.islightt.utils.enums;

public enum EnumRarity {
    COMUM("§aComum"), RARO("§9Raro"), EPICO("§5Épico"), LENDARIO("§6Lendário");

    private final String name;

    EnumRarity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // Unknown or null names give COMUM.
    public static EnumRarity fromName(String name) {
        for (EnumRarity rarity : values()) {
            if (rarity.name().equalsIgnoreCase(name)) return rarity;
        }
        return COMUM;
    }
}
