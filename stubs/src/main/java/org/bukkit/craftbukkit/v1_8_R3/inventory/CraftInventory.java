// Stand-in for CraftBukkit v1_8_R3 CraftInventory: a plain inventory (menus made by Bukkit.createInventory).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryType type;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();

    /**
     * The holder is not stored here, while CraftBukkit's custom inventory keeps it and returns it
     * from getHolder.
     */
    public CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return items.length; }
    /**
     * Fixed at 64 in this stub; CraftBukkit reads the limit from the wrapped inventory, where
     * setMaxStackSize can change it.
     */
    public int getMaxStackSize() { return 64; }
    public String getTitle() { return title; }
    public InventoryType getType() { return type; }
    public List<HumanEntity> getViewers() { return viewers; }

    // The stored stack itself, so changing it changes the inventory (as CraftBukkit's mirrors do).
    public ItemStack getItem(int index) { return items[index]; }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[getSize()];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = getItem(i);
        }
        return copy;
    }

    private static boolean empty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    /**
     * A null stack fails here with a NullPointerException, where CraftBukkit rejects it first with
     * an IllegalArgumentException.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack item = stacks[i];
            int amount = item.getAmount();
            int max = Math.min(item.getMaxStackSize(), getMaxStackSize());
            for (int slot = 0; slot < getSize() && amount > 0; slot++) {
                ItemStack here = getItem(slot);
                if (!empty(here) && here.isSimilar(item) && here.getAmount() < max) {
                    int moved = Math.min(max - here.getAmount(), amount);
                    here.setAmount(here.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = firstEmpty(); slot != -1 && amount > 0; slot = firstEmpty()) {
                ItemStack placed = item.clone();
                placed.setAmount(Math.min(max, amount));
                setItem(slot, placed);
                amount -= placed.getAmount();
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public boolean contains(Material material) { return first(material) != -1; }

    public HashMap<Integer, ItemStack> all(Material material) {
        HashMap<Integer, ItemStack> found = new HashMap<Integer, ItemStack>();
        for (int slot = 0; slot < getSize(); slot++) {
            ItemStack here = getItem(slot);
            if (here != null && here.getType() == material) {
                found.put(slot, here);
            }
        }
        return found;
    }

    public int first(Material material) {
        for (int slot = 0; slot < getSize(); slot++) {
            ItemStack here = getItem(slot);
            if (here != null && here.getType() == material) {
                return slot;
            }
        }
        return -1;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < getSize(); slot++) {
            if (empty(getItem(slot))) {
                return slot;
            }
        }
        return -1;
    }

    public void remove(Material material) {
        for (int slot : all(material).keySet()) {
            clear(slot);
        }
    }

    public void remove(ItemStack item) {
        for (int slot = 0; slot < getSize(); slot++) {
            if (item.equals(getItem(slot))) {
                clear(slot);
            }
        }
    }

    public void clear(int index) { setItem(index, null); }

    public void clear() {
        for (int slot = 0; slot < getSize(); slot++) {
            clear(slot);
        }
    }

    // One slot as the console shows it: MATERIAL[:data] xAMOUNT "name" | lore | lore {ENCH:level}.
    public static String describe(ItemStack item) {
        StringBuilder sb = new StringBuilder(item.getType().name());
        if (item.getDurability() != 0) {
            sb.append(':').append(item.getDurability());
        }
        sb.append(" x").append(item.getAmount());
        if (item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            if (meta.hasDisplayName()) {
                sb.append(" \"").append(meta.getDisplayName()).append('"');
            }
            if (meta.hasLore()) {
                for (String line : meta.getLore()) {
                    sb.append(" | ").append(line);
                }
            }
        }
        for (Map.Entry<Enchantment, Integer> e : item.getEnchantments().entrySet()) {
            sb.append(" {").append(e.getKey().getName()).append(':').append(e.getValue()).append('}');
        }
        return sb.toString();
    }

    public static boolean isEmpty(ItemStack item) { return empty(item); }
}
