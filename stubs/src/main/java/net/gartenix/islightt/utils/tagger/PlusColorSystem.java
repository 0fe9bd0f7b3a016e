// Stand-in for the maker's core plug-in NightCore: the per-thread player whose "+" colour role prefixes use.
package net.gartenix.islightt.utils.tagger;

import org.bukkit.entity.Player;

public class PlusColorSystem {

    private static final ThreadLocal<Player> CONTEXT = new ThreadLocal<>();

    public static void setPlayerContext(Player player) {
        CONTEXT.set(player);
    }

    public static void clearPlayerContext() {
        CONTEXT.remove();
    }

    // The colour of the context player: the first permission nightcore.plus.<code> he has (gold first), else gold.
    public static String getPlusColor() {
        Player player = CONTEXT.get();
        if (player != null) {
            for (char code : "6abcdef0123456789".toCharArray()) {
                if (player.hasPermission("nightcore.plus." + code)) return "§" + code;
            }
        }
        return "§6";
    }
}
