// Stand-in for the maker's core plug-in NightCore: a chest menu shown to one player.
package net.gartenix.islightt.libraries.menu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class PlayerMenu implements Listener {

    protected Player player;
    private final Inventory inventory;

    public PlayerMenu(Player player, String title, int rows) {
        this.player = player;
        this.inventory = Bukkit.createInventory(null, rows * 9, title);
    }

    public void setItem(int slot, ItemStack item) {
        inventory.setItem(slot, item);
    }

    public Inventory getInventory() {
        return inventory;
    }

    // Subclasses hold the @EventHandler methods.
    public void register(Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void open() {
        player.openInventory(inventory);
    }
}
