/*
 * Lets a player pay emeralds to point their compass at the nearest member of a chosen enemy team.
 * The constructor takes a snapshot of the living enemy teams, up to seven, and draws one wool icon
 * per team in slots 10 to 16. The click handler maps the slot back to that list, finds a trackable
 * member, charges through MenuItemShop.pay() and closes the menu, which in turn unregisters the
 * listener.
 */
package com.gartenix.islightt.bedwars.menus.shop;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.enums.BedWarsColor;
import com.gartenix.islightt.bedwars.game.enums.BedWarsCurrency;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.gartenix.islightt.libraries.menu.PlayerMenu;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.enums.EnumSound;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;

// Compass tracker: the enemy teams still alive (slots 10-16); a click points the compass at the nearest member.
public class MenuTrackerShop extends PlayerMenu {

    /**
     * Emeralds charged per tracking click.
     */
    private static final int PRICE = 2;

    private final BedWars game;
    /**
     * Fixed when the menu opens. A team eliminated later stays listed until the menu is reopened.
     */
    private final List<BedWarsTeam> enemies;

    public MenuTrackerShop(Player player, BedWarsTeam team) {
        super(player, "Rastreador", 3);
        this.game = (BedWars) team.getGame();
        // Leaves out the player's own team and teams that are not alive. limit(7) keeps the list
        // within slots 10 to 16.
        this.enemies = game.listTeams().stream().filter(t -> t != team && t.isAlive()).limit(7).collect(Collectors.toList());
        for (int i = 0; i < enemies.size(); i++) {
            BedWarsColor color = enemies.get(i).getColor();
            setItem(10 + i, BukkitUtils.deserializeItemStack("WOOL:" + color.getColor().getWoolData() + " : 1 : nome>" + color.getDisplayName()
                    + " : desc>&7Aponta sua bússola para o jogador\n&7mais próximo deste time.\n \n&7Custo: &f" + PRICE + " "
                    + BedWarsCurrency.EMERALD.getName() + "\n \n&eClique para rastrear!"));
        }
        if (enemies.isEmpty()) {
            // Slot 13 is the centre of the middle row.
            setItem(13, BukkitUtils.deserializeItemStack("BARRIER : 1 : nome>&cNenhum time inimigo vivo."));
        }
        register(Main.getInstance());
        open();
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent evt) {
        if (!evt.getInventory().equals(getInventory())) return;
        evt.setCancelled(true);
        if (!evt.getWhoClicked().equals(player) || evt.getClickedInventory() == null || !evt.getClickedInventory().equals(getInventory())) return;
        // Slot 10 maps to the first enemy. A slot outside 10 to 10 + size - 1 is ignored.
        int index = evt.getSlot() - 10;
        if (index < 0 || index >= enemies.size()) return;
        BedWarsTeam target = enemies.get(index);
        // Only members who are neither spectators nor dead, and who are in the player's world,
        // count. Squared distance gives the same nearest player as true distance, without a square
        // root.
        Player nearest = target.listPlayers().stream()
                .filter(p -> !game.isSpectator(p) && !game.isDead(p) && p.getWorld().equals(player.getWorld()))
                .min(Comparator.comparingDouble(p -> p.getLocation().distanceSquared(player.getLocation()))).orElse(null);
        // Checked before payment, so no emeralds are taken when nobody can be tracked.
        if (nearest == null) {
            player.sendMessage("§cNenhum jogador deste time pode ser rastreado agora.");
            EnumSound.NOTE_BASS.play(player, 1.0f, 0.5f);
            return;
        }
        if (!MenuItemShop.pay(player, BedWarsCurrency.EMERALD, PRICE)) return;
        // Points at the target's location at the moment of the click; the compass does not follow
        // them afterwards.
        player.setCompassTarget(nearest.getLocation());
        player.sendMessage("§aSua bússola agora aponta para o Time " + target.getColor().getDisplayName() + "§a.");
        EnumSound.ITEM_PICKUP.play(player, 0.5f, 2.0f);
        // Closing fires onInventoryClose, which unregisters this menu.
        player.closeInventory();
    }

    private void cancel() {
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        if (evt.getPlayer().equals(player)) cancel();
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent evt) {
        if (evt.getPlayer().equals(player) && evt.getInventory().equals(getInventory())) cancel();
    }
}
