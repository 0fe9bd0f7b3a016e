/*
 * Stores each player's level and experience in a YAML file named after their UUID in a
 * "playerdata" folder, and caches the parsed config, the file path and an immutable level record
 * per UUID. Reads check the record cache first and only then parse the file. Writes update the
 * config and the record cache, then write the file at once. Unloading drops a player from all
 * three caches, and a bulk save rewrites every config that is still cached.
 */
package com.gartenix.islightt.bedwars.level.repository;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.level.model.PlayerLevelData;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Repository for player level data
 * Encapsulates all data access and persistence logic
 */
public class PlayerLevelRepository {

    /**
     * Both keys live in the same file; reads fall back to level 1 and experience 0 when a key is
     * missing.
     */
    private static final String LEVEL_PATH = "LootingCoreBedWars.level";
    private static final String EXP_PATH = "LootingCoreBedWars.exp";
    private static final long DEFAULT_LEVEL = 1L;
    private static final long DEFAULT_EXP = 0L;
    
    private final File dataFolder;
    /**
     * getOrCreateConfig fills configCache and fileCache together, and unloadPlayerData clears all
     * three maps for a UUID.
     */
    private final Map<UUID, FileConfiguration> configCache;
    private final Map<UUID, File> fileCache;
    private final Map<UUID, PlayerLevelData> dataCache;
    
    public PlayerLevelRepository() {
        this.dataFolder = new File(Main.getInstance().getDataFolder(), "playerdata");
        this.configCache = new ConcurrentHashMap<>();
        this.fileCache = new ConcurrentHashMap<>();
        this.dataCache = new ConcurrentHashMap<>();
        
        // Create data folder if it doesn't exist
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
    }
    
    /**
     * Gets player level data from cache or storage
     */
    public PlayerLevelData getPlayerData(Player player) {
        UUID uuid = player.getUniqueId();
        
        // Check cache first
        if (dataCache.containsKey(uuid)) {
            // A hit returns the same immutable record that was last saved or loaded, without
            // touching the file.
            return dataCache.get(uuid);
        }
        
        // Load from storage
        FileConfiguration config = getOrCreateConfig(uuid);
        long level = config.getLong(LEVEL_PATH, DEFAULT_LEVEL);
        long experience = config.getLong(EXP_PATH, DEFAULT_EXP);
        
        // The constructor clamps values, so a stored level of 0 is cached as 1; the file keeps the
        // raw value until the next save.
        PlayerLevelData data = new PlayerLevelData(uuid, level, experience);
        dataCache.put(uuid, data);
        
        return data;
    }
    
    /**
     * Saves player level data to cache and storage
     */
    public void savePlayerData(PlayerLevelData data) {
        UUID uuid = data.getPlayerId();
        // Every save writes the whole file to disk right away.
        FileConfiguration config = getOrCreateConfig(uuid);
        
        // Update config
        config.set(LEVEL_PATH, data.getLevel());
        config.set(EXP_PATH, data.getExperience());
        
        // Update cache
        dataCache.put(uuid, data);
        
        // Save to file
        saveConfigToFile(uuid, config);
    }
    
    /**
     * Removes player data from cache
     */
    public void unloadPlayerData(Player player) {
        UUID uuid = player.getUniqueId();
        // The next getPlayerData rereads the file, which already holds each change made through
        // savePlayerData.
        dataCache.remove(uuid);
        configCache.remove(uuid);
        fileCache.remove(uuid);
    }
    
    /**
     * Saves all cached data to storage
     */
    public void saveAllData() {
        // Players who were already unloaded are skipped, because only configs still in configCache
        // are saved.
        configCache.forEach((uuid, config) -> saveConfigToFile(uuid, config));
    }
    
    /**
     * Gets or creates a configuration for a player
     */
    private FileConfiguration getOrCreateConfig(UUID uuid) {
        if (!configCache.containsKey(uuid)) {
            File playerFile = new File(dataFolder, uuid.toString() + ".yml");
            FileConfiguration config = YamlConfiguration.loadConfiguration(playerFile);
            
            // Set default values if file doesn't exist
            if (!playerFile.exists()) {
                config.set(LEVEL_PATH, DEFAULT_LEVEL);
                config.set(EXP_PATH, DEFAULT_EXP);
                saveConfigToFile(uuid, config);
            }
            
            configCache.put(uuid, config);
            fileCache.put(uuid, playerFile);
        }
        
        return configCache.get(uuid);
    }
    
    /**
     * Saves configuration to file
     */
    private void saveConfigToFile(UUID uuid, FileConfiguration config) {
        File playerFile = fileCache.get(uuid);
        if (playerFile == null) {
            playerFile = new File(dataFolder, uuid.toString() + ".yml");
            fileCache.put(uuid, playerFile);
        }
        
        try {
            config.save(playerFile);
        } catch (IOException e) {
            // The error is only logged, so callers cannot tell the write failed, and the cache
            // keeps the new values.
            Main.getInstance().getLogger().severe("Erro ao salvar dados do jogador " + uuid + ": " + e.getMessage());
        }
    }
}
