/*
 * Each resource spent as currency maps to the item material that represents it and a coloured
 * label; Trap keeps one as the currency of its price.
 */
package com.gartenix.islightt.bedwars.game.enums;

import org.bukkit.Material;

public enum BedWarsCurrency {

    IRON(Material.IRON_INGOT, "§fFerro"),
    GOLD(Material.GOLD_INGOT, "§6Ouro"),
    DIAMOND(Material.DIAMOND, "§bDiamante"),
    EMERALD(Material.EMERALD, "§2Esmeralda");

    private final Material material;
    private final String name;

    BedWarsCurrency(Material material, String name) {
        this.material = material;
        this.name = name;
    }

    public Material getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }
}
