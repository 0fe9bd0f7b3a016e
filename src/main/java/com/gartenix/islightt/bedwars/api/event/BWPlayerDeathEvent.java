/*
 * Cancellable event carrying the BedWars game, the dying player's profile and an optional killer
 * profile; listeners read these through getters and may set the cancelled flag, which isFinalDeath
 * also reads.
 */
package com.gartenix.islightt.bedwars.api.event;

import com.gartenix.islightt.bedwars.api.BWEvent;
import com.gartenix.islightt.bedwars.game.BedWars;

import net.gartenix.islightt.game.Game;
import net.gartenix.islightt.game.GameTeam;
import net.gartenix.islightt.player.Profile;

import org.bukkit.event.Cancellable;

public class BWPlayerDeathEvent extends BWEvent implements Cancellable {

    private boolean isCancelled;

    private final Game<? extends GameTeam> game;
    private final Profile profile;
    /**
     * Stored exactly as passed, so it may be null; hasKiller returns true only for a non-null
     * killer.
     */
    private final Profile killer;

    public BWPlayerDeathEvent(BedWars game, Profile profile, Profile killer) {
        // The BedWars argument is held as its Game supertype, so getGame exposes it without
        // BedWars-specific methods.
        this.game = game;
        this.profile = profile;
        this.killer = killer;
    }


    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public Game<? extends GameTeam> getGame() {
        return game;
    }

    public Profile getProfile() {
        return profile;
    }

    public Profile getKiller() {
        return killer;
    }

    public boolean hasKiller() {
        return killer != null;
    }

    public boolean isFinalDeath() {
        return !isCancelled;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }
}
