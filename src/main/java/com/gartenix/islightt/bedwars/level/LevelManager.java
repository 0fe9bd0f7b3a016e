package com.gartenix.islightt.bedwars.level;

import com.gartenix.islightt.bedwars.level.formatter.LevelFormatter;
import com.gartenix.islightt.bedwars.level.model.PlayerLevelData;
import com.gartenix.islightt.bedwars.level.repository.PlayerLevelRepository;
import com.gartenix.islightt.bedwars.level.service.LevelCalculationService;
import com.gartenix.islightt.bedwars.level.service.LevelNotificationService;

import org.bukkit.entity.Player;

/**
 * Main facade for the level system
 * Orchestrates between different services to provide a unified API
 */
public class LevelManager {
    
    /**
     * Created lazily on first access with no synchronization, so the first call is expected to
     * come from a single thread.
     */
    private static LevelManager INSTANCE;
    
    private final PlayerLevelRepository repository;
    private final LevelCalculationService calculationService;
    private final LevelNotificationService notificationService;
    private final LevelFormatter formatter;
    
    /**
     * The formatter is built before the notification service because that service is handed this
     * same formatter instance.
     */
    private LevelManager() {
        this.repository = new PlayerLevelRepository();
        this.calculationService = new LevelCalculationService();
        this.formatter = new LevelFormatter();
        this.notificationService = new LevelNotificationService(formatter);
    }
    
    /**
     * Get singleton instance
     */
    public static LevelManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LevelManager();
        }
        return INSTANCE;
    }
    
    /**
     * Setup method for plugin initialization
     */
    public static LevelManager setupLevels() {
        // Only delegates to getInstance, so calling it more than once returns the same manager and
        // does not rebuild the repository.
        return getInstance();
    }
    
    // ===== LEVEL OPERATIONS =====
    
    /**
     * Get player's current level
     */
    public long getLevel(Player player) {
        return repository.getPlayerData(player).getLevel();
    }
    
    /**
     * Get player's current experience
     */
    public long getExperience(Player player) {
        return repository.getPlayerData(player).getExperience();
    }
    
    /**
     * Set player's level directly
     */
    public void setLevel(Player player, long level) {
        // Read, derive and save are separate steps, so two concurrent updates for the same player
        // can overwrite each other; the last save wins.
        PlayerLevelData currentData = repository.getPlayerData(player);
        // PlayerLevelData clamps the level to at least 1, so a request for 0 or a negative level
        // is stored as 1.
        PlayerLevelData newData = currentData.withLevel(level);
        repository.savePlayerData(newData);
    }
    
    /**
     * Set player's experience directly
     */
    public void setExperience(Player player, long experience) {
        PlayerLevelData currentData = repository.getPlayerData(player);
        PlayerLevelData newData = currentData.withExperience(experience);
        repository.savePlayerData(newData);
    }
    
    /**
     * Add levels to player
     */
    public void addLevel(Player player, long amount) {
        PlayerLevelData currentData = repository.getPlayerData(player);
        // A negative amount lowers the level, still clamped at 1; for example, level 3 plus -10 is
        // saved as 1.
        PlayerLevelData newData = currentData.addLevel(amount);
        repository.savePlayerData(newData);
    }
    
    /**
     * Add experience to player
     */
    public void addExperience(Player player, long amount) {
        PlayerLevelData currentData = repository.getPlayerData(player);
        PlayerLevelData newData = currentData.addExperience(amount);
        repository.savePlayerData(newData);
    }
    
    /**
     * Remove experience from player
     */
    public void removeExperience(Player player, long amount) {
        PlayerLevelData currentData = repository.getPlayerData(player);
        // Experience never goes below 0; removing 50 from 30 stores 0.
        PlayerLevelData newData = currentData.removeExperience(amount);
        repository.savePlayerData(newData);
    }
    
    /**
     * Try to level up player if they have enough experience
     */
    public void tryUpgrade(Player player) {
        PlayerLevelData currentData = repository.getPlayerData(player);
        // Data is saved and the player notified only when a level-up happened, so a failed attempt
        // writes nothing to disk.
        LevelCalculationService.LevelUpResult result = calculationService.tryLevelUp(currentData);
        
        if (result.hasLeveledUp()) {
            repository.savePlayerData(result.getNewData());
            // Notification follows the save, so the stored data already holds the new level when
            // the message is sent.
            notificationService.notifyLevelUp(player, result.getNewLevel());
        }
    }
    
    /**
     * Calculate required XP for a level
     */
    public long calculateRequiredXP(long level) {
        return calculationService.calculateRequiredXP(level);
    }
    
    // ===== FORMATTING METHODS =====
    
    /**
     * Get formatted level tag for a player
     */
    public String getLevelTag(Player player) {
        // Loads the player's data into the cache if absent, which may also create their file.
        long level = getLevel(player);
        return formatter.formatLevelTag(level);
    }
    
    /**
     * Get formatted level tag for a specific level
     */
    public String getLevelTag(long level) {
        return formatter.formatLevelTag(level);
    }
    
    /**
     * Create progress bar for current level progress
     */
    public String makeProgressBar(double currentExp, double requiredExp) {
        // Takes doubles, so callers can pass the long experience values directly.
        return formatter.createProgressBar(currentExp, requiredExp);
    }
    
    // ===== LIFECYCLE METHODS =====
    
    /**
     * Unload player data from the caches
     */
    public void unloadPlayerData(Player player) {
        repository.unloadPlayerData(player);
    }
    
    /**
     * Save all cached data
     */
    public void saveAllPlayerData() {
        repository.saveAllData();
    }
    
    // ===== ADVANCED ACCESS =====
    
    /**
     * Get direct access to player level data
     */
    public PlayerLevelData getPlayerData(Player player) {
        // The returned object is immutable; changes must go through the setters above to be
        // persisted.
        return repository.getPlayerData(player);
    }
}
