// Stand-in for the maker's core plug-in NightCore: a registered hotbar item layout.
package net.gartenix.islightt.player.hotbar;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Hotbar {

    private static final Map<String, Hotbar> HOTBARS = new ConcurrentHashMap<>();
    private final Map<Integer, ItemStack> items = new TreeMap<>();

    public Hotbar(String id) {
        HOTBARS.put(id, this);
    }

    public static Hotbar getHotbarById(String id) {
        return HOTBARS.get(id);
    }

    public Hotbar setItem(int slot, ItemStack item) {
        items.put(slot, item);
        return this;
    }

    public void apply(Player player) {
        for (Map.Entry<Integer, ItemStack> entry : items.entrySet()) {
            player.getInventory().setItem(entry.getKey(), entry.getValue().clone());
        }
    }
}
