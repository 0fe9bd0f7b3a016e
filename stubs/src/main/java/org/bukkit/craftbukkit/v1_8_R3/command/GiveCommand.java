// Stand-in for the vanilla /give of a 1.8 server (CraftBukkit wraps vanilla commands under "minecraft").
package org.bukkit.craftbukkit.v1_8_R3.command;

import java.util.Collections;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveCommand extends Command {
    public GiveCommand() {
        super("give", "Gives an item to a player", "/give <player> <item> [amount] [data]", Collections.<String>emptyList());
    }

    // ITEM is a 1.8 id ("diamond", "minecraft:diamond") or a Material name.
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!sender.hasPermission("minecraft.command.give")) {
            sender.sendMessage("\u00a7cYou do not have permission to use this command.");
            return true;
        }
        if (args.length < 2) {
            sender.sendMessage("\u00a7cUsage: " + getUsage());
            return true;
        }
        Player target = Bukkit.getPlayerExact(args[0]);
        Material material = Material.matchMaterial(args[1].replaceFirst("^minecraft:", ""));
        if (target == null) {
            sender.sendMessage("\u00a7cThat player cannot be found");
        } else if (material == null) {
            sender.sendMessage("\u00a7cThere is no such item with name " + args[1]);
        } else {
            // Amounts are not capped at 64 as vanilla caps them, and leftovers are lost rather
            // than dropped.
            ItemStack item = new ItemStack(material, args.length > 2 ? Integer.parseInt(args[2]) : 1, args.length > 3 ? Short.parseShort(args[3]) : 0);
            target.getInventory().addItem(item);
            StringBuilder name = new StringBuilder();
            // Material names can differ from item names: WOOD_SWORD gives "Wood Sword".
            for (String word : material.name().split("_")) {
                name.append(name.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase());
            }
            sender.sendMessage("Given [" + name + "] * " + item.getAmount() + " to " + target.getName());
        }
        return true;
    }
}
