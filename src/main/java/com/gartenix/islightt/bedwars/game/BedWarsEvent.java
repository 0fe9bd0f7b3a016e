/*
 * Keeps the match's diamond and emerald generator levels, which BedWarsTask raises by passing the
 * elapsed match seconds to update; generators read the current delay from the level, and reset
 * puts both back to level 1 for the next match.
 */
package com.gartenix.islightt.bedwars.game;

import net.gartenix.islightt.utils.StringUtils;

/**
 * The match timeline: diamond generators go to tier II at 6 min and III at 18 min, emerald
 * generators at 12 and 24 min; each tier drops faster.
 */
public class BedWarsEvent {

    /**
     * Indexed by level minus one, so diamond level 2 gives DIAMOND_DELAYS[1] = 23.
     */
    private static final int[] DIAMOND_DELAYS = {30, 23, 12}, EMERALD_DELAYS = {65, 50, 35};

    private final BedWars game;
    private int diamondLevel = 1, emeraldLevel = 1;

    public BedWarsEvent(BedWars game) {
        this.game = game;
    }

    public void update(int seconds) {
        if (seconds == 360 || seconds == 1080) upgrade(true);
        else if (seconds == 720 || seconds == 1440) upgrade(false);
    }

    private void upgrade(boolean diamond) {
        // Pre-increment, so the broadcast names the new level.
        int level = diamond ? ++diamondLevel : ++emeraldLevel;
        game.broadcastMessage((diamond ? "§bGeradores de Diamante" : "§2Geradores de Esmeralda") + " §eevoluíram para o nível §c" + StringUtils.repeat("I", level) + "§e!");
    }

    public void reset() {
        diamondLevel = 1;
        emeraldLevel = 1;
    }

    public int getDiamondDelay() {
        return DIAMOND_DELAYS[diamondLevel - 1];
    }

    public int getEmeraldDelay() {
        return EMERALD_DELAYS[emeraldLevel - 1];
    }

    public int getDiamondLevel() {
        return diamondLevel;
    }

    public int getEmeraldLevel() {
        return emeraldLevel;
    }
}
