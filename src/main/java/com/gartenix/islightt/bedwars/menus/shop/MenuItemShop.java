/*
 * Runs the in-game item shop for a player on a team, with a nine-slot quick-buy row stored in the
 * profile, 21 fixed offers below it and an edit switch in slot 49. draw() renders every slot from
 * OFFERS, the quick-buy container and the edit flag. The click handler turns a slot back into an
 * offer string, then either buys it or, in edit mode, adds it to or removes it from quick buy. The
 * package-level pay() and count() read and take the currency in the player's inventory, and the
 * other shop menus use them too.
 */
package com.gartenix.islightt.bedwars.menus.shop;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.container.QuickBuyContainer;
import com.gartenix.islightt.bedwars.game.enums.BedWarsCurrency;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.listeners.game.SpecialItemsListener;
import com.gartenix.islightt.bedwars.utils.BedWarsUtils;

import java.util.Arrays;

import net.gartenix.islightt.libraries.menu.PlayerMenu;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.enums.EnumSound;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

// Item shop: the quick-buy row (slots 0-8, kept in the profile), the offers below, and the edit-mode switch.
public class MenuItemShop extends PlayerMenu {

    // "CURRENCY PRICE item"; the item string is read by BukkitUtils, {color} is the team's wool data.
    // Armour is sold as boots and gives boots and leggings of that material.
    private static final String[] OFFERS = {
            "IRON 4 WOOL:{color} : 16 : nome>&fLã",
            "IRON 10 STONE_SWORD : 1 : nome>&fEspada de Pedra",
            "GOLD 7 IRON_SWORD : 1 : nome>&fEspada de Ferro",
            "EMERALD 4 DIAMOND_SWORD : 1 : nome>&fEspada de Diamante",
            "IRON 40 CHAINMAIL_BOOTS : 1 : nome>&fArmadura de Malha",
            "GOLD 12 IRON_BOOTS : 1 : nome>&fArmadura de Ferro",
            "EMERALD 6 DIAMOND_BOOTS : 1 : nome>&fArmadura de Diamante",
            "IRON 20 SHEARS : 1 : nome>&fTesoura",
            "IRON 10 WOOD_PICKAXE : 1 : nome>&fPicareta de Madeira",
            "GOLD 3 IRON_PICKAXE : 1 : nome>&fPicareta de Ferro",
            "GOLD 6 DIAMOND_PICKAXE : 1 : nome>&fPicareta de Diamante",
            "IRON 10 WOOD_AXE : 1 : nome>&fMachado de Madeira",
            "GOLD 3 IRON_AXE : 1 : nome>&fMachado de Ferro",
            "IRON 40 FIREBALL : 1 : nome>&fBola de Fogo",
            "GOLD 4 TNT : 1 : nome>&fTNT",
            "IRON 24 SNOW_BALL : 1 : nome>&fBedbug",
            "IRON 120 MONSTER_EGG:99 : 1 : nome>&fGolem de Ferro",
            "EMERALD 1 EGG : 1 : nome>&fOvo Ponte",
            "IRON 24 CHEST : 1 : nome>" + SpecialItemsListener.TOWER,
            "GOLD 3 WATER_BUCKET : 1 : nome>&fBalde de Água",
            "IRON 12 COMPASS : 1 : nome>&fRastreador"
    };
    /**
     * Bottom row, centre column.
     */
    private static final int EDIT_SLOT = 49;

    private final BedWarsTeam team;
    /**
     * Holds one offer id (a material name) per quick-buy slot 0 to 8. It lives in the profile, so
     * changes persist after the menu closes.
     */
    private final QuickBuyContainer quickBuy;
    /**
     * Read by draw() for the hint texts and by the click handler to decide between buying and
     * editing.
     */
    private boolean editing;

    public MenuItemShop(Profile profile, BedWarsTeam team) {
        super(profile.getPlayer(), "Loja de Itens", 6);
        this.team = team;
        // Fetched before draw(), which reads it.
        this.quickBuy = profile.getAbstractContainer("NightCoreBedWars", "quickbuy", QuickBuyContainer.class);
        draw();
        register(Main.getInstance());
        open();
    }

