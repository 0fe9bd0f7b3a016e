/*
 * Moves one queued arena at a time through a rollback: a run with nothing in progress takes the
 * head of BedWars.QUEUE, the next run starts a config reload, and the reload callback puts the
 * game back to waiting. The locked flag stops further runs from doing anything while a reload is
 * pending.
 */
package com.gartenix.islightt.bedwars.game;

import com.gartenix.islightt.bedwars.Language;

import net.gartenix.islightt.game.GameState;

import org.bukkit.scheduler.BukkitRunnable;

public class ArenaRollbackerTask extends BukkitRunnable {

    private boolean locked;
    private BedWars rollbacking;

    @Override
    public void run() {
        if (locked) return;
        if (rollbacking != null) {
            // Set before reload starts, so later runs return early until the callback clears it.
            locked = true;
            rollbacking.getConfig().reload(() -> {
                rollbacking.setState(GameState.AGUARDANDO);
                // One above the configured waiting start time.
                rollbacking.setTimer(Language.options$start$waiting + 1);
                rollbacking.getTask().reset();
                rollbacking = null;
                locked = false;
            });
        } else if (!BedWars.QUEUE.isEmpty()) {
            rollbacking = BedWars.QUEUE.get(0);
            BedWars.QUEUE.remove(0);
        }
    }
}
