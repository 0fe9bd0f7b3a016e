/*
 * Replies to the player with four facts about the world they stand in: its name, its player count,
 * its number of non-player entities and its loaded chunk count, framed by blank lines.
 */
package com.gartenix.islightt.bedwars.cmd.bw;

import com.gartenix.islightt.bedwars.cmd.SubCommand;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class InfoCommand extends SubCommand {

	public InfoCommand() {
		super("info", "info", "Informações sobre a sala.", true);
	}

	@Override
	public void perform(Player sender, String[] args) {
		
        final World world = sender.getWorld();
        final String name = world.getName();
        final int chunks  = world.getLoadedChunks().length;
        // Players are filtered out here, so the entity and player counts never overlap.
        final long entities = world.getEntities().stream().filter(e -> !(e instanceof Player)).count();
        final int players = world.getPlayers().size();
        
        sender.sendMessage("");
        sender.sendMessage("§aMapa: §6{map}".replace("{map}", name));
        sender.sendMessage("§aJogadores: §6{players}".replace("{players}", String.valueOf(players)));
        sender.sendMessage("§aEntidades: §6{entities}".replace("{entities}", String.valueOf(entities)));
        sender.sendMessage("§aChunks: §6{chunks}".replace("{chunks}", String.valueOf(chunks)));
        sender.sendMessage("");

	}

}
