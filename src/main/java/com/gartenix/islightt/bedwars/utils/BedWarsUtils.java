/*
 * Static helpers for bed blocks, for dropped items near a spot and for taking items out of an
 * inventory. They keep no state of their own and read or change the world or the inventory passed
 * in. getBedNeighbor decodes the bed's data value, using the face table above, to reach the bed's
 * other half.
 */
package com.gartenix.islightt.bedwars.utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BedWarsUtils {

    // Bed data: bits 0-1 give the direction from the foot to the head, bit 3 marks the head.
    private static final BlockFace[] BED_FACES = {BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST};

    public static boolean isBedBlock(Block block) {
        return block.getType() == Material.BED_BLOCK;
    }

    @SuppressWarnings("deprecation")
    public static Block getBedNeighbor(Block bed) {
        // Example: data 11 is 8 + 3, so index 3 gives EAST, and the head bit flips it to WEST; a
        // head at -10 61 0 finds its foot at -11 61 0.
        BlockFace face = BED_FACES[bed.getData() & 3];
        return bed.getRelative((bed.getData() & 8) != 0 ? face.getOppositeFace() : face);
    }

    // Items of that material lying within 2 blocks of the location (a generator spot).
    public static int getAmountOfItem(Material material, Location location) {
        int amount = 0;
        // The box reaches 2 blocks each way on every axis, so stacks slightly outside a sphere of
        // radius 2 still count; it returns 0 when nothing matches.
        for (Entity entity : location.getWorld().getNearbyEntities(location, 2, 2, 2)) {
            if (entity instanceof Item && ((Item) entity).getItemStack().getType() == material) {
                amount += ((Item) entity).getItemStack().getAmount();
            }
        }
        return amount;
    }

    public static void removeItem(Inventory inventory, Material material, int amount) {
        // Slots are scanned from 0 upward, and the scan stops once amount reaches zero; if the
        // inventory holds fewer items, all of them go and nothing reports the shortfall.
        for (int slot = 0; slot < inventory.getSize() && amount > 0; slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null || item.getType() != material) continue;
            int taken = Math.min(amount, item.getAmount());
            amount -= taken;
            // A stack that is fully taken is cleared, and a partial one is lowered: asking 5 from
            // a stack of 8 leaves 3.
            if (taken == item.getAmount()) {
                inventory.setItem(slot, null);
            } else {
                item.setAmount(item.getAmount() - taken);
            }
        }
    }
}
