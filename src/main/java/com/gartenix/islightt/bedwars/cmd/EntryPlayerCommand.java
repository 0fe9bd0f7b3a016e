/*
 * Handles /join <nick> for players: it takes the world of the named online player, maps it to a
 * BedWars room and adds the sender's profile to that room. Each failed check sends a message and
 * returns; non-player senders get no reply.
 */
package com.gartenix.islightt.bedwars.cmd;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.game.BedWars;

import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.player.Profile;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EntryPlayerCommand extends Commands {

    public EntryPlayerCommand() {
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
            // The room is found by the target's current world name, so getByWorldName returns a
            // room only while the target stands in a match world.
            String world = Bukkit.getPlayer(args[0]).getWorld().getName();
            BedWars game = BedWars.getByWorldName(world);
            if (game == null) {
                player.sendMessage("§cSala não encontrada.");
                return;
            }
            if (profile.getGame() == game) {
                player.sendMessage("§cVocê já está na mesma sala do jogador informado.");
                return;
            }
            // Only the in-progress state is refused; any other state lets the sender join.
            if (game.getState() == GameState.EMJOGO) {
                player.sendMessage("§cA partida já está em andamento.");
                return;
            }
            player.sendMessage(Language.lobby$npc$play$connect);
            game.join(profile);
        }
    }
}
