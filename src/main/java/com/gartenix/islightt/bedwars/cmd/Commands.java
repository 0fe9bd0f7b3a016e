package com.gartenix.islightt.bedwars.cmd;

import com.gartenix.islightt.bedwars.Main;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

// A stand-alone command, put in the server's command map under its name and aliases.
public abstract class Commands extends Command {

    /**
     * Registered under the fallback prefix "nightbedwars", so "/nightbedwars:<name>" also works.
     */
    public Commands(String name, String... aliases) {
        super(name);
        setAliases(Arrays.asList(aliases));
        ((CraftServer) Bukkit.getServer()).getCommandMap().register("nightbedwars", this);
        // The plugin.yml entry of the same name already holds the label, so it hands its calls here.
        PluginCommand declared = Main.getInstance().getCommand(name);
        // Null when plugin.yml does not declare the command.
        if (declared != null) {
            declared.setExecutor((sender, command, label, args) -> execute(sender, label, args));
        }
    }

    public abstract void perform(CommandSender sender, String label, String[] args);

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        perform(sender, label, args);
        // Always true, so Bukkit never answers with the usage text.
        return true;
    }
}
