/*
 * Puts a player back into a BedWars match they left, using the match stored under their name in
 * the static match map. A player already in a game is refused; a missing team, a finished match, a
 * broken bed or an eliminated team each end the attempt and drop the player's RECONNECT and MATCH
 * entries. On success the player is re-added, their profile, inventory and team role are reset,
 * kill is called with no killer, visibility toward every online player is rebuilt and the entries
 * are dropped too.
 */
package com.gartenix.islightt.bedwars.cmd;

import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.hook.BWCoreHook;
import com.gartenix.islightt.bedwars.listeners.player.PlayerJoinListener;

import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.player.Profile;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReJoinCommand extends Commands {

    public ReJoinCommand() {
        super("reconectar", "rejoin", "retornar", "reentrar");
    }

    @Override
    public void perform(CommandSender sender, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            Profile profile = Profile.getProfile(player.getName());
            // The match is looked up by the current name, while the entries below are removed by
            // the name in PlayerJoinListener.realname, falling back to the current name when none
            // is stored.
            BedWars game = BedWars.getMatch().get(player.getName());
            // Being in any game blocks the command even when a stored match exists.
            if (profile.getGame() != null) {
                    player.sendMessage("§cNão é possível executar este comando em partidas.");
                    return;
            }
            if (game != null) {
                BedWarsTeam team = game.getTeam(player);
                if (team == null) {
                    player.sendMessage("§cNenhuma partida recente encontrada.");
                    BedWars.RECONNECT.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
                    BedWars.MATCH.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
                    return;
                }

                // A stored team is not enough: the match must still be in progress.
                if (game.getState() != GameState.EMJOGO) {
                    player.sendMessage("§cA partida já foi encerrada.");
                    BedWars.RECONNECT.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
                    BedWars.MATCH.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
                    return;
                }
                
                if (team.getRole() == BedWarsTeam.Role.BROKEN_BED) {
                    player.sendMessage("§cSua cama foi destruída e você não pode voltar nesta partida.");
                    BedWars.RECONNECT.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
                    BedWars.MATCH.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
                    return;
                }
                
                if (team.getRole() == BedWarsTeam.Role.ELIMINATED) {
                    player.sendMessage("§cVocê foi eliminado nesta partida.");
                    BedWars.RECONNECT.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
                    BedWars.MATCH.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
                    return;
                }

                // Guarded so repeated reconnects never add the same UUID twice.
                if (!game.getPlayers().contains(player.getUniqueId())) {
                    game.getPlayers().add(player.getUniqueId());
                }

                profile.setGame(game);
                BWCoreHook.reloadScoreboard(profile);
                profile.setHotbar(null);

                // The inventory is cleared and the profile refreshed before the team role becomes
                // ALIVE and the team saves the player.
                player.getInventory().clear();
                profile.refresh();

                team.setRole(BedWarsTeam.Role.ALIVE);
                team.save(player);

                game.kill(profile, null);

                // Players in other worlds are hidden in both directions; in the same world
                // spectators stay hidden from the returning player, everyone else is shown, and
                // the returning player is shown to all of them.
                for (Player players : Bukkit.getOnlinePlayers()) {
                    if (!players.getWorld().equals(player.getWorld())) {
                        player.hidePlayer(players);
                        players.hidePlayer(player);
                    } else {
                        if (game.isSpectator(players)) {
                            player.hidePlayer(players);
                        } else {
                            player.showPlayer(players);
                        }
                        players.showPlayer(player);
                    }
                }

                game.updateTagsOnReconnect();

                player.sendMessage("§eO seu time ainda está vivo. Renascendo...");
                game.broadcastMessage(game.getPlayerName(player) + " §ereconectou.");

                BedWars.RECONNECT.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
                BedWars.MATCH.remove(PlayerJoinListener.realname.getOrDefault(player, player.getName()));
            } else {
                player.sendMessage("§cNenhuma partida recente encontrada.");
            }
        }
    }
}
