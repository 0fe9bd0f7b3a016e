/*
 * Base class for win animation cosmetics. It holds a display name and a serialized icon, loads
 * rarity and cash price from the shared winanimations config, and builds the shop icon for a given
 * profile. Subclasses supply execute, which returns an executor for a player. setupAnimations must
 * run first: it copies missing defaults from the bundled winanimations.yml into the config and
 * then builds the three concrete animations from their sections. The base constructor then reads
 * rarity and cash under each key from that same config.
 */
package com.gartenix.islightt.bedwars.cosmetics.types;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.container.SelectedContainer;
import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;
import com.gartenix.islightt.bedwars.cosmetics.object.AbstractExecutor;
import com.gartenix.islightt.bedwars.cosmetics.types.winanimations.Cowboy;
import com.gartenix.islightt.bedwars.cosmetics.types.winanimations.EnderDragon;
import com.gartenix.islightt.bedwars.cosmetics.types.winanimations.Fireworks;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.gartenix.islightt.cash.CashManager;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.player.role.Role;
import net.gartenix.islightt.plugin.config.NConfig;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.StringUtils;
import net.gartenix.islightt.utils.enums.EnumRarity;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class WinAnimation extends Cosmetic {

    private final String name;
    private final String icon;

    /**
     * Rarity and cash are read only for a nonzero id, from key.rarity and key.cash. An id of 0
     * gets COMUM rarity and leaves cash unassigned here.
     */
    public WinAnimation(long id, String key, double coins, String permission, String name, String icon) {
        super(id, CosmeticType.WIN_ANIMATION, coins, permission);

        this.name = name;
        this.icon = icon;

        if (id != 0) {
            this.rarity = EnumRarity.fromName(CONFIG.getString(key + ".rarity"));
            this.cash = CONFIG.getInt(key + ".cash");
        } else {
            this.rarity = EnumRarity.COMUM;
        }

    }

    /**
     * Returns the executor that runs this animation for the given player; each subclass decides
     * what it does.
     */
    public abstract AbstractExecutor execute(Player player);

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public ItemStack getIcon(Profile profile) {
        boolean br = true;

        // Both balances feed the color and the buy status below: coins come from the BedWars
        // store, and cash comes from the profile stats.
        double coins = profile.getCoins("NightCoreBedWars");
        long cash = profile.getStats("NightCoreProfile", "cash");

        boolean has = this.has(profile);
        boolean canbeBuy = this.canBuy(profile.getPlayer());
        boolean canBeUnlock = this.canUnlock(profile.getPlayer());
        boolean selected = this.isSelected(profile);

        // A selected cosmetic that the player can no longer unlock is deselected. The flag is
        // dropped for this render, and the stored selection for this cosmetic type is reset to id
        // 0, so the icon shows neither the selected color nor the glow.
        if (selected && !canBeUnlock) {
            selected = false;
            ((SelectedContainer) profile.getAbstractContainer("NightCoreBedWars", "selected", SelectedContainer.class)).setSelected(this.getType(), 0L);
        }

        Role role = Role.getRoleByPermission(this.getPermission());

        String color;
        String desc;
        // Event cosmetics are not bought. Owned ones show the selected or unlocked color. Others
        // show the can-buy color when canUnlock allows them and the locked color otherwise, and
        // the description points to the event missions.
        if (this.isEventCosmetic()) {
            color = has ?
                    selected ? (br ? Language.cosmetics$color$selected : Language.cosmetics$color$selected) : (br ? Language.cosmetics$color$unlocked : Language.cosmetics$color$unlocked) : canBeUnlock ? (br ? Language.cosmetics$color$canbuy : Language.cosmetics$color$canbuy) : (br ? Language.cosmetics$color$locked : Language.cosmetics$color$locked);

            desc = has && canBeUnlock ?
                    (br ? Language.cosmetics$win_animation$icon$has_desc$start : Language.cosmetics$win_animation$icon$has_desc$start)
                            .replace("{has_desc_status}",
                                    selected ? (br ? Language.cosmetics$icon$has_desc$selected : Language.cosmetics$icon$has_desc$selected) :
                                            (br ? Language.cosmetics$icon$has_desc$select : Language.cosmetics$icon$has_desc$select)) :
                    canBeUnlock ?
                            (br ? Language.cosmetics$win_animation$icon$event_desc$start : Language.cosmetics$win_animation$icon$event_desc$start)
                                    .replace("{event_desc_status}",
                                            br ? Language.cosmetics$icon$event_desc$complete_missions : Language.cosmetics$icon$event_desc$complete_missions)
                                    .replace("{event_name}", this.getEventDisplayName())
                            :
                            (br ? Language.cosmetics$win_animation$icon$event_desc$start : Language.cosmetics$win_animation$icon$event_desc$start)
                                    .replace("{event_desc_status}",
                                            br ? Language.cosmetics$icon$event_desc$locked : Language.cosmetics$icon$event_desc$locked)
                                    .replace("{event_name}", this.getEventDisplayName());
        } else {
            // A shop cosmetic is affordable when coins reach the coin price or, with cash enabled,
            // cash reaches the cash price; the can-buy color also needs canBuy. Example: 500 coins
            // against a price of 1000, with cash disabled, gives the locked color.
            color = has ?
                    selected ? (br ? Language.cosmetics$color$selected : Language.cosmetics$color$selected) : (br ? Language.cosmetics$color$unlocked : Language.cosmetics$color$unlocked) :
                    (coins >= this.getCoins() || (CashManager.CASH && cash >= this.getCash())) && canbeBuy ? (br ? Language.cosmetics$color$canbuy : Language.cosmetics$color$canbuy) : (br ? Language.cosmetics$color$locked : Language.cosmetics$color$locked);

            // If the cosmetic is owned and canBuy holds, the description shows the select or
            // selected status. If it is buyable but not owned, it shows the enough status when
            // unaffordable and click-to-buy otherwise. Anything else shows the permission text,
            // which names the role matching this permission or uses the common text when no role
            // matches.
            desc = has && canbeBuy ?
                    (br ? Language.cosmetics$win_animation$icon$has_desc$start : Language.cosmetics$win_animation$icon$has_desc$start)
                            .replace("{has_desc_status}",
                                    selected ? (br ? Language.cosmetics$icon$has_desc$selected : Language.cosmetics$icon$has_desc$selected) :
                                            (br ? Language.cosmetics$icon$has_desc$select : Language.cosmetics$icon$has_desc$select)) :
                    canbeBuy ?
                            (br ? Language.cosmetics$win_animation$icon$buy_desc$start : Language.cosmetics$win_animation$icon$buy_desc$start)
                                    .replace("{buy_desc_status}",
                                            !(coins >= this.getCoins() || (CashManager.CASH && cash >= this.getCash())) ?
                                                    (br ? Language.cosmetics$icon$buy_desc$enough : Language.cosmetics$icon$buy_desc$enough) :
                                                    (br ? Language.cosmetics$icon$buy_desc$click_to_buy : Language.cosmetics$icon$buy_desc$click_to_buy))
                            :
                            (br ? Language.cosmetics$win_animation$icon$perm_desc$start : Language.cosmetics$win_animation$icon$perm_desc$start)
                                    .replace("{perm_desc_status}",
                                            role == null ? (br ? Language.cosmetics$icon$perm_desc$common : Language.cosmetics$icon$perm_desc$common) :
                                                    (br ? Language.cosmetics$icon$perm_desc$role : Language.cosmetics$icon$perm_desc$role).replace("{role}", role.getName()));
        }

        // Shared placeholders are filled after the branch-specific ones, so every description
        // template may use name, rarity, coins and cash.
        desc = desc
                .replace("{name}", this.name)
                .replace("{rarity}", this.getRarity().getName())
                .replace("{coins}", StringUtils.formatNumber(this.getCoins()))
                .replace("{cash}", StringUtils.formatNumber(this.getCash()));

        // The icon string from config is extended with name and description segments, then parsed
        // into an item.
        ItemStack item = BukkitUtils.deserializeItemStack(this.icon + " : nome>" + color + this.name + " : desc>" + desc);
        if (selected)
            BukkitUtils.putGlowEnchantment(item);

        return item;
    }

    /**
     * Shared config for every win animation; it is initialized with the class, before any
     * constructor or setupAnimations reads it.
     */
    private static final NConfig CONFIG = Main.getInstance().getConfig("cosmetics", "winanimations");

    /**
     * Defaults are filled before the sections are read, so each getSection call finds its key even
     * on a fresh config.
     */
    public static void setupAnimations() {

        checkIfAbsent("fireworks");
        checkIfAbsent("ender_dragon");
        checkIfAbsent("cowboy");

        new Fireworks(CONFIG.getSection("fireworks"));
        new EnderDragon(CONFIG.getSection("ender_dragon"));
        new Cowboy(CONFIG.getSection("cowboy"));
    }

    /**
     * Keys that already exist are left untouched, so edits in the server config survive. Otherwise
     * each direct child of the key in the bundled winanimations.yml is copied over, so the bundled
     * file must contain the key.
     */
    private static void checkIfAbsent(String key) {
        if (CONFIG.contains(key))
            return;

        FileConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(Main.getInstance().getResource("winanimations.yml"), StandardCharsets.UTF_8));

        for (String dataKey : config.getConfigurationSection(key).getKeys(false))
            CONFIG.set(key + "." + dataKey, config.get(key + "." + dataKey));
    }

}
