/*
 * Holds the shared state and ownership rules of cosmetics, plus a static registry filled as
 * instances are built. setupCosmetics builds every type, so it must run before any lookup.
 * Ownership is read from and appended to a profile string, the selection is kept in
 * SelectedContainer, and permissions and the event state decide whether a cosmetic can be bought
 * or used. buildIcon combines these checks into the shop icon's name colour and lore.
 */
package com.gartenix.islightt.bedwars.cosmetics;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.container.SelectedContainer;
import com.gartenix.islightt.bedwars.cosmetics.types.Balloon;
import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;
import com.gartenix.islightt.bedwars.cosmetics.types.KillEffect;
import com.gartenix.islightt.bedwars.cosmetics.types.ShopSkin;
import com.gartenix.islightt.bedwars.cosmetics.types.WinAnimation;
import com.gartenix.islightt.bedwars.events.EventManager;
import com.gartenix.islightt.bedwars.events.EventType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.gartenix.islightt.cash.CashManager;
import net.gartenix.islightt.database.data.DataContainer;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.player.role.Role;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.StringUtils;
import net.gartenix.islightt.utils.enums.EnumRarity;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Base of every cosmetic. Each instance registers itself when built. Owned ids are kept as a
 * comma-separated list in the profile's NightCoreBedWars/cosmetics value; id 0 is the free default
 * of its type and is always owned. A permission ending in ".evento.<event type>" (e.g.
 * "nightbedwars.cosmeticos.evento.natal") marks an event cosmetic, unlocked through that event's
 * missions instead of bought.
 */
public abstract class Cosmetic {

    /**
     * Filled by the constructor in build order. findById returns the first match, so an id reused
     * within one class hides the cosmetic built later.
     */
    private static final List<Cosmetic> COSMETICS = new ArrayList<>();

    private final long id;
    private final CosmeticType type;
    private final double coins;
    private final String permission;
    private EventType eventType;
    /**
     * Left for subclasses to set. buildIcon calls rarity.getName(), so a subclass that uses
     * buildIcon needs it set.
     */
    protected EnumRarity rarity;
    protected long cash;

    public Cosmetic(long id, CosmeticType type, double coins, String permission) {
        this.id = id;
        this.type = type;
        this.coins = coins;
        // A null permission becomes empty, which canBuy treats as no restriction.
        this.permission = permission == null ? "" : permission;
        // The match ignores case, so ".Evento.NATAL" at the end also marks an event cosmetic.
        for (EventType event : EventType.values())
            if (this.permission.toLowerCase().endsWith(".evento." + event.name().toLowerCase())) eventType = event;
        COSMETICS.add(this);
    }

    public abstract String getName();

    public abstract ItemStack getIcon(Profile profile);

    public boolean has(Profile profile) {
        // Splits the stored list on commas and compares whole entries, so id 1 does not match an
        // entry of 12. An empty entry left by a leading comma matches no id.
        return id == 0 || Arrays.asList(profile.getDataContainer("NightCoreBedWars", "cosmetics").getAsString().split(",")).contains(String.valueOf(id));
    }

    public void give(Profile profile) {
        DataContainer container = profile.getDataContainer("NightCoreBedWars", "cosmetics");
        // Appends without checking ownership. From an empty value, giving id 5 stores ",5", which
        // has still reads correctly.
        container.set(container.getAsString() + "," + id);
    }

    // Buying needs the cosmetic's permission, when it has one; event cosmetics are never bought.
    public boolean canBuy(Player player) {
        return !isEventCosmetic() && (permission.isEmpty() || player.hasPermission(permission));
    }

    // Using needs the permission; an event cosmetic is usable once owned or while its event runs.
    public boolean canUnlock(Player player) {
        // A non-event cosmetic is usable exactly when it could be bought, which depends on its
        // permission only; ownership is checked separately.
        if (!isEventCosmetic()) return canBuy(player);
        Profile profile = Profile.getProfile(player.getName());
        // The profile is looked up by player name. Without a profile, only an active event unlocks
        // the cosmetic.
        return (profile != null && has(profile)) || EventManager.getInstance().isEventActive(eventType);
    }

    public boolean isSelected(Profile profile) {
        // Compared by identity against the registered instance. The lookup uses this object's
        // runtime class, so the same id in another subclass does not count.
        return profile.getAbstractContainer("NightCoreBedWars", "selected", SelectedContainer.class).getSelected(type, getClass()) == this;
    }

    public long getId() {
        return id;
    }

    public CosmeticType getType() {
        return type;
    }

    public String getPermission() {
        return permission;
    }

    public double getCoins() {
        return coins;
    }

    public long getCash() {
        return cash;
    }

    public EnumRarity getRarity() {
        return rarity;
    }

