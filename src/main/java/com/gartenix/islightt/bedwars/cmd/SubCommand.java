/*
 * Holds a sub-command's name, usage, description and player-only flag, which BedWarsCommand uses
 * to match and list it. By default the Player form of perform forwards to the sender form, and the
 * sender form's default refuses. A subclass therefore has to override at least one of them to do
 * anything.
 */
package com.gartenix.islightt.bedwars.cmd;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// A "/bw <name>" handler; player-only ones override the Player form, the others the sender form.
public abstract class SubCommand {

    private final String name;
    private final String usage;
    private final String description;
    private final boolean onlyForPlayer;

    public SubCommand(String name, String usage, String description, boolean onlyForPlayer) {
        this.name = name;
        this.usage = usage;
        this.description = description;
        this.onlyForPlayer = onlyForPlayer;
    }

    public void perform(Player player, String[] args) {
        perform((CommandSender) player, args);
    }

    public void perform(CommandSender sender, String[] args) {
        sender.sendMessage("§cEste comando é apenas para jogadores.");
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public String getDescription() {
        return description;
    }

    public boolean isOnlyForPlayer() {
        return onlyForPlayer;
    }
}
