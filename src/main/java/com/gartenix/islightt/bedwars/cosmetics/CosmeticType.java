package com.gartenix.islightt.bedwars.cosmetics;

/**
 * Kinds of cosmetics, with the name and the item string of their tab in the shop.
 */
public enum CosmeticType {

    /**
     * name() is the key in SelectedContainer's JSON, so renaming a constant loses players'
     * selections.
     */
    SHOP_SKIN("Skins de Lojista", "SKULL_ITEM:3"),
    BALLOON("Balões", "LEASH"),
    BREAK_EFFECT("Efeitos de Cama", "BED"),
    WIN_ANIMATION("Animações de Vitória", "FIREWORK"),
    KILL_EFFECT("Efeitos de Abate", "DIAMOND_SWORD");

    private final String name, icon;

    CosmeticType(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
