/*
 * Shop-skin cosmetic read from one config section. Besides the common cosmetic fields it keeps the
 * texture value and signature strings, which getValue and getSignature return unchanged.
 */
package com.gartenix.islightt.bedwars.cosmetics.types;

import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;

import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.enums.EnumRarity;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * The skin of the team's shop NPCs: the section's "value" and "signature" are the Mojang texture
 * value and its signature.
 */
public class ShopSkin extends Cosmetic {

    private final String name, icon, value, signature;

    /**
     * id, coins and permission go to the Cosmetic constructor, and rarity and cash are inherited
     * fields set afterwards. A key missing from the section leaves its string field null.
     */
    public ShopSkin(ConfigurationSection section) {
        super(section.getLong("id"), CosmeticType.SHOP_SKIN, section.getDouble("coins"), section.getString("permission"));
        this.rarity = EnumRarity.fromName(section.getString("rarity"));
        this.cash = section.getLong("cash");
        this.name = section.getString("name");
        this.icon = section.getString("icon");
        this.value = section.getString("value");
        this.signature = section.getString("signature");
    }

    public String getValue() {
        return value;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ItemStack getIcon(Profile profile) {
        // The lore text is split into lines at the newline.
        return buildIcon(profile, "§7Skin dos lojistas da\n§7ilha do seu time.", name, icon);
    }
}
