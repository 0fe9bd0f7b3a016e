/*
 * Works out the level a player reaches from their stored level and experience. tryLevelUp spends
 * experience on each threshold from calculateRequiredXP in turn and keeps the remainder. It
 * returns a fresh PlayerLevelData inside a LevelUpResult, which also says whether the level rose.
 */
package com.gartenix.islightt.bedwars.level.service;

import com.gartenix.islightt.bedwars.level.model.PlayerLevelData;

// Level rule: level N needs 500 + 500 * N experience to reach N + 1; the excess carries over.
public class LevelCalculationService {

    public long calculateRequiredXP(long level) {
        return 500L + 500L * level;
    }

    public LevelUpResult tryLevelUp(PlayerLevelData data) {
        long level = data.getLevel();
        long experience = data.getExperience();
        // Trace: level 1 with 2600 experience pays 1000 to reach 2, then 1500 to reach 3, and
        // stops with 100 left because level 3 needs 2000.
        while (experience >= calculateRequiredXP(level)) {
            experience -= calculateRequiredXP(level);
            level++;
        }
        PlayerLevelData newData = new PlayerLevelData(data.getPlayerId(), level, experience);
        return new LevelUpResult(level > data.getLevel(), newData);
    }

    public static class LevelUpResult {

        private final boolean leveledUp;
        private final PlayerLevelData newData;

        public LevelUpResult(boolean leveledUp, PlayerLevelData newData) {
            this.leveledUp = leveledUp;
            this.newData = newData;
        }

        public boolean hasLeveledUp() {
            return leveledUp;
        }

        public PlayerLevelData getNewData() {
            return newData;
        }

        public long getNewLevel() {
            return newData.getLevel();
        }
    }
}
