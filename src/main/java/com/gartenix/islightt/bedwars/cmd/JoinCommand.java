/*
 * Lets a player follow another online player into that player's BedWars room with /join <nick>.
 * The nick resolves to a world, the world to a room, and the sender's profile joins it once the
 * same-room and in-progress checks pass; non-player senders are ignored silently.
 */
package com.gartenix.islightt.bedwars.cmd;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.game.BedWars;

import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.player.Profile;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class JoinCommand extends Commands {
    public JoinCommand() {
        super("join");
    }

    @Override
    public void perform(CommandSender sender, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            Profile profile = Profile.getProfile(player.getName());
            if (args.length == 0) {
                player.sendMessage("§cUtilize /join [nick]");
                return;
            }
            if (Bukkit.getPlayer(args[0]) == null) {
                player.sendMessage("§cUsuário não encontrado.");
                return;
            }
            String world = Bukkit.getPlayer(args[0]).getWorld().getName();
            BedWars game = BedWars.getByWorldName(world);
            if (game == null) {
                player.sendMessage("§cSala não encontrada.");
                return;
            }
            // Compared by reference: a sender already inside the target's room is refused rather
            // than joined again.
            if (profile.getGame() == game) {
                player.sendMessage("§cVocê já está na mesma sala do jogador informado.");
                return;
            }
            // Rooms in EMJOGO reject joins; every other state falls through to the join call.
            if (game.getState() == GameState.EMJOGO) {
                player.sendMessage("§cA partida já está em andamento.");
                return;
            }
            player.sendMessage(Language.lobby$npc$play$connect);
            game.join(profile);
        }
    }
}
