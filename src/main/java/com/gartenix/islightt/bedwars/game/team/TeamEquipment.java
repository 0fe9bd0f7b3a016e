/*
 * Built from a player's current inventory, a TeamEquipment remembers the best tier of sword and
 * boots, any pickaxe and axe, and whether shears were held. refresh then rewrites the armour and
 * strips other tiers of those tools, so only the remembered ones remain. destroy drops the player,
 * after which refresh does nothing.
 */
package com.gartenix.islightt.bedwars.game.team;

import com.gartenix.islightt.bedwars.game.enums.BedWarsColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * The gear a player keeps across respawns: the best sword, the boots tier (boots and leggings of
 * that material, helmet and chestplate always leather), pickaxe, axe and shears, read from the
 * player's inventory when built.
 */
public class TeamEquipment {

    private Player player;
    private final BedWarsColor color;
    private Material sword = Material.WOOD_SWORD, armor = Material.LEATHER_BOOTS, pickaxe, axe;
    private boolean shears;

    public TeamEquipment(Player player, BedWarsColor color) {
        this.player = player;
        this.color = color;
        PlayerInventory inventory = player.getInventory();
        // The worn boots are read first, then every stored item.
        take(inventory.getBoots());
        for (ItemStack item : inventory.getContents()) {
            take(item);
        }
    }

    private void take(ItemStack item) {
        if (item == null) return;
        Material type = item.getType();
        String name = type.name();
        // Sword and boots need a strictly higher tier, so a stone sword replaces the wooden
        // default but a second iron sword changes nothing; pickaxe and axe take the first one
        // found, then only higher tiers.
        if (name.endsWith("_SWORD") && tier(type) > tier(sword)) sword = type;
        else if (name.endsWith("_BOOTS") && tier(type) > tier(armor)) armor = type;
        else if (name.endsWith("_PICKAXE") && (pickaxe == null || tier(type) > tier(pickaxe))) pickaxe = type;
        else if (name.endsWith("_AXE") && (axe == null || tier(type) > tier(axe))) axe = type;
        else if (type == Material.SHEARS) shears = true;
    }

    private static int tier(Material type) {
        String name = type.name();
        // Diamond is 3, iron 2, stone, chainmail and gold 1, and anything else, such as wood or
        // leather, 0.
        return name.startsWith("DIAMOND") ? 3 : name.startsWith("IRON") ? 2 : name.startsWith("STONE") || name.startsWith("CHAINMAIL") || name.startsWith("GOLD") ? 1 : 0;
    }

    public void refresh() {
        if (player == null) return;
        PlayerInventory inventory = player.getInventory();
        // Armour order is boots, leggings, chestplate, helmet; the leggings share the boots
        // material, e.g. IRON_BOOTS gives IRON_LEGGINGS.
        inventory.setArmorContents(new ItemStack[]{dyed(armor), dyed(Material.valueOf(armor.name().replace("_BOOTS", "_LEGGINGS"))),
                dyed(Material.LEATHER_CHESTPLATE), dyed(Material.LEATHER_HELMET)});
        give(inventory, sword, "_SWORD");
        if (pickaxe != null) give(inventory, pickaxe, "_PICKAXE");
        if (axe != null) give(inventory, axe, "_AXE");
        if (shears && !inventory.contains(Material.SHEARS)) inventory.addItem(new ItemStack(Material.SHEARS));
    }

    // Drops the other tiers of that kind of item and gives the kept one when missing.
    private void give(PlayerInventory inventory, Material type, String kind) {
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null && item.getType() != type && item.getType().name().endsWith(kind)) inventory.setItem(i, null);
        }
        // Tools and shears are added only when absent, so repeated refreshes never stack them.
        if (!inventory.contains(type)) inventory.addItem(new ItemStack(type));
    }

    private ItemStack dyed(Material type) {
        ItemStack item = new ItemStack(type);
        // Only leather takes the team dye; other materials are returned plain.
        if (item.getItemMeta() instanceof LeatherArmorMeta) {
            LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
            meta.setColor(color.getColor().getColor());
            item.setItemMeta(meta);
        }
        return item;
    }

    public void destroy() {
        player = null;
    }
}
