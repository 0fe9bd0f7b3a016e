// Stand-in for Bukkit 1.8.8 org.bukkit.Server (only the members in use).
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(String name);
    Player getPlayerExact(String name);
    Player getPlayer(UUID id);
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    World getWorld(String name);
    World createWorld(WorldCreator creator);
    boolean unloadWorld(World world, boolean save);
    File getWorldContainer();
    boolean dispatchCommand(CommandSender sender, String commandLine) throws CommandException;
    ConsoleCommandSender getConsoleSender();
    Logger getLogger();
    PluginCommand getPluginCommand(String name);
    void shutdown();
    Inventory createInventory(InventoryHolder owner, int size, String title) throws IllegalArgumentException;
    ScoreboardManager getScoreboardManager();
}
