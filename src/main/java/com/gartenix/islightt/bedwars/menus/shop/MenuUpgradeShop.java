/*
 * Sells a team's upgrades and traps. draw() renders each BedWarsUpgrade at its own slot, coloured
 * by whether the viewer's diamonds cover the next tier, along with the two traps and the team's
 * trap queue. A click on an upgrade slot, or on slot 29 or 30, buys it through MenuItemShop.pay(),
 * updates the team, notifies its members and redraws.
 */
package com.gartenix.islightt.bedwars.menus.shop;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.game.enums.BedWarsCurrency;
import com.gartenix.islightt.bedwars.game.enums.BedWarsUpgrade;
import com.gartenix.islightt.bedwars.game.improvements.Trap;
import com.gartenix.islightt.bedwars.game.improvements.traps.ItsaTrap;
import com.gartenix.islightt.bedwars.game.improvements.traps.MinerFatigueTrap;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;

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

// Team upgrades (slots of BedWarsUpgrade), the two traps (29, 30) and the team's trap queue (32-34).
public class MenuUpgradeShop extends PlayerMenu {

    /**
     * Numerals indexed by tier, so tiers up to four can be shown.
     */
    private static final String[] ROMAN = {"I", "II", "III", "IV"};
    /**
     * Upper limit on the team's trap queue; purchases are refused once it is reached.
     */
    private static final int MAX_TRAPS = 3;

    private final BedWarsTeam team;
    /**
     * Used only to draw the two trap icons. A purchase creates a new instance instead.
     */
    private final Trap[] traps = {new ItsaTrap(), new MinerFatigueTrap()};

    public MenuUpgradeShop(Player player, BedWarsTeam team) {
        super(player, "Melhorias e Armadilhas", 5);
        this.team = team;
        draw();
        register(Main.getInstance());
        open();
    }

    private void draw() {
        for (BedWarsUpgrade upgrade : BedWarsUpgrade.values()) {
            int tier = team.getTier(upgrade);
            boolean max = tier >= upgrade.getMaxTier();
            // The price is that of the next tier, tier + 1. At max tier nothing is affordable and
            // the price is never read.
            boolean afford = !max && MenuItemShop.count(player, BedWarsCurrency.DIAMOND) >= upgrade.getPrice(tier + 1);
            // Empty description lines become a single space, so the blank lines survive in the
            // item's lore.
            String description = upgrade.getDescription(tier).stream().map(line -> line.isEmpty() ? " " : line).collect(Collectors.joining("\n"));
            // The numeral shown is the next tier, ROMAN[tier], or the current one, ROMAN[tier -
            // 1], once at max: tier 0 shows I, and a maxed tier 3 shows III.
            setItem(upgrade.getSlot(), BukkitUtils.deserializeItemStack(upgrade.getIcon().replace("{color}", max || afford ? "&a" : "&c")
                    .replace("{tier}", ROMAN[max ? tier - 1 : tier]) + " : desc>" + description + "\n \n"
                    + (max ? "&aNível máximo!" : afford ? "&eClique para comprar!" : "&cVocê não possui diamantes suficientes!")));
        }
        List<Trap> queue = team.getTraps();
        for (int i = 0; i < traps.length; i++) {
            Trap trap = traps[i];
            // Affordability uses the trap's own currency, which may differ from the diamonds used
            // for upgrades.
            boolean afford = MenuItemShop.count(player, trap.getCurrency()) >= trap.getPrice();
            // Both trap icons end with their description, so the price lines continue it.
            setItem(29 + i, BukkitUtils.deserializeItemStack(trap.getIcon().replace("{color}", afford && queue.size() < MAX_TRAPS ? "&a" : "&c")
                    + "\n \n&7Custo: &f" + trap.getPrice() + " " + trap.getCurrency().getName() + "\n \n"
                    + (queue.size() >= MAX_TRAPS ? "&cA fila de armadilhas está cheia!" : afford ? "&eClique para comprar!" : "&cRecursos insuficientes!")));
        }
        for (int i = 0; i < MAX_TRAPS; i++) {
            // Queue entries reuse the trap's icon with a "#n" prefix. Unused queue positions show
            // an empty pane.
            setItem(32 + i, BukkitUtils.deserializeItemStack(i < queue.size() ? queue.get(i).getIcon().replace("{color}", "&eArmadilha #" + (i + 1) + ": &a")
                    : "STAINED_GLASS_PANE:8 : 1 : nome>&7Armadilha #" + (i + 1) + ": &cvazia : desc>&7Compre uma armadilha para\n&7colocá-la na fila."));
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent evt) {
        if (!evt.getInventory().equals(getInventory())) return;
        evt.setCancelled(true);
        if (!evt.getWhoClicked().equals(player) || evt.getClickedInventory() == null || !evt.getClickedInventory().equals(getInventory())) return;
        int slot = evt.getSlot();
        // Every upgrade whose slot matches the click is bought.
        for (BedWarsUpgrade upgrade : BedWarsUpgrade.values()) {
            if (upgrade.getSlot() == slot) {
                buy(upgrade);
            }
        }
        if (slot == 29 || slot == 30) {
            // A new trap object is created on each purchase, so the team's queue never shares the
            // instances used for drawing.
            buy(slot == 29 ? new ItsaTrap() : new MinerFatigueTrap());
        }
    }

    private void buy(BedWarsUpgrade upgrade) {
        // The tier is read before evolve(), so ROMAN[tier] in the message names the newly bought
        // level. From tier 1, the price of tier 2 is paid and the message says II.
        int tier = team.getTier(upgrade);
        if (tier >= upgrade.getMaxTier()) {
            player.sendMessage("§cEsta melhoria já está no nível máximo.");
            EnumSound.NOTE_BASS.play(player, 1.0f, 0.5f);
            return;
        }
        if (!MenuItemShop.pay(player, BedWarsCurrency.DIAMOND, upgrade.getPrice(tier + 1))) return;
        team.evolve(upgrade);
        team.listPlayers().forEach(member -> {
            // Every team member, not just the buyer, is refreshed so the new tier takes effect for
            // all of them.
            team.refresh(member, true);
            member.sendMessage("§a" + player.getName() + " comprou §6" + upgrade.getName() + " " + ROMAN[tier] + "§a!");
        });
        EnumSound.LEVEL_UP.play(player, 1.0f, 1.5f);
        draw();
    }

    private void buy(Trap trap) {
        // The limit is checked before payment, so a full queue costs nothing.
        if (team.getTraps().size() >= MAX_TRAPS) {
            player.sendMessage("§cA fila de armadilhas está cheia.");
            EnumSound.NOTE_BASS.play(player, 1.0f, 0.5f);
            return;
        }
        if (!MenuItemShop.pay(player, trap.getCurrency(), trap.getPrice())) return;
        team.addTrap(trap);
        // The trap's display name comes from deserializing its icon with the colour placeholder
        // set to gold.
        String name = BukkitUtils.deserializeItemStack(trap.getIcon().replace("{color}", "§6")).getItemMeta().getDisplayName();
        team.listPlayers().forEach(member -> member.sendMessage("§a" + player.getName() + " comprou a armadilha " + name + "§a!"));
        EnumSound.LEVEL_UP.play(player, 1.0f, 1.5f);
        // Redrawn so the queue and the affordability colours match the new balance.
        draw();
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