    /**
     * Writes every used slot each time without clearing, because the set of slots never changes
     * between draws.
     */
    private void draw() {
        for (int slot = 0; slot < 9; slot++) {
            // A stored id that matches no offer is drawn as an empty pane, just like an unused
            // slot.
            String offer = quickBuy.hasQuickBuy(slot) ? find(quickBuy.getQuickBuy(slot)) : null;
            setItem(slot, offer != null ? icon(offer, editing ? "&cClique para tirar da compra rápida!" : "&eClique para comprar!")
                    : BukkitUtils.deserializeItemStack("STAINED_GLASS_PANE:8 : 1 : nome>&7Compra rápida vazia : desc>&7Ligue o modo edição e clique\n&7num item para colocá-lo aqui."));
        }
        for (int i = 0; i < OFFERS.length; i++) {
            // Offers fill three rows of seven in array order.
            setItem(slot(i), icon(OFFERS[i], editing ? "&aClique para pôr na compra rápida!" : "&eClique para comprar!"));
        }
        setItem(EDIT_SLOT, BukkitUtils.deserializeItemStack("BOOK_AND_QUILL : 1 : nome>&eModo edição: " + (editing ? "&aligado" : "&cdesligado")
                + " : desc>&7Ligado, clicar num item o põe na\n&7compra rápida (linha de cima) e\n&7clicar na compra rápida o tira.\n \n&eClique para "
                + (editing ? "desligar!" : "ligar!")));
    }

    /**
     * The split is limited to three parts so the spaces in the item spec stay together. "GOLD 7
     * IRON_SWORD : 1 : nome>&fEspada de Ferro" becomes GOLD, 7 and the rest. The first word must
     * be a BedWarsCurrency constant name, or valueOf throws.
     */
    private ItemStack icon(String offer, String hint) {
        String[] parts = offer.split(" ", 3);
        return BukkitUtils.deserializeItemStack(item(parts[2]) + " : desc>&7Custo: &f" + parts[1] + " "
                + BedWarsCurrency.valueOf(parts[0]).getName() + "\n \n" + hint);
    }

    private String item(String spec) {
        // Puts the team's wool data into the spec, so the wool offer is drawn and sold in the
        // player's team colour.
        return spec.replace("{color}", String.valueOf(team.getColor().getColor().getWoolData()));
    }

    // The quick-buy id of an offer is its material name.
    private static String id(String offer) {
        // Takes the item spec and cuts it at the first colon or space. "WOOL:{color} : 16" gives
        // WOOL, and "MONSTER_EGG:99 : 1" gives MONSTER_EGG. find() returns the first offer with
        // that id.
        return offer.split(" ", 3)[2].split("[: ]")[0];
    }

    private static String find(String id) {
        return Arrays.stream(OFFERS).filter(offer -> id(offer).equals(id)).findFirst().orElse(null);
    }

    private static int slot(int index) {
        // Seven offers per row starting at slot 19, skipping the border columns. Index 7 gives 19
        // + 9 + 0 = 28, and index 20 gives 19 + 18 + 6 = 43, so the 21 offers cover 19-25, 28-34
        // and 37-43.
        return 19 + index / 7 * 9 + index % 7;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent evt) {
        if (!evt.getInventory().equals(getInventory())) return;
        // Cancelled before any other check, so nothing can be moved while the menu is open, even
        // in the player's own inventory.
        evt.setCancelled(true);
        if (!evt.getWhoClicked().equals(player) || evt.getClickedInventory() == null || !evt.getClickedInventory().equals(getInventory())) return;
        int slot = evt.getSlot();
        // The edit toggle is checked before the offer lookup, because slot 49 holds no offer.
        if (slot == EDIT_SLOT) {
            editing = !editing;
            EnumSound.CLICK.play(player, 0.5f, 2.0f);
            draw();
            return;
        }
        String offer = null;
        // The top row resolves through quick buy. Every other slot is matched against the offer
        // positions, so border and empty slots end with no offer.
        if (slot < 9) {
            if (quickBuy.hasQuickBuy(slot)) offer = find(quickBuy.getQuickBuy(slot));
        } else {
            for (int i = 0; i < OFFERS.length; i++) {
                if (slot(i) == slot) offer = OFFERS[i];
            }
        }
        if (offer == null) return;
        // Outside edit mode, a click on either the quick-buy row or the offer grid buys the offer.
        if (!editing) {
            buy(offer);
        } else if (slot < 9) {
            // In edit mode, a click on the quick-buy row clears that slot.
            quickBuy.setQuickBuy(slot, null);
            player.sendMessage("§eItem removido da compra rápida.");
        } else if (quickBuy.hasQuickBuy(id(offer))) {
            player.sendMessage("§cEste item já está na compra rápida.");
        } else {
            // Finds the leftmost free quick-buy slot. With slots 0 to 2 used and 3 empty, the
            // offer goes into 3.
            int free = 0;
            while (free < 9 && quickBuy.hasQuickBuy(free)) free++;
            if (free == 9) {
                player.sendMessage("§cA compra rápida está cheia.");
                EnumSound.NOTE_BASS.play(player, 1.0f, 0.5f);
                return;
            }
            quickBuy.setQuickBuy(free, id(offer));
            player.sendMessage("§aItem adicionado à compra rápida.");
        }
        // Redrawn so the hints and the quick-buy row show the change.
        draw();
    }

