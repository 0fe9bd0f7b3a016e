// Stand-in for the maker's core plug-in NightCore: the lobby welcome title (safe off the main thread).
package net.gartenix.islightt.titles;

import net.gartenix.islightt.nms.NMS;
import net.gartenix.islightt.player.Profile;

import org.bukkit.entity.Player;

public class TitleManager {

    public static void joinLobby(Profile profile) {
        Player player = profile.getPlayer();
        if (player != null) NMS.sendTitle(player, "§6§lLOBBY", "§fBem-vindo, " + player.getName() + "!", 10, 40, 10);
    }
}
