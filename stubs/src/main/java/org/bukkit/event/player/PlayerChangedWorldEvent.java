// Stand-in for Bukkit 1.8.8 org.bukkit.event.player.PlayerChangedWorldEvent.
package org.bukkit.event.player;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerChangedWorldEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }

    /**
     * from is dropped here; Bukkit keeps it for getFrom().
     */
    public PlayerChangedWorldEvent(Player player, World from) {
        super(player);
    }
}
