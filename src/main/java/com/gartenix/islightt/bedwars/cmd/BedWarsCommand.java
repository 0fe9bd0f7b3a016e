/*
 * Dispatches /bw. The first argument is matched, ignoring case, against a fixed list of
 * sub-commands, and the remaining arguments are passed on. A player sender always gets the Player
 * form of perform. Other senders are refused for player-only sub-commands and get the sender form
 * otherwise.
 */
package com.gartenix.islightt.bedwars.cmd;

import com.gartenix.islightt.bedwars.cmd.bw.BuildCommand;
import com.gartenix.islightt.bedwars.cmd.bw.CopyArenaCommand;
import com.gartenix.islightt.bedwars.cmd.bw.CopyWorldCommand;
import com.gartenix.islightt.bedwars.cmd.bw.CreateCommand;
import com.gartenix.islightt.bedwars.cmd.bw.GeneratorBlockCommand;
import com.gartenix.islightt.bedwars.cmd.bw.InfoCommand;
import com.gartenix.islightt.bedwars.cmd.bw.LeaderboardCommand;
import com.gartenix.islightt.bedwars.cmd.bw.WaitingLobbyCommand;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// "/bw <sub>": runs the named sub-command, or lists them all.
public class BedWarsCommand extends Commands {

    private final List<SubCommand> commands = Arrays.asList(new InfoCommand(), new CopyWorldCommand(), new CopyArenaCommand(),
            new CreateCommand(), new GeneratorBlockCommand(), new LeaderboardCommand(), new BuildCommand(), new WaitingLobbyCommand());

    public BedWarsCommand() {
        super("bw", "bedwars");
    }

    @Override
    public void perform(CommandSender sender, String label, String[] args) {
        // No argument and an unknown name both show the help list, one line per sub-command in
        // list order.
        SubCommand command = args.length == 0 ? null
                : commands.stream().filter(c -> c.getName().equalsIgnoreCase(args[0])).findFirst().orElse(null);
        if (command == null) {
            sender.sendMessage(" \n§eComandos do Bed Wars:\n ");
            commands.forEach(c -> sender.sendMessage("§e/bw " + c.getUsage() + " §7- " + c.getDescription()));
            sender.sendMessage(" ");
            return;
        }
        // Drops the sub-command name: "/bw setlobby arena1" passes ["arena1"].
        String[] subArgs = Arrays.copyOfRange(args, 1, args.length);
        if (sender instanceof Player) {
            command.perform((Player) sender, subArgs);
        } else if (command.isOnlyForPlayer()) {
            sender.sendMessage("§cEste comando é apenas para jogadores.");
        } else {
            command.perform(sender, subArgs);
        }
    }
}
