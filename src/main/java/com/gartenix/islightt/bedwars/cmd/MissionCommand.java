/*
 * Opens the mission menu for a player running /missions or one of its aliases, handing the work to
 * the plugin's MissionManager. Console senders are refused, and a missing manager gives the player
 * a message instead of an error.
 */
package com.gartenix.islightt.bedwars.cmd;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.mission.MissionManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MissionCommand extends Commands {

    public MissionCommand() {
        super("missions", "missoes", "mission", "missao");
    }

    @Override
    public void perform(CommandSender sender, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cApenas jogadores podem executar este comando.");
            return;
        }

        Player player = (Player) sender;
        MissionManager missionManager = Main.getInstance().getMissionManager();
        
        // The manager is fetched on each call and may be null, so it is checked rather than
        // assumed to be set.
        if (missionManager == null) {
            player.sendMessage("§cSistema de missões não está disponível no momento.");
            return;
        }
        
        // An exception from the menu is logged, and the player is told the menu could not open.
        try {
            missionManager.openMissionMenu(player);
        } catch (Exception e) {
            // Only the exception message is logged, together with the player's name.
            Main.getInstance().getLogger().severe("Erro ao abrir menu de missões para " + player.getName() + ": " + e.getMessage());
            player.sendMessage("§cNão foi possível abrir o menu de missões.");
        }
    }
}