    private void buy(String offer) {
        String[] parts = offer.split(" ", 3);
        ItemStack item = BukkitUtils.deserializeItemStack(item(parts[2]));
        String type = item.getType().name();
        PlayerInventory inventory = player.getInventory();
        boolean armor = type.endsWith("_BOOTS");
        // Checked before payment so the player is not charged for a downgrade. The offered boots
        // are ranked against the leggings worn: with iron leggings (2), chainmail boots (1) are
        // refused and diamond boots (3) are sold.
        if (armor && rank(inventory.getLeggings()) >= rank(item)) {
            player.sendMessage("§cVocê já possui uma armadura igual ou melhor.");
            EnumSound.NOTE_BASS.play(player, 1.0f, 0.5f);
            return;
        }
        // pay() sends its own message when the balance is short, so the method just stops.
        if (!pay(player, BedWarsCurrency.valueOf(parts[0]), Integer.parseInt(parts[1]))) return;
        if (armor) {
            // Leggings of the same material are made by renaming the type, so IRON_BOOTS gives
            // IRON_LEGGINGS. Both pieces are plain stacks without the shop item's name.
            inventory.setLeggings(new ItemStack(Material.valueOf(type.replace("_BOOTS", "_LEGGINGS"))));
            inventory.setBoots(new ItemStack(item.getType()));
        } else {
            // Each sword bought removes one wooden sword from the inventory first.
            if (type.endsWith("_SWORD")) BedWarsUtils.removeItem(inventory, Material.WOOD_SWORD, 1);
            inventory.addItem(item);
        }
        // Sharpness and Protection of the team; armour and tools (pickaxes, axes, shears) are kept.
        team.refresh(player);
        // "AXE" also matches every PICKAXE type, so pickaxes, axes, shears and armour are saved
        // for the player.
        if (armor || type.endsWith("AXE") || type.equals("SHEARS")) team.save(player);
        player.sendMessage("§aVocê comprou " + item.getItemMeta().getDisplayName() + "§a!");
        EnumSound.ITEM_PICKUP.play(player, 0.5f, 2.0f);
    }

    private static int rank(ItemStack armor) {
        // Uses the material prefix before the first underscore, so CHAINMAIL_LEGGINGS ranks 1. No
        // armour, or an unlisted prefix, gives -1, which is below every listed tier.
        return armor == null ? -1 : Arrays.asList("LEATHER", "CHAINMAIL", "IRON", "DIAMOND").indexOf(armor.getType().name().split("_")[0]);
    }

    // Takes the price from the inventory, or refuses with a message (shared by the shop menus).
    static boolean pay(Player player, BedWarsCurrency currency, int price) {
        // The shortfall in the message is the price minus the total held. With a price of 7 gold
        // and 4 held, it says 3 are missing.
        int amount = count(player, currency);
        if (amount < price) {
            player.sendMessage("§cVocê não possui recursos suficientes! Faltam §f" + (price - amount) + " " + currency.getName() + "§c.");
            EnumSound.ENDERMAN_TELEPORT.play(player, 0.5f, 1.0f);
            return false;
        }
        BedWarsUtils.removeItem(player.getInventory(), currency.getMaterial(), price);
        return true;
    }

    static int count(Player player, BedWarsCurrency currency) {
        int amount = 0;
        // Adds up every stack of the currency's material in all slots of the player inventory, not
        // just the hotbar.
        for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null && item.getType() == currency.getMaterial()) amount += item.getAmount();
        }
        return amount;
    }

    private void cancel() {
        // Removes every handler of this menu, so later events no longer reach it.
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        if (evt.getPlayer().equals(player)) cancel();
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent evt) {
        // Only the closing of this menu's own inventory by this player ends the listener.
        if (evt.getPlayer().equals(player) && evt.getInventory().equals(getInventory())) cancel();
    }
}
