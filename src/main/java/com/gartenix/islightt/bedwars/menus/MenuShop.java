/*
 * Shows one player a six-row cosmetics menu with their balance, a tab for each cosmetic type and
 * the cosmetics of the open tab. A click on a tab changes the open type. A click on a cosmetic
 * selects it, explains how to get it, or buys it. Either click then calls fill(), which rebuilds
 * the whole inventory from the profile and refills the slot-to-cosmetic map that later clicks
 * read. The constructor registers the menu as a listener. It unregisters itself when this player
 * closes the inventory or leaves the server.
 */
package com.gartenix.islightt.bedwars.menus;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.container.SelectedContainer;
import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.gartenix.islightt.cash.CashManager;
import net.gartenix.islightt.libraries.menu.PlayerMenu;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.player.role.Role;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.StringUtils;
import net.gartenix.islightt.utils.enums.EnumSound;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Lobby cosmetics shop (seller-npc). One tab per cosmetic type in slots 47 to 51, the cosmetics of
 * the open tab in the three middle rows, the player's balance in slot 4.
 */
public class MenuShop extends PlayerMenu {

    /**
     * The 21 inner slots of rows two to four, seven per row, with the border columns left free. A
     * type with more than 21 cosmetics only shows its first 21.
     */
    private static final int[] SLOTS = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 32, 33, 34};

    private final Profile profile;
    /**
     * Maps each slot drawn by the last fill() to its cosmetic, so a click on any other slot in the
     * middle rows is ignored.
     */
    private final Map<Integer, Cosmetic> shown = new HashMap<>();
    /**
     * The open tab. It starts on BREAK_EFFECT and only a tab click changes it.
     */
    private CosmeticType type = CosmeticType.BREAK_EFFECT;

    @EventHandler
    public void onInventoryClick(InventoryClickEvent evt) {
        // The event fires for every inventory on the server, so only clicks while this menu's
        // inventory is on top get through. Cancelling here also blocks clicks in the player's own
        // inventory while the menu is open.
        if (evt.getInventory().equals(getInventory())) {
            evt.setCancelled(true);
            if (evt.getWhoClicked().equals(player)) {
                // A player without a loaded profile cannot buy or select anything, so the menu is
                // closed instead.
                if (Profile.getProfile(player.getName()) == null) {
                    player.closeInventory();
                    return;
                }
                if (evt.getClickedInventory() != null && evt.getClickedInventory().equals(getInventory())) {
                    ItemStack item = evt.getCurrentItem();
                    if (item != null && item.getType() != Material.AIR) {
                        int slot = evt.getSlot();
                        // fill() puts tab n at slot 47 + ordinal, so the ordinal is the slot minus
                        // 47; for example, slot 49 opens CosmeticType.values()[2]. An empty tab
                        // slot holds air and is already rejected by the item check above.
                        if (slot >= 47 && slot <= 51) {
                            type = CosmeticType.values()[slot - 47];
                            EnumSound.CLICK.play(player, 0.5f, 2.0f);
                            fill();
                        } else if (shown.containsKey(slot)) {
                            click(shown.get(slot));
                            // Redrawn after the click so the icons, the balance and the selection
                            // state reflect any purchase or selection.
                            fill();
                        }
                    }
                }
            }
        }
    }

    public MenuShop(Profile profile) {
        super(profile.getPlayer(), "Loja de Cosméticos", 6);
        this.profile = profile;
        // The content is drawn before registering and opening, so the player never sees an empty
        // inventory.
        fill();
        register(Main.getInstance());
        open();
    }

    private void fill() {
        // Both the inventory and the map are cleared, so icons and slot entries from the previous
        // tab cannot survive a switch to a shorter list.
        getInventory().clear();
        shown.clear();
        // The cash line is only added when CashManager.CASH is on; otherwise the icon shows coins
        // alone.
        setItem(4, BukkitUtils.deserializeItemStack("EMERALD : 1 : nome>&aSeu saldo : desc>&fCoins: &6" + StringUtils.formatNumber(profile.getCoins("NightCoreBedWars"))
                + (CashManager.CASH ? "\n&fCash: &b" + StringUtils.formatNumber(profile.getStats("NightCoreProfile", "cash")) : "")));
        for (CosmeticType tab : CosmeticType.values()) {
            ItemStack icon = BukkitUtils.deserializeItemStack(tab.getIcon() + " : 1 : nome>&a" + tab.getName() + " : desc>" + (tab == type ? "&aAberto!" : "&eClique para abrir!"));
            // The glow marks the tab that is currently open.
            if (tab == type) BukkitUtils.putGlowEnchantment(icon);
            setItem(47 + tab.ordinal(), icon);
        }
        List<Cosmetic> cosmetics = Cosmetic.listByType(type);
        // Slot 22 is the centre of the cosmetic area.
        if (cosmetics.isEmpty()) setItem(22, BukkitUtils.deserializeItemStack("WEB : 1 : nome>&cNenhum cosmético disponível."));
        // The loop stops at whichever runs out first, the cosmetics or the 21 slots.
        for (int i = 0; i < cosmetics.size() && i < SLOTS.length; i++) {
            shown.put(SLOTS[i], cosmetics.get(i));
            setItem(SLOTS[i], cosmetics.get(i).getIcon(profile));
        }
    }

    /**
     * The branches are tested in order: owned and unlockable selects; an event cosmetic points to
     * its missions; a purchase without permission names the required role; anything else tries to
     * buy. An owned cosmetic whose canUnlock fails falls through to the later branches.
     */
    private void click(Cosmetic cosmetic) {
        String name = "§f" + cosmetic.getName();
        if (cosmetic.has(profile) && cosmetic.canUnlock(player)) {
            if (cosmetic.isSelected(profile)) {
                EnumSound.NOTE_BASS.play(player, 1.0f, 0.5f);
                player.sendMessage("§cEste cosmético já está selecionado.");
                return;
            }
            // The selection is stored per cosmetic type in the profile's selected container, so
            // choosing one cosmetic replaces the earlier one of the same type.
            profile.getAbstractContainer("NightCoreBedWars", "selected", SelectedContainer.class).setSelected(cosmetic.getType(), cosmetic.getId());
            EnumSound.ITEM_PICKUP.play(player, 0.5f, 2.0f);
            player.sendMessage("§aVocê selecionou " + name + "§a!");
        } else if (cosmetic.isEventCosmetic()) {
            EnumSound.ENDERMAN_TELEPORT.play(player, 0.5f, 1.0f);
            if (cosmetic.canUnlock(player)) {
                player.sendMessage("§eComplete as missões do evento " + cosmetic.getEventDisplayName() + " §epara desbloquear " + name + "§e!");
                Main.getInstance().getMissionManager().openMissionMenu(player);
            } else {
                player.sendMessage("§cEste cosmético é exclusivo do evento " + cosmetic.getEventDisplayName() + "§c.");
            }
        } else if (!cosmetic.canBuy(player)) {
            // The role is looked up by the cosmetic's permission. When no role matches, a generic
            // permission message is sent.
            Role role = Role.getRoleByPermission(cosmetic.getPermission());
            EnumSound.ENDERMAN_TELEPORT.play(player, 0.5f, 1.0f);
            player.sendMessage(role == null ? "§cVocê não possui permissão para comprar este cosmético." : "§cEste cosmético é exclusivo para " + role.getName() + "§c.");
        } else {
            // Coins are always tried first; cash is only used when coins fall short and
            // CashManager.CASH is on. With a price of 500 coins or 10 cash, and a balance of 300
            // coins and 15 cash, 10 cash is taken and 5 remain.
            long cash = profile.getStats("NightCoreProfile", "cash");
            if (profile.getCoins("NightCoreBedWars") >= cosmetic.getCoins()) {
                profile.removeCoins("NightCoreBedWars", cosmetic.getCoins());
            } else if (CashManager.CASH && cash >= cosmetic.getCash()) {
                // The cash is deducted by writing the reduced total back to the profile's data
                // container.
                profile.getDataContainer("NightCoreProfile", "cash").set(cash - cosmetic.getCash());
            } else {
                EnumSound.ENDERMAN_TELEPORT.play(player, 0.5f, 1.0f);
                player.sendMessage("§cVocê não possui saldo suficiente para comprar " + name + "§c.");
                return;
            }
            // Only reached after one of the two payments succeeded; the return in the else branch
            // stops a player with too little balance.
            cosmetic.give(profile);
            EnumSound.LEVEL_UP.play(player, 1.0f, 1.5f);
            player.sendMessage("§aVocê comprou " + name + "§a! Clique novamente para selecionar.");
        }
    }

    /**
     * Removes every handler of this menu from the server, so no further events reach it.
     */
    public void cancel() {
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        if (evt.getPlayer().equals(player)) cancel();
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent evt) {
        // Only this player closing this menu's own inventory ends the listener. Closing another
        // inventory does not.
        if (evt.getPlayer().equals(player) && evt.getInventory().equals(getInventory())) cancel();
    }
}
