/*
 * Prepares each joining player for the lobby: hides the join message, rebuilds leaderboard
 * holograms, sends tags, sets scoreboard and lobby hotbar, and schedules the lobby title and a
 * join broadcast. realname keeps the name seen at first join for each Player object and is the key
 * used to find a match the player left. Only players found in BedWars.MATCH continue past the tab
 * header to the rejoin notice, role-based flight and lobby teleport.
 */
package com.gartenix.islightt.bedwars.listeners.player;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.hook.BWCoreHook;
import com.gartenix.islightt.bedwars.lobby.leaderboard.LeaderboardManager;

import java.util.HashMap;
import java.util.Map;

import net.gartenix.islightt.Core;
import net.gartenix.islightt.Manager;
import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.nms.NMS;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.player.hotbar.Hotbar;
import net.gartenix.islightt.player.role.Role;
import net.gartenix.islightt.titles.TitleManager;
import net.gartenix.islightt.utils.enums.EnumSound;
import net.gartenix.islightt.utils.tagger.PlusColorSystem;
import net.gartenix.islightt.utils.tagger.TagUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    public static final Map<Player, String> realname = new HashMap<>();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent evt) {
        evt.setJoinMessage(null);
        LeaderboardManager.getInstance().recreateAllHolograms();
        Player player = evt.getPlayer();
        TagUtils.sendTeams(player);
        // putIfAbsent keeps the first stored name, so a later join with the same Player object
        // does not overwrite it.
        realname.putIfAbsent(player, player.getName());
        Profile profile = Profile.getProfile(player.getName());
        BWCoreHook.reloadScoreboard(profile);
        profile.setHotbar(Hotbar.getHotbarById("lobby"));
        profile.refresh();

        // Both tasks run asynchronously: the tag and broadcast after 5 ticks, the lobby title
        // after 10.
        Bukkit.getScheduler().runTaskLaterAsynchronously(Core.getInstance(), () -> {
            TitleManager.joinLobby(profile);
        }, 10);

        Bukkit.getScheduler().runTaskLaterAsynchronously(Core.getInstance(), () -> {
            TagUtils.setTag(player);
            String nickname = Manager.isFake(player.getName()) ? Manager.getFake(player.getName()) : player.getName();
            Role role = Role.getPlayerRoleWithTag(player, false);
            String processedPrefix;
            // The colour context is set only around getPrefix and cleared in finally, so it is
            // removed even when getPrefix throws.
            PlusColorSystem.setPlayerContext(player);
            try {
                processedPrefix = role.getPrefix();
            } finally {
                PlusColorSystem.clearPlayerContext();
            }
            String broadcast = Language.lobby$broadcast.replace("{player}", processedPrefix + nickname);
            if (role.isBroadcast()) {
                Profile.listProfiles().forEach(pf -> {
                    // Only players not currently in a game receive the broadcast.
                    if (!pf.playingGame()) {
                        Player players = pf.getPlayer();
                        if (players != null) {
                            players.sendMessage(broadcast);
                        }
                    }
                });
            }
        }, 5);

        NMS.sendTitle(player, "", "", 0, 1, 0);
        NMS.sendTabHeaderFooter(player, Language.lobby$tab$header, Language.lobby$tab$footer);
        BedWars game = BedWars.MATCH.get(realname.getOrDefault(player, player.getName()));
        if (game == null) return;
        // The rejoin notice needs the name in RECONNECT and a match in the EMJOGO state; MATCH is
        // already known to hold it here.
        if (BedWars.RECONNECT.containsKey(realname.getOrDefault(player, player.getName())) && BedWars.MATCH.containsKey(realname.getOrDefault(player, player.getName())) && game.getState() == GameState.EMJOGO) {
            player.sendMessage("\n §c§lVocê desconectou de uma partida de Bed Wars em andamento.\n §c§lUtilize /rejoin para voltar a partida.\n ");
            EnumSound.SKELETON_DEATH.play(player, 1, 1);
        }

        Role role = Role.getPlayerRole(player);
        // Players whose role is not the default may fly and start flying.
        player.setAllowFlight(!role.isDefault());
        player.setFlying(!role.isDefault());
        // Lands two blocks above the lobby point.
        player.teleport(Core.getLobby().clone().add(0, 2, 0));
    }

}
