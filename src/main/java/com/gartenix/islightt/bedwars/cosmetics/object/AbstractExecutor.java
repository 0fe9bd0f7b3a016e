package com.gartenix.islightt.bedwars.cosmetics.object;

import org.bukkit.entity.Player;

/**
 * Runs one win animation for one player; subclasses start it in their constructor.
 */
public abstract class AbstractExecutor {

    protected final Player player;

    /**
     * Only stores the player; each subclass constructor starts its animation after this returns.
     */
    public AbstractExecutor(Player player) {
        this.player = player;
    }
}
