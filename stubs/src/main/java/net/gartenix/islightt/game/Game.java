// Stand-in for the maker's core plug-in NightCore: a game that teams belong to.
package net.gartenix.islightt.game;

import org.bukkit.entity.Player;

public interface Game<T extends GameTeam> {

    boolean isSpectator(Player player);
}
