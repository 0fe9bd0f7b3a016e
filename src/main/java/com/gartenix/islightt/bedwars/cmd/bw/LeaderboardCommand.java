/*
 * Handles the leaderboard subcommand by matching its first argument, ignoring case, to add,
 * remove, list or reload actions on the LeaderboardManager singleton. Each branch checks its own
 * argument count and the manager's existing IDs before calling it. A thrown exception becomes a
 * chat message plus a stack trace. With no arguments or an unknown first argument, a help text is
 * printed.
 */
package com.gartenix.islightt.bedwars.cmd.bw;

import com.gartenix.islightt.bedwars.cmd.SubCommand;
import com.gartenix.islightt.bedwars.lobby.leaderboard.LeaderboardManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LeaderboardCommand extends SubCommand {

	public LeaderboardCommand() {
		super("leaderboard", "leaderboard", "Adicione/remova Leaderboards.", true);
	}

	@Override
	public void perform(Player sender, String[] args) {
		
		if (args.length == 0) {
			sender.sendMessage(" \n§eAjuda\n \n§3/bw leaderboard adicionar [id] [tipo] §f- §7Adicionar Leaderboard.\n§3/bw leaderboard remover [id] §f- §7Remover Leaderboard.\n§3/bw leaderboard listar §f- §7Listar todas as Leaderboards.\n ");
			return;
		}
		
		String firstArg = args[0];
		
		LeaderboardManager manager = LeaderboardManager.getInstance();
		
		if (firstArg.equalsIgnoreCase("adicionar")) {
			// adicionar needs at least three arguments (the action, the id and the type); any
			// extra ones are ignored.
			if (!(args.length > 2)) {
				sender.sendMessage("§cUtilize /bw leaderboard adicionar [id] [vitorias/abates/camas]");
				return;
			}
			
			String id = args[1];
			
			// The ID is checked before the type, so a duplicate ID is reported even when the type
			// is also invalid.
			if (manager.hasLeaderboard(id)) {
				sender.sendMessage("§cJá existe uma Leaderboard utilizando \"" + id + "\" como ID.");
				return;
			}
			
			String type = args[2];
			
			if (!isValidType(type)) {
				sender.sendMessage("§cUtilize /bw leaderboard adicionar [id] [vitorias/abates/camas]");
				return;
			}
			
			// Only x and z snap to the block centre: x = -3.2 lies in block -4 and becomes -3.5,
			// while y, yaw and pitch stay as the player's.
			Location location = sender.getLocation().clone();
			
			location.setX(location.getBlock().getLocation().getX() + 0.5);
			location.setZ(location.getBlock().getLocation().getZ() + 0.5);
			
			try {
				manager.createLeaderboard(id, type, location);
				sender.sendMessage("§aLeaderboard '" + id + "' do tipo '" + type + "' adicionada com sucesso.");
			} catch (Exception e) {
				sender.sendMessage("§cErro ao criar leaderboard: " + e.getMessage());
				e.printStackTrace();
			}
		} else if (firstArg.equalsIgnoreCase("remover")) {
			// Only the id is needed here; further arguments are ignored.
			if (!(args.length > 1)) {
				sender.sendMessage("§cUtilize /bw leaderboard remover [id]");
				return;
			}
			
			String id = args[1];
			
			if (!manager.hasLeaderboard(id)) {
				sender.sendMessage("§cNão existe uma Leaderboard utilizando \"" + id + "\" como ID.");
				return;
			}
			
			try {
				manager.removeLeaderboard(id);
				sender.sendMessage("§cLeaderboard '" + id + "' removida com sucesso.");
			} catch (Exception e) {
				sender.sendMessage("§cErro ao remover leaderboard: " + e.getMessage());
				e.printStackTrace();
			}
		} else if (firstArg.equalsIgnoreCase("listar")) {
			int count = manager.getLeaderboardCount();
			if (count == 0) {
				sender.sendMessage("§eNenhuma leaderboard encontrada.");
			} else {
				sender.sendMessage("§e" + count + " leaderboard(s) ativa(s):");
				for (String leaderboardId : manager.getLeaderboardIds()) {
					String leaderboardType = manager.getLeaderboardType(leaderboardId);
					sender.sendMessage("§7- §3" + leaderboardId + " §7(tipo: §f" + leaderboardType + "§7)");
				}
			}
		} else if (firstArg.equalsIgnoreCase("reload")
				|| firstArg.equalsIgnoreCase("recarregar")) {
			try {
				// The loop stops at the first player whose update throws, so the players after
				// that one are not updated.
				for (Player player : sender.getServer().getOnlinePlayers()) {
					manager.updatePlayerHolograms(player);
				}
				sender.sendMessage("§aLeaderboards recarregadas com sucesso para todos os jogadores online.");
			} catch (Exception e) {
				sender.sendMessage("§cErro ao recarregar leaderboards: " + e.getMessage());
				e.printStackTrace();
			}
		} else {
			sender.sendMessage(" \n§eAjuda\n \n§3/bw leaderboard adicionar [id] [tipo] §f- §7Adicionar Leaderboard.\n§3/bw leaderboard remover [id] §f- §7Remover Leaderboard.\n§3/bw leaderboard listar §f- §7Listar todas as Leaderboards.\n§3/bw leaderboard reload §f- §7Recarregar Leaderboards.\n ");
		}

	}
	
	/**
	 * Matching ignores case and accepts a Portuguese or English name for each of three kinds; the
	 * spelling typed is passed on to createLeaderboard unchanged.
	 */
	private boolean isValidType(String type) {
		return type.equalsIgnoreCase("vitorias") || type.equalsIgnoreCase("wins") ||
		       type.equalsIgnoreCase("abates") || type.equalsIgnoreCase("kills") ||
		       type.equalsIgnoreCase("camas") || type.equalsIgnoreCase("beds");
	}

}
