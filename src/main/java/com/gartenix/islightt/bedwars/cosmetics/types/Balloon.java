/*
 * Cosmetic of type BALLOON read from one config section. id, coins and permission go to the
 * Cosmetic constructor, rarity and cash are set on inherited fields right after, and name, icon
 * and block are kept as raw strings.
 */
package com.gartenix.islightt.bedwars.cosmetics.types;

import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;

import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.enums.EnumRarity;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * A balloon floated over the team's island when the match starts. The section's "block" (an item
 * string such as WOOL:14) is the block the balloon shows.
 */
public class Balloon extends Cosmetic {

    private final String name, icon, block;

    public Balloon(ConfigurationSection section) {
        super(section.getLong("id"), CosmeticType.BALLOON, section.getDouble("coins"), section.getString("permission"));
        this.rarity = EnumRarity.fromName(section.getString("rarity"));
        this.cash = section.getLong("cash");
        this.name = section.getString("name");
        this.icon = section.getString("icon");
        this.block = section.getString("block");
    }

    /**
     * Parses the stored item string with an amount of 1 appended, building a new ItemStack on each
     * call; IslandBalloon puts it on the balloon's armor stand.
     */
    public ItemStack getBlock() {
        return BukkitUtils.deserializeItemStack(block + " : 1");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ItemStack getIcon(Profile profile) {
        // The lore text is split into lines at the newline.
        return buildIcon(profile, "§7Balão exibido sobre a ilha\n§7do seu time.", name, icon);
    }
}
