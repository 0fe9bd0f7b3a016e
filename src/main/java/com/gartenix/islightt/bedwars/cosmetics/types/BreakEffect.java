/*
 * Base for bed-break cosmetics: each subclass supplies execute(Location), and this class loads
 * rarity and cash price from the breakeffects config and renders the shop icon. getIcon combines
 * ownership, permission, balance and selection state into a colour and a description, and drops a
 * selection the player may no longer use. setupAnimations must run before the effects are used. It
 * first fills any missing config sections from the bundled breakeffects.yml, then builds each
 * effect from its section.
 */
package com.gartenix.islightt.bedwars.cosmetics.types;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.container.SelectedContainer;
import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;
import com.gartenix.islightt.bedwars.cosmetics.types.breakeffects.Blizzard;
import com.gartenix.islightt.bedwars.cosmetics.types.breakeffects.Explosions;
import com.gartenix.islightt.bedwars.cosmetics.types.breakeffects.Fireworks;
import com.gartenix.islightt.bedwars.cosmetics.types.breakeffects.LightningStrike;
import com.gartenix.islightt.bedwars.cosmetics.types.breakeffects.PigMissile;
import com.gartenix.islightt.bedwars.cosmetics.types.breakeffects.Purpurina;
import com.gartenix.islightt.bedwars.cosmetics.types.breakeffects.SquidMissile;
import com.gartenix.islightt.bedwars.cosmetics.types.breakeffects.Tornado;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.gartenix.islightt.cash.CashManager;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.player.role.Role;
import net.gartenix.islightt.plugin.config.NConfig;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.StringUtils;
import net.gartenix.islightt.utils.enums.EnumRarity;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class BreakEffect extends Cosmetic {

    /**
     * name is both the display title and the {name} placeholder value; icon is the item-stack text
     * that getIcon extends.
     */
    private final String name, icon;

    /**
     * Resolved when the class loads, so the plugin instance must already exist by then.
     */
    private static final NConfig CONFIG = Main.getInstance().getConfig("cosmetics", "breakeffects");

    public BreakEffect(long id, String key, double coins, String permission, String name, String icon) {
        super(id, CosmeticType.BREAK_EFFECT, coins, permission);
        this.name = name;
        this.icon = icon;

        // Id 0 skips the config lookup: rarity becomes COMUM and cash keeps whatever value the
        // superclass gave it.
        if (id != 0) {

            // Both values come from the section named by key, e.g. "fireworks.rarity" and
            // "fireworks.cash".
            rarity = EnumRarity.fromName(CONFIG.getString(key + ".rarity"));

            cash = CONFIG.getInt(key + ".cash");
        } else rarity = EnumRarity.COMUM;
    }

    /**
     * Subclasses play the effect at the given location, typically where the bed broke.
     */
    public abstract void execute(Location location);

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Picks one of four colours, by precedence selected, unlocked, can-buy, locked, and one
     * description template, then fills placeholders and builds the item.
     */
    @Override
    public ItemStack getIcon(Profile profile) {

        Player player = profile.getPlayer();

        boolean portuguese = true; // br

        // Coins are read from the BedWars table and cash from the profile table; both feed the
        // affordability checks below.
        double coins = profile.getCoins("NightCoreBedWars");
        long cash = profile.getStats("NightCoreProfile", "cash");

        boolean has = has(profile); // se ja tem
        boolean canBuy = canBuy(player); // se pode comprar (para quem nao tem nenhum cargo)
        boolean canUnlock = canUnlock(player); // se pode consumir (alguem aplicou o cargo)
        boolean selected = isSelected(profile); // se foi selecionado

        // A selection the player can no longer unlock is reset to 0 for this type in the stored
        // selections, so it is neither shown as selected nor glows.
        if (selected && !canUnlock) {
            selected = false;
            ((SelectedContainer) profile.getAbstractContainer("NightCoreBedWars", "selected", SelectedContainer.class)).setSelected(
                    getType(),
                    0
            );
        }

        // A null role means no role grants this permission, and the text switches to the common
        // wording without a {role}.
        Role role = Role.getRoleByPermission(getPermission());

        String color;
        String desc;

        // Event cosmetics ignore price: canUnlock alone decides between the can-buy and locked
        // states.
        if (isEventCosmetic()) {

            color = has ? selected ? portuguese ? Language.cosmetics$color$selected : Language.cosmetics$color$selected : portuguese ? Language.cosmetics$color$unlocked : Language.cosmetics$color$unlocked : canUnlock ? portuguese ? Language.cosmetics$color$canbuy : Language.cosmetics$color$canbuy : portuguese ? Language.cosmetics$color$locked : Language.cosmetics$color$locked;

            // Unlocked players see event_desc with complete_missions and the event name; everyone
            // else sees the locked text.
            desc = has && canUnlock ? (portuguese ? Language.cosmetics$bed_effect$icon$has_desc$start : Language.cosmetics$bed_effect$icon$has_desc$start).replace("{has_desc_status}", selected ? portuguese ? Language.cosmetics$icon$has_desc$selected : Language.cosmetics$icon$has_desc$selected : portuguese ? Language.cosmetics$icon$has_desc$select : Language.cosmetics$icon$has_desc$select) : canUnlock ? (portuguese ? Language.cosmetics$bed_effect$icon$event_desc$start : Language.cosmetics$bed_effect$icon$event_desc$start).replace("{event_desc_status}", portuguese ? Language.cosmetics$icon$event_desc$complete_missions : Language.cosmetics$icon$event_desc$complete_missions).replace("{event_name}", getEventDisplayName()) : (portuguese ? Language.cosmetics$bed_effect$icon$event_desc$start : Language.cosmetics$bed_effect$icon$event_desc$start).replace("{event_desc_status}", portuguese ? Language.cosmetics$icon$event_desc$locked : Language.cosmetics$icon$event_desc$locked).replace("{event_name}", getEventDisplayName());

        } else {

            // Affordable means coins cover the coin price, or, only when CashManager.CASH is on,
            // cash covers the cash price. For example 500 coins against 1000 with CASH on and 20
            // cash against 10 still gives the can-buy colour, but only if canBuy also holds.
            color = has ? selected ? portuguese ? Language.cosmetics$color$selected : Language.cosmetics$color$selected : portuguese ? Language.cosmetics$color$unlocked : Language.cosmetics$color$unlocked : ((coins >= getCoins()) || (CashManager.CASH ? cash >= getCash() : false)) && canBuy ? portuguese ? Language.cosmetics$color$canbuy : Language.cosmetics$color$canbuy : portuguese ? Language.cosmetics$color$locked : Language.cosmetics$color$locked;

            // An owned effect shows the owned text only while canBuy holds; otherwise it falls
            // through to the permission text, which names the role or uses the common wording.
            // Buyable ones show click_to_buy or enough, depending on the same affordability test
            // as the colour.
            desc = has && canBuy ? (portuguese ? Language.cosmetics$bed_effect$icon$has_desc$start : Language.cosmetics$bed_effect$icon$has_desc$start).replace("{has_desc_status}", selected ? portuguese ? Language.cosmetics$icon$has_desc$selected : Language.cosmetics$icon$has_desc$selected : portuguese ? Language.cosmetics$icon$has_desc$select : Language.cosmetics$icon$has_desc$select) : canBuy ? (portuguese ? Language.cosmetics$bed_effect$icon$buy_desc$start : Language.cosmetics$bed_effect$icon$buy_desc$start).replace("{buy_desc_status}", ((coins >= getCoins()) || (CashManager.CASH ? cash >= getCash() : false)) ? portuguese ? Language.cosmetics$icon$buy_desc$click_to_buy : Language.cosmetics$icon$buy_desc$click_to_buy : portuguese ? Language.cosmetics$icon$buy_desc$enough : Language.cosmetics$icon$buy_desc$enough) : (portuguese ? Language.cosmetics$bed_effect$icon$perm_desc$start : Language.cosmetics$bed_effect$icon$perm_desc$start).replace("{perm_desc_status}", role == null ? portuguese ? Language.cosmetics$icon$perm_desc$common : Language.cosmetics$icon$perm_desc$common : (portuguese ? Language.cosmetics$icon$perm_desc$role : Language.cosmetics$icon$perm_desc$role).replace("{role}", role.getName()));

        }

        // Placeholders are filled after a template is chosen, because every branch may contain
        // {name}, {rarity}, {coins} or {cash}.
        desc = desc.replace("{name}", name).replace("{rarity}", getRarity().getName()).replace("{coins}", StringUtils.formatNumber(getCoins())).replace("{cash}", StringUtils.formatNumber(getCash()));

        // The item is built from one concatenated string: the stored icon text plus the name,
        // prefixed with the colour, and the description.
        ItemStack itemStack = BukkitUtils.deserializeItemStack(icon + " : nome>" + color + name + " : desc>" + desc);

        // Uses selected after the reset above, so a revoked selection gets no glow.
        if (selected) BukkitUtils.putGlowEnchantment(itemStack);

        return itemStack;
    }

    /**
     * Defaults are filled first, because each constructor below reads its section from CONFIG. The
     * new objects are not kept here.
     */
    public static void setupAnimations() {

        checkIfAbsent("fireworks");
        checkIfAbsent("explosions");
        checkIfAbsent("blizzard");
        checkIfAbsent("lightningstrike");
        checkIfAbsent("pigmissile");
        checkIfAbsent("squidmissile");
        checkIfAbsent("purpurina");
        checkIfAbsent("tornado");

        // fogos
        new Fireworks(CONFIG.getSection("fireworks"));

        // explosoes
        new Explosions(CONFIG.getSection("explosions"));

        // nevasca maligna
        new Blizzard(CONFIG.getSection("blizzard"));

        // raio
        new LightningStrike(CONFIG.getSection("lightningstrike"));

        // porquinho
        new PigMissile(CONFIG.getSection("pigmissile"));

        // lula
        new SquidMissile(CONFIG.getSection("squidmissile"));

        // purpurina
        new Purpurina(CONFIG.getSection("purpurina"));

        // tornado
        new Tornado(CONFIG.getSection("tornado"));
    }

    /**
     * Only acts when the key is missing. It then reloads the bundled breakeffects.yml and copies
     * each direct child of that section into CONFIG under the same path, e.g. "tornado.rarity".
     */
    private static void checkIfAbsent(String key) {
        if (CONFIG.contains(key)) return;

        FileConfiguration otherConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(Main.getInstance().getResource("breakeffects.yml"), StandardCharsets.UTF_8));
        for (String dataKey : otherConfig.getConfigurationSection(key).getKeys(false))
            CONFIG.set(key + "." + dataKey, otherConfig.get(key + "." + dataKey));
    }
}
