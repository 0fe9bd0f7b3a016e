package com.gartenix.islightt.bedwars.level.model;

import java.util.UUID;

/**
 * Immutable data class to represent player level information
 */
public final class PlayerLevelData {
    /**
     * Identity field; equals and hashCode use only this, so two snapshots of one player with
     * different levels compare equal.
     */
    private final UUID playerId;
    private final long level;
    private final long experience;
    
    public PlayerLevelData(UUID playerId, long level, long experience) {
        this.playerId = playerId;
        // Every constructor path, including the with/add methods, goes through here, so these
        // bounds always hold.
        this.level = Math.max(1, level); // Ensure level is never less than 1
        this.experience = Math.max(0, experience); // Ensure experience is never negative
    }
    
    public UUID getPlayerId() {
        return playerId;
    }
    
    public long getLevel() {
        return level;
    }
    
    public long getExperience() {
        return experience;
    }
    
    /**
     * Creates a new PlayerLevelData with updated level
     */
    public PlayerLevelData withLevel(long newLevel) {
        return new PlayerLevelData(this.playerId, newLevel, this.experience);
    }
    
    /**
     * Creates a new PlayerLevelData with updated experience
     */
    public PlayerLevelData withExperience(long newExperience) {
        return new PlayerLevelData(this.playerId, this.level, newExperience);
    }
    
    /**
     * Creates a new PlayerLevelData with added level
     */
    public PlayerLevelData addLevel(long amount) {
        // Long addition can overflow on extreme amounts; a wrapped negative sum would then be
        // clamped to 1.
        return new PlayerLevelData(this.playerId, this.level + amount, this.experience);
    }
    
    /**
     * Creates a new PlayerLevelData with added experience
     */
    public PlayerLevelData addExperience(long amount) {
        return new PlayerLevelData(this.playerId, this.level, this.experience + amount);
    }
    
    /**
     * Creates a new PlayerLevelData with removed experience
     */
    public PlayerLevelData removeExperience(long amount) {
        // The explicit clamp repeats the constructor's, so the result is at least 0 either way.
        return new PlayerLevelData(this.playerId, this.level, Math.max(0, this.experience - amount));
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlayerLevelData)) return false;
        PlayerLevelData other = (PlayerLevelData) obj;
        return this.playerId.equals(other.playerId);
    }
    
    @Override
    public int hashCode() {
        return playerId.hashCode();
    }
}
