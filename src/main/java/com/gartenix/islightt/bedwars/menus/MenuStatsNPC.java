/*
 * Builds a Bed Wars statistics menu for one profile's player and opens it as soon as it is
 * constructed. The constructor fills four mode items from PlaceholderAPI placeholder strings. It
 * then clears the monthly counters when the stored month no longer matches today, and builds the
 * monthly item and a close button from the profile's own stats. Once registered, the click handler
 * cancels every click made while this inventory is on top. The quit and close handlers unregister
 * the instance, so it listens only while its menu is open.
 */
package com.gartenix.islightt.bedwars.menus;

import java.util.Calendar;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import net.gartenix.islightt.Core;
import net.gartenix.islightt.database.data.DataContainer;
import net.gartenix.islightt.libraries.menu.PlayerMenu;
import net.gartenix.islightt.player.Profile;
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
 * The player field, the inventory, setItem, register and open come from PlayerMenu; the instance
 * is itself the event listener.
 */
public class MenuStatsNPC extends PlayerMenu {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent evt) {
        // evt.getInventory() is the top inventory, so this cancels clicks in both panes while the
        // menu is open, and nothing can be moved in or out.
        if(evt.getInventory().equals(getInventory())) {
            evt.setCancelled(true);
            // Clicks from any other viewer are still cancelled but get no sound and do not close
            // the menu.
            if(evt.getWhoClicked().equals(player)) {
                Profile profile = Profile.getProfile(player.getName());
                // With no profile found for the player's name there is nothing to act on, so the
                // menu is closed.
                if(profile == null) {
                    player.closeInventory();
                    return;
                }
                // getClickedInventory is null for clicks outside the window, and comparing it
                // limits the sounds to the menu's own slots rather than the player's inventory
                // below.
                if (evt.getClickedInventory() != null && evt.getClickedInventory().equals(getInventory())) {
                    ItemStack item = evt.getCurrentItem();
                    // Empty slots are ignored, so clicking a gap plays nothing.
                    if (item != null && item.getType() != Material.AIR) {
                        // Slot 40 holds the close item set in the constructor; slots 3, 5, 20, 22
                        // and 24 hold the stat papers and only play a pickup sound.
                        if (evt.getSlot() == 40) {
                            EnumSound.CLICK.play(player, 0.5f, 2.0f);
                            player.closeInventory();
                        } else if (evt.getSlot() == 3 || evt.getSlot() == 5 || evt.getSlot() == 20 || evt.getSlot() == 22 || evt.getSlot() == 24)
                            EnumSound.ITEM_PICKUP.play(player, 0.5f, 2.0f);
                    }
                }
            }
        }
    }

    /**
     * Every setItem runs before register and open, so the items are in place and the handlers are
     * listening before the player can click.
     */
    public MenuStatsNPC(Profile profile) {
        super(profile.getPlayer(), "Estatísticas - Bed Wars", 5);
        // PlaceholderAPI replaces the %...% tokens for this player before the spec string reaches
        // deserializeItemStack, so the shown numbers are fixed at the moment the menu is built.
        setItem(3, BukkitUtils.deserializeItemStack(
                PlaceholderAPI.setPlaceholders(player,
                        "PAPER : 1 : nome>&aTodos os Modos : desc>&fPartidas: &7%NightCore_BedWars_games%" +
                        "\n \n&fCamas destruídas: &7%NightCore_BedWars_bedsbroken%" +
                        "\n&fCamas perdidas: &7%NightCore_BedWars_bedslost%" +
                        "\n \n&fAbates: &7%NightCore_BedWars_kills%" +
                        "\n&fMortes: &7%NightCore_BedWars_deaths%" +
                        "\n&fAbates Finais: &7%NightCore_BedWars_fkills%" +
                        "\n&fMortes Finais: &7%NightCore_BedWars_fdeaths%" +
                        "\n \n&fVitórias: &7%NightCore_BedWars_wins%" +
                        "\n&fDerrotas: &7%NightCore_BedWars_loses%")));

        // Same layout as the all-modes item, reading the 1v1-prefixed placeholders.
        setItem(20, BukkitUtils.deserializeItemStack(
                PlaceholderAPI.setPlaceholders(player,
                        "PAPER : 1 : nome>&aSolo : desc>&fPartidas: &7%NightCore_BedWars_1v1games%" +
                        "\n \n&fCamas destruídas: &7%NightCore_BedWars_1v1bedsbroken%" +
                        "\n&fCamas perdidas: &7%NightCore_BedWars_1v1bedslost%" +
                        "\n \n&fAbates: &7%NightCore_BedWars_1v1kills%" +
                        "\n&fMortes: &7%NightCore_BedWars_1v1deaths%" +
                        "\n&fAbates Finais: &7%NightCore_BedWars_1v1fkills%" +
                        "\n&fMortes Finais: &7%NightCore_BedWars_1v1fdeaths%" +
                        "\n \n&fVitórias: &7%NightCore_BedWars_1v1wins%" +
                        "\n&fDerrotas: &7%NightCore_BedWars_1v1loses%")));

        // Same layout, reading the 2v2-prefixed placeholders.
        setItem(22, BukkitUtils.deserializeItemStack(
                PlaceholderAPI.setPlaceholders(player,
                        "PAPER : 1 : nome>&aDuplas : desc>&fPartidas: &7%NightCore_BedWars_2v2games%" +
                        "\n \n&fCamas destruídas: &7%NightCore_BedWars_2v2bedsbroken%" +
                        "\n&fCamas perdidas: &7%NightCore_BedWars_2v2bedslost%" +
                        "\n \n&fAbates: &7%NightCore_BedWars_2v2kills%" +
                        "\n&fMortes: &7%NightCore_BedWars_2v2deaths%" +
                        "\n&fAbates Finais: &7%NightCore_BedWars_2v2fkills%" +
                        "\n&fMortes Finais: &7%NightCore_BedWars_2v2fdeaths%" +
                        "\n \n&fVitórias: &7%NightCore_BedWars_2v2wins%" +
                        "\n&fDerrotas: &7%NightCore_BedWars_2v2loses%")));

        // Same layout, reading the 4v4-prefixed placeholders.
        setItem(24, BukkitUtils.deserializeItemStack(
                PlaceholderAPI.setPlaceholders(player,
                        "PAPER : 1 : nome>&aQuartetos : desc>&fPartidas: &7%NightCore_BedWars_4v4games%" +
                        "\n \n&fCamas destruídas: &7%NightCore_BedWars_4v4bedsbroken%" +
                        "\n&fCamas perdidas: &7%NightCore_BedWars_4v4bedslost%" +
                        "\n \n&fAbates: &7%NightCore_BedWars_4v4kills%" +
                        "\n&fMortes: &7%NightCore_BedWars_4v4deaths%" +
                        "\n&fAbates Finais: &7%NightCore_BedWars_4v4fkills%" +
                        "\n&fMortes Finais: &7%NightCore_BedWars_4v4fdeaths%" +
                        "\n \n&fVitórias: &7%NightCore_BedWars_4v4wins%" +
                        "\n&fDerrotas: &7%NightCore_BedWars_4v4loses%")));

        // Reset the monthly stats when the stored month differs from the current one
        String month = profile.getDataContainer("NightCoreBedWars", "month").getAsString();
        // Calendar.MONTH counts from 0, hence the +1, so the third month gives "3/" followed by
        // the year, with no leading zero.
        String current = ((Calendar.getInstance().get(Calendar.MONTH)+1)+"/"+Calendar.getInstance().get(Calendar.YEAR));
        // Any mismatch triggers the reset, not just a later month, so a stored value in another
        // format also clears the counters.
        if(!month.equals(current)) {
            Map<String, DataContainer> containerMap = profile.getTableMap().get("NightCoreBedWars");
            // Every key starting with "monthly" is set to 0 in the profile's table for this game,
            // so all monthly stats reset together.
            containerMap.keySet().forEach(k -> {
                if(k.startsWith("monthly"))
                    containerMap.get(k).set(0L);
            });
            // The new month is written after the counters are cleared, so a later opening in the
            // same month finds a match and keeps them.
            containerMap.get("month").set(current);
        }
        // These are read after the reset, so a month that just rolled over shows zeros.
        long games = profile.getStats("NightCoreBedWars", "monthlygames");
        long wins = profile.getStats("NightCoreBedWars", "monthlywins");

        // This item is built from profile stats rather than placeholders, and losses are derived
        // as games minus wins: 12 games and 5 wins show 7.
        setItem(5, BukkitUtils.deserializeItemStack(
                "PAPER : 1 : nome>&aMensal : desc>&fPartidas: &7" + StringUtils.formatNumber(games) +
                        "\n \n&fCamas destruídas: &7" + profile.getFormatedStats("NightCoreBedWars", "monthlybedsbroken") +
                        "\n&fCamas perdidas: &7" + profile.getFormatedStats("NightCoreBedWars", "monthlybedslost") +
                        "\n \n&fAbates: &7" + profile.getFormatedStats("NightCoreBedWars", "monthlykills") +
                        "\n&fMortes: &7" + profile.getFormatedStats("NightCoreBedWars", "monthlydeaths") +
                        "\n&fAbates Finais: &7" + profile.getFormatedStats("NightCoreBedWars", "monthlyfkills") +
                        "\n&fMortes Finais: &7" + profile.getFormatedStats("NightCoreBedWars", "monthlyfdeaths") +
                        "\n \n&fVitórias: &7" + profile.getFormatedStats("NightCoreBedWars", "monthlywins") +
                        "\n&fDerrotas: &7" + StringUtils.formatNumber(games - wins)));

        // The close item goes in slot 40, the slot the click handler treats as close.
        setItem(40, BukkitUtils.deserializeItemStack("INK_SACK:1 : 1 : nome>&cFechar"));
        register(Core.getInstance());
        open();
    }

    /**
     * Unregisters every handler of this instance; after this it no longer reacts to any event.
     */
    public void cancel() {
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        // Without this, a player who leaves with the menu open would leave the listener
        // registered.
        if(evt.getPlayer().equals(player))
            cancel();
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent evt) {
        // Every instance receives every close event on the server, so both the player and the
        // inventory must match before unregistering.
        if(evt.getPlayer().equals(player) && evt.getInventory().equals(getInventory()))
            cancel();
    }
}