    public boolean isEventCosmetic() {
        return eventType != null;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getEventDisplayName() {
        return eventType == null ? "" : eventType.getColoredName();
    }

    /**
     * The icon of the cosmetics that have no Language texts of their own (kill effects, balloons,
     * shop skins), chosen like BreakEffect.getIcon: about is the first lore text.
     */
    protected ItemStack buildIcon(Profile profile, String about, String name, String icon) {
        Player player = profile.getPlayer();
        boolean has = has(profile), canBuy = canBuy(player), canUnlock = canUnlock(player), selected = isSelected(profile);
        // A selection the player can no longer use is reset to id 0 in the stored data while the
        // icon is built.
        if (selected && !canUnlock) {
            selected = false;
            profile.getAbstractContainer("NightCoreBedWars", "selected", SelectedContainer.class).setSelected(type, 0);
        }
        // Either currency can cover the price. Cash counts only when CashManager.CASH is on.
        boolean afford = profile.getCoins("NightCoreBedWars") >= coins || (CashManager.CASH && profile.getStats("NightCoreProfile", "cash") >= cash);
        // Example: a cosmetic that is not owned and not an event one, costs 500 coins, and whose
        // permission the player has gets canbuy with 600 coins. With 400 coins and too little cash
        // it gets locked.
        String color = has ? selected ? Language.cosmetics$color$selected : Language.cosmetics$color$unlocked
                : (isEventCosmetic() ? canUnlock : canBuy && afford) ? Language.cosmetics$color$canbuy : Language.cosmetics$color$locked;
        String desc = about + "\n \n§fRaridade: {rarity}\n";
        // For non-event cosmetics canUnlock equals canBuy, so an owned one whose permission was
        // lost falls through to the permission text.
        if (has && canUnlock) {
            desc += " \n" + (selected ? Language.cosmetics$icon$has_desc$selected : Language.cosmetics$icon$has_desc$select);
        } else if (isEventCosmetic()) {
            desc += "§fEvento: " + getEventDisplayName() + "\n \n" + (canUnlock ? Language.cosmetics$icon$event_desc$complete_missions : Language.cosmetics$icon$event_desc$locked);
        } else if (canBuy) {
            desc += "§fCusto: §6{coins} Coins" + (CashManager.CASH ? " §7ou §b{cash} Cash" : "") + "\n \n" + (afford ? Language.cosmetics$icon$buy_desc$click_to_buy : Language.cosmetics$icon$buy_desc$enough);
        } else {
            // When no role matches the permission, the common no-permission text is used.
            Role role = Role.getRoleByPermission(permission);
            desc += " \n" + (role == null ? Language.cosmetics$icon$perm_desc$common : Language.cosmetics$icon$perm_desc$role.replace("{role}", role.getName()));
        }
        // {name} is also replaced here, so the about text passed in may use it.
        desc = desc.replace("{name}", name).replace("{rarity}", rarity.getName()).replace("{coins}", StringUtils.formatNumber(coins)).replace("{cash}", StringUtils.formatNumber(cash));
        ItemStack item = BukkitUtils.deserializeItemStack(icon + " : nome>" + color + name + " : desc>" + desc);
        // The glow marks the selected cosmetic; selection was already reset above if the cosmetic
        // is no longer usable.
        if (selected) BukkitUtils.putGlowEnchantment(item);
        return item;
    }

    public static List<Cosmetic> listByType(CosmeticType type) {
        // Each call builds a new list from the registry, in build order.
        return COSMETICS.stream().filter(cosmetic -> cosmetic.type == type).collect(Collectors.toList());
    }

    public static List<Cosmetic> listEventCosmetics(EventType eventType) {
        // Passing null lists every non-event cosmetic, because their eventType is null.
        return COSMETICS.stream().filter(cosmetic -> cosmetic.eventType == eventType).collect(Collectors.toList());
    }

    public static <T extends Cosmetic> T findById(Class<T> clazz, long id) {
        for (Cosmetic cosmetic : COSMETICS)
            if (cosmetic.id == id && clazz.isInstance(cosmetic)) return clazz.cast(cosmetic);
        return null;
    }

    /**
     * This order sets the registry order, and so the order of every list: break effects, win
     * animations, kill effects, balloons, then shop skins.
     */
    public static void setupCosmetics() {
        BreakEffect.setupAnimations();
        WinAnimation.setupAnimations();
        KillEffect.setupEffects();
        load("balloons", Balloon::new);
        load("shopskins", ShopSkin::new);
    }

    // Each top-level key of cosmetics/<name>.yml is one cosmetic. Balloons are bundled; shop skins
    // (signed skin data) are loaded when the file exists.
    private static void load(String name, Consumer<ConfigurationSection> builder) {
        File file = new File(Main.getInstance().getDataFolder(), "cosmetics/" + name + ".yml");
        // The bundled file is copied out only when no file is on disk, so edits on disk are kept.
        // With no file on disk and none bundled, the type loads nothing.
        if (!file.exists() && Main.getInstance().getResource("cosmetics/" + name + ".yml") != null) {
            Main.getInstance().saveResource("cosmetics/" + name + ".yml", false);
        }
        if (!file.exists()) return;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) builder.accept(config.getConfigurationSection(key));
    }
}
