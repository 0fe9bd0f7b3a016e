/*
 * Clears per-player state when a player leaves: the quit message, builder mode, name tag, both
 * setup sessions and the stored join name. Without these removals the Player-keyed maps would keep
 * entries for players who are gone, and a later join would start with stale setup or name data.
 */
package com.gartenix.islightt.bedwars.listeners.player;

import com.gartenix.islightt.bedwars.cmd.bw.BuildCommand;
import com.gartenix.islightt.bedwars.cmd.bw.CreateCommand;
import com.gartenix.islightt.bedwars.cmd.bw.WaitingLobbyCommand;

import net.gartenix.islightt.utils.tagger.TagUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        Player player = evt.getPlayer();
        evt.setQuitMessage(null);
        BuildCommand.remove(player);
        TagUtils.reset(evt.getPlayer().getName());
        CreateCommand.CREATING.remove(player);
        WaitingLobbyCommand.WAITING_LOBBY.remove(player);
        PlayerJoinListener.realname.remove(player);
    }

}
