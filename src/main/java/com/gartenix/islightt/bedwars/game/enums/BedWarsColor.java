/*
 * Each team colour pairs a display name, the chat colour code prefixed to it, and the dye whose
 * colour tints leather armour in TeamEquipment.
 */
package com.gartenix.islightt.bedwars.game.enums;

import org.bukkit.DyeColor;

/**
 * Team colours in island order: team i of an arena takes values()[i].
 */
public enum BedWarsColor {

    WHITE("Branco", "§f", DyeColor.WHITE),
    RED("Vermelho", "§c", DyeColor.RED),
    BLUE("Azul", "§9", DyeColor.BLUE),
    /**
     * The dye differs from the enum name for GREEN, AQUA and GRAY.
     */
    GREEN("Verde", "§a", DyeColor.LIME),
    YELLOW("Amarelo", "§e", DyeColor.YELLOW),
    AQUA("Ciano", "§b", DyeColor.CYAN),
    PINK("Rosa", "§d", DyeColor.PINK),
    GRAY("Cinza", "§7", DyeColor.SILVER);

    private final String name, tagColor;
    private final DyeColor color;

    BedWarsColor(String name, String tagColor, DyeColor color) {
        this.name = name;
        this.tagColor = tagColor;
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }

    public String getTagColor() {
        return tagColor;
    }

    public String getName() {
        return name;
    }

    /**
     * e.g. RED gives "§cVermelho".
     */
    public String getDisplayName() {
        return tagColor + name;
    }
}
