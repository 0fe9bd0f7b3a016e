/*
 * Loads daily, weekly and event missions from missions/missions.yml and per-player progress from
 * missions/missions_data.yml into in-memory maps, then keeps them current while the server runs.
 * Game code reports actions through the add* methods, which all lead into updateMissionProgress.
 * That method adds the amount to each matching unfinished mission, marks it done when its target
 * is reached and grants rewards: console commands for daily and weekly missions, cosmetics for
 * event missions. Two repeating scheduler tasks reset elapsed daily and weekly progress, drop
 * ended events and load newly active ones. Progress reaches disk only through savePlayerData,
 * which shutdown calls.
 */
package com.gartenix.islightt.bedwars.mission;

import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.events.EventManager;
import com.gartenix.islightt.bedwars.events.EventType;
import com.gartenix.islightt.bedwars.menus.MenuMissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.plugin.NPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Gerenciador de missões com suporte a missões de eventos.
 */
public class MissionManager {

    private final NPlugin plugin;
    /**
     * Missions keyed by their YAML key under "daily". Filled once at construction and read by
     * updateMissionProgress.
     */
    private final Map<String, Mission> dailyMissions;
    private final Map<String, Mission> weeklyMissions;
    /**
     * Event missions grouped by event, each keyed by its YAML key. An entry is added when an event
     * is found active at load or check time, and removed by checkAndUpdateEvents once it is no
     * longer active, so the key set is what getActiveEventTypes reports.
     */
    private final Map<EventType, Map<String, Mission>> eventMissions;
    /**
     * Concurrent map holding every player read from disk plus any created on first access through
     * getPlayerData's computeIfAbsent.
     */
    private final Map<UUID, PlayerMissionData> playerData;

    // Eventos
    private final EventManager eventManager;

    // Arquivos de configuração
    private File missionsConfigFile;
    private File playerDataFile;
    /**
     * Parsed YAML views of the two files. missionsConfig is written back when an event expires,
     * and playerDataConfig on each savePlayerData.
     */
    private FileConfiguration missionsConfig;
    private FileConfiguration playerDataConfig;

    /**
     * Order matters: the configs must be parsed before the two load methods read them, and
     * eventManager must be set before loadMissions asks which events are active. The tasks start
     * last, so their first runs see filled maps.
     */
    public MissionManager(NPlugin plugin) {
        this.plugin = plugin;
        this.dailyMissions = new HashMap<>();
        this.weeklyMissions = new HashMap<>();
        this.eventMissions = new HashMap<>();
        this.playerData = new ConcurrentHashMap<>();
        this.eventManager = EventManager.getInstance();

        setupFiles();
        loadMissions();
        loadPlayerData();
        startResetTask();
        startEventCheckTask();
    }

    /**
     * Ensures the missions folder and both YAML files exist before parsing them. A file that is
     * empty yields a configuration with no sections, so the loaders find null sections and load
     * nothing.
     */
    private void setupFiles() {
        File missionsFolder = new File(plugin.getDataFolder(), "missions");
        if (!missionsFolder.exists()) {
            missionsFolder.mkdirs();
            plugin.getLogger().info("Pasta 'missions' criada em: " + missionsFolder.getAbsolutePath());
        }

        missionsConfigFile = new File(missionsFolder, "missions.yml");
        if (!missionsConfigFile.exists()) {
            try {
                // saveResource writes the bundled missions.yml into the data folder root rather
                // than missions/, so it is moved afterwards. If the jar has no such resource,
                // Bukkit throws IllegalArgumentException and the catch below creates an empty file
                // instead.
                plugin.saveResource("missions.yml", false);
                File originalFile = new File(plugin.getDataFolder(), "missions.yml");
                if (originalFile.exists()) {
                    originalFile.renameTo(missionsConfigFile);
                }
            } catch (Exception e) {
                try {
                    missionsConfigFile.createNewFile();
                    plugin.getLogger().info("Arquivo missions.yml criado em: " + missionsConfigFile.getAbsolutePath());
                } catch (IOException ex) {
                    plugin.getLogger().severe("Erro ao criar arquivo missions.yml: " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }
        // Parsed even if creation failed; the loaders then simply find no sections.
        missionsConfig = YamlConfiguration.loadConfiguration(missionsConfigFile);

        playerDataFile = new File(missionsFolder, "missions_data.yml");
        if (!playerDataFile.exists()) {
            try {
                playerDataFile.createNewFile();
                plugin.getLogger().info("Arquivo missions_data.yml criado em: " + playerDataFile.getAbsolutePath());
            } catch (IOException e) {
                plugin.getLogger().severe("Erro ao criar arquivo missions_data.yml: " + e.getMessage());
                e.printStackTrace();
            }
        }
        playerDataConfig = YamlConfiguration.loadConfiguration(playerDataFile);
    }

    /**
     * Each child key under "daily" or "weekly" becomes a mission id. Entries that fail to parse
     * come back null and are left out, so one bad entry does not stop the rest.
     */
    private void loadMissions() {
        // Carregar missões diárias
        ConfigurationSection dailySection = missionsConfig.getConfigurationSection("daily");
        if (dailySection != null) {
            for (String key : dailySection.getKeys(false)) {
                Mission mission = loadMissionFromConfig(key, dailySection.getConfigurationSection(key), MissionType.DAILY);
                if (mission != null) {
                    dailyMissions.put(key, mission);
                }
            }
        }

        // Carregar missões semanais
        ConfigurationSection weeklySection = missionsConfig.getConfigurationSection("weekly");
        if (weeklySection != null) {
            for (String key : weeklySection.getKeys(false)) {
                Mission mission = loadMissionFromConfig(key, weeklySection.getConfigurationSection(key), MissionType.WEEKLY);
                if (mission != null) {
                    weeklyMissions.put(key, mission);
                }
            }
        }

        // Carregar missões de eventos
        ConfigurationSection eventsSection = missionsConfig.getConfigurationSection("events");
        if (eventsSection != null) {
            for (String eventName : eventsSection.getKeys(false)) {
                try {
                    // The key is uppercased before matching an EventType constant, so any letter
                    // case works here. An unknown name throws IllegalArgumentException, which the
                    // catch logs before moving to the next event.
                    EventType eventType = EventType.valueOf(eventName.toUpperCase());

                    // Verificar se o evento está ativo
                    if (eventManager.isEventActive(eventType)) {
                        ConfigurationSection eventSection = eventsSection.getConfigurationSection(eventName);
                        if (eventSection != null) {
                            Map<String, Mission> missions = new HashMap<>();
                            for (String missionKey : eventSection.getKeys(false)) {
                                Mission mission = loadEventMissionFromConfig(missionKey,
                                        eventSection.getConfigurationSection(missionKey), eventType);
                                if (mission != null) {
                                    missions.put(missionKey, mission);
                                    // Each loaded mission key is also registered with the
                                    // EventManager under its event.
                                    eventManager.addEventMission(eventType, missionKey);
                                }
                            }
                            // Stored even when no mission parsed, so the event counts in the log
                            // and checkAndUpdateEvents will not try to load it again while it
                            // stays active.
                            eventMissions.put(eventType, missions);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Tipo de evento inválido: " + eventName);
                }
            }
        }

        plugin.getLogger().info("Carregadas " + dailyMissions.size() + " missões diárias, " +
                weeklyMissions.size() + " missões semanais e " + eventMissions.size() + " eventos com missões.");
    }

    /**
     * Missing keys fall back to defaults: category KILLS, target 1, icon BARRIER. Category and
     * icon are uppercased and resolved with valueOf, so "kills" works. An unknown name throws, and
     * the catch turns that into a warning and a null return.
     */
    private Mission loadMissionFromConfig(String id, ConfigurationSection section, MissionType type) {
        if (section == null) return null;

        try {
            String name = section.getString("name", "Missão sem nome");
            String categoryName = section.getString("category", "KILLS");
            MissionCategory category = MissionCategory.valueOf(categoryName.toUpperCase());
            String description = section.getString("description", "Missão sem descrição");
            // With the default target of 1, the mission completes on the first matching action.
            int target = section.getInt("target", 1);

            // getStringList gives an empty list when the key is absent. Only entries starting with
            // "/" are run later by completeMission.
            List<String> rewards = section.getStringList("rewards");

            String iconName = section.getString("icon", "BARRIER");
            Material icon = Material.valueOf(iconName.toUpperCase());

            return new Mission(id, name, type, category, description, target, rewards, icon);

        } catch (Exception e) {
            plugin.getLogger().warning("Erro ao carregar missão " + id + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Same parsing as loadMissionFromConfig, but the rewards are cosmetic ids and the mission is
     * built with the EventType instead of a MissionType.
     */
    private Mission loadEventMissionFromConfig(String id, ConfigurationSection section, EventType eventType) {
        if (section == null) return null;

        try {
            String name = section.getString("name", "Missão sem nome");

            String categoryName = section.getString("category", "KILLS");
            MissionCategory category = MissionCategory.valueOf(categoryName.toUpperCase());

            String description = section.getString("description", "Missão sem descrição");
            int target = section.getInt("target", 1);

            // Recompensas cosméticas
            List<Long> cosmeticRewards = getEventCosmeticRewards(eventType, section);

            String iconName = section.getString("icon", "BARRIER");
            Material icon = Material.valueOf(iconName.toUpperCase());

            return new Mission(id, name, eventType, category, description, target, cosmeticRewards, icon);

        } catch (Exception e) {
            plugin.getLogger().warning("Erro ao carregar missão de evento " + id + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Obtém recompensas cosméticas do evento.
     */
    private List<Long> getEventCosmeticRewards(EventType eventType, ConfigurationSection section) {
        // Ids listed under cosmetic_rewards take priority. Otherwise up to three of the event's
        // cosmetics are picked at random when the mission loads. For example, with five event
        // cosmetics the list is shuffled and the first three ids are kept; with two, both are
        // kept. A later load of the same event may therefore pick different ones.
        List<Long> cosmeticIds = new ArrayList<>();

        // Verificar se há recompensas específicas na configuração
        List<Long> configRewards = section.getLongList("cosmetic_rewards");
        if (configRewards != null && !configRewards.isEmpty()) {
            cosmeticIds.addAll(configRewards);
        } else {
            // Caso contrário, buscar cosméticos do evento
            List<Cosmetic> eventCosmetics = Cosmetic.listEventCosmetics(eventType);
            if (!eventCosmetics.isEmpty()) {
                // Pegar até 3 cosméticos aleatórios
                Collections.shuffle(eventCosmetics);
                int maxRewards = Math.min(3, eventCosmetics.size());
                for (int i = 0; i < maxRewards; i++) {
                    cosmeticIds.add(eventCosmetics.get(i).getId());
                }
            }
        }

        return cosmeticIds;
    }

    /**
     * Each key under "players" must parse as a UUID. A bad key or a failing load is logged and
     * skipped, and the remaining players still load. Each PlayerMissionData receives the whole
     * config and reads its own entries using its uuid.
     */
    private void loadPlayerData() {
        ConfigurationSection playersSection = playerDataConfig.getConfigurationSection("players");
        if (playersSection == null) return;

        for (String uuidString : playersSection.getKeys(false)) {
            try {
                UUID uuid = UUID.fromString(uuidString);
                PlayerMissionData data = new PlayerMissionData(uuid);
                data.loadFromConfig(playerDataConfig);
                playerData.put(uuid, data);
            } catch (Exception e) {
                plugin.getLogger().warning("Erro ao carregar dados do jogador " + uuidString + ": " + e.getMessage());
            }
        }

        plugin.getLogger().info("Carregados dados de " + playerData.size() + " jogadores.");
    }

    /**
     * Each player's data is written into the one shared config object, and the file is then saved
     * once. Entries in the config that no player object rewrites stay as they were. A failed save
     * is only logged, and the in-memory data is kept.
     */
    public void savePlayerData() {
        for (PlayerMissionData data : playerData.values()) {
            data.saveToConfig(playerDataConfig);
        }

        try {
            playerDataConfig.save(playerDataFile);
        } catch (IOException e) {
            plugin.getLogger().warning("Erro ao salvar dados dos jogadores: " + e.getMessage());
        }
    }

    /**
     * runTaskTimer runs on the main server thread, first after 1200 ticks and then every 1200
     * ticks, about one minute at 20 ticks per second. Resets are measured from each player's own
     * stored timestamp, not from a fixed hour of the day.
     */
    private void startResetTask() {
        // A cada minuto, verificam resets
        new BukkitRunnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // 24*60*60*1000 = 86,400,000 fits in int before widening; the weekly value is
                // computed in long as 604,800,000. A player whose last daily reset was at time T
                // passes the check at the first run at or after T + 86,400,000.
                long dayInMillis = 24 * 60 * 60 * 1000;
                long weekInMillis = 7 * dayInMillis;

                for (PlayerMissionData data : playerData.values()) {
                    // verificar reset diário
                    if (currentTime - data.getLastDailyReset() >= dayInMillis) {
                        data.resetDaily();
                    }

                    // verificar reset semanal
                    if (currentTime - data.getLastWeeklyReset() >= weekInMillis) {
                        data.resetWeekly();
                    }
                }
            }
        }.runTaskTimer(plugin, 20 * 60, 20 * 60);
    }

    /**
     * 20 * 300 = 6000 ticks, about five minutes, so an event's start or end is noticed up to that
     * long after it happens.
     */
    private void startEventCheckTask() {
        // verificar eventos a cada 5 minutos
        new BukkitRunnable() {
            @Override
            public void run() {
                checkAndUpdateEvents();
            }
        }.runTaskTimer(plugin, 20 * 300, 20 * 300);
    }

    /**
     * Ended events are removed first, then active events without an entry are loaded. Removal goes
     * through the iterator so the map can change during the loop without a
     * ConcurrentModificationException.
     */
    private void checkAndUpdateEvents() {
        // Verificar eventos expirados
        Iterator<Map.Entry<EventType, Map<String, Mission>>> iterator = eventMissions.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<EventType, Map<String, Mission>> entry = iterator.next();
            EventType eventType = entry.getKey();

            if (!eventManager.isEventActive(eventType)) {
                // Remover completamente as missões do evento do config
                removeEventMissionsFromConfig(eventType);

                // Limpar dados dos jogadores
                for (PlayerMissionData data : playerData.values()) {
                    // Every known player's data for this event is cleared, including players
                    // loaded from disk who are offline.
                    data.resetEvent(eventType);
                }

                // Remover do mapa de missões
                iterator.remove();

                plugin.getLogger().info("Evento " + eventType.name() + " removido - data expirada");
            }
        }

        // Carregar novos eventos ativos
        for (EventType eventType : EventType.values()) {
            if (eventManager.isEventActive(eventType) && !eventMissions.containsKey(eventType)) {
                loadEventMissions(eventType);
            }
        }
    }

    /**
     * Remove as missões de um evento específico do arquivo de configuração.
     */
    private void removeEventMissionsFromConfig(EventType eventType) {
        // The path uses the lowercase enum name. loadMissions accepts event keys in any case, but
        // this method and loadEventMissions match only a lowercase key.
        String eventPath = "events." + eventType.name().toLowerCase();
        missionsConfig.set(eventPath, null); // Isso remove a seção completa

        // Salvar alterações
        try {
            missionsConfig.save(missionsConfigFile);
        } catch (IOException e) {
            plugin.getLogger().warning("Erro ao remover missões do evento " + eventType.name() + ": " + e.getMessage());
        }
    }

    /**
     * Same loading as the event branch of loadMissions. When the section is missing, no entry is
     * stored, and the next check tries again.
     */
    private void loadEventMissions(EventType eventType) {
        ConfigurationSection eventSection = missionsConfig.getConfigurationSection("events." +
                eventType.name().toLowerCase());

        if (eventSection != null) {
            Map<String, Mission> missions = new HashMap<>();
            for (String missionKey : eventSection.getKeys(false)) {
                Mission mission = loadEventMissionFromConfig(missionKey,
                        eventSection.getConfigurationSection(missionKey), eventType);
                if (mission != null) {
                    missions.put(missionKey, mission);
                    eventManager.addEventMission(eventType, missionKey);
                }
            }
            eventMissions.put(eventType, missions);
            plugin.getLogger().info("Evento " + eventType.name() + " carregado com " + missions.size() + " missões");
        }
    }

    public PlayerMissionData getPlayerData(UUID playerId) {
        // Creates empty data on first access. That data is then reset, updated and saved like data
        // loaded from disk.
        return playerData.computeIfAbsent(playerId, PlayerMissionData::new);
    }

    public Map<String, Mission> getDailyMissions() {
        // The live maps are returned, not copies, so callers that change them change what the
        // manager uses.
        return dailyMissions;
    }

    public Map<String, Mission> getWeeklyMissions() {
        return weeklyMissions;
    }

    public Map<EventType, Map<String, Mission>> getEventMissions() {
        return eventMissions;
    }

    public Map<String, Mission> getEventMissions(EventType eventType) {
        // An event with no entry gets a new empty map that is not stored, so anything added to it
        // is lost.
        return eventMissions.getOrDefault(eventType, new HashMap<>());
    }

    public List<EventType> getActiveEventTypes() {
        // A copy of the keys at call time. Between checks it can differ from what eventManager
        // currently reports as active.
        return new ArrayList<>(eventMissions.keySet());
    }

    /**
     * Obtém o primeiro evento ativo atual.
     */
    private EventType getActiveEventType() {
        // Returns the first active event in EventType declaration order, or null when none is
        // active. When events overlap, only that first one receives the stat increments below.
        for (EventType eventType : EventType.values()) {
            if (eventManager.isEventActive(eventType)) {
                return eventType;
            }
        }
        return null;
    }

    // Métodos para eventos

    public void addEventKill(Player player) {
        // Does nothing at all when no event is active, not even daily or weekly progress.
        // Otherwise it bumps the "kills" stat and runs the same progress update as addKill, so
        // calling addKill as well for the same kill advances matching missions by 2.
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            data.addEventStat(activeEvent, "kills", 1);
            updateMissionProgress(player, MissionCategory.KILLS, 1);
        }
    }

    public void addEventBedDestroy(Player player) {
        // Same pattern as addEventKill, with the "beds" stat and the BEDS category.
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            data.addEventStat(activeEvent, "beds", 1);
            updateMissionProgress(player, MissionCategory.BEDS, 1);
        }
    }

    public void addEventWin(Player player) {
        // Same pattern, with the "wins" stat and the WINS category.
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            data.addEventStat(activeEvent, "wins", 1);
            updateMissionProgress(player, MissionCategory.WINS, 1);
        }
    }

    public void addEventGamePlayed(Player player) {
        // Same pattern, with the "games" stat and the GAMES category.
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            data.addEventStat(activeEvent, "games", 1);
            updateMissionProgress(player, MissionCategory.GAMES, 1);
        }
    }

    public void addEventBlocksPlaced(Player player, int amount) {
        // The amount goes unchanged to both the "blocks" stat and the BLOCKS mission progress.
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            data.addEventStat(activeEvent, "blocks", amount);
            updateMissionProgress(player, MissionCategory.BLOCKS, amount);
        }
    }

    // Getters para stats de eventos

    public int getEventKills(Player player) {
        // Reads the stat for the first active event only, and returns 0 when no event is active.
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            return data.getEventStat(activeEvent, "kills");
        }
        return 0;
    }

    public int getEventBedDestroys(Player player) {
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            return data.getEventStat(activeEvent, "beds");
        }
        return 0;
    }

    public int getEventWins(Player player) {
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            return data.getEventStat(activeEvent, "wins");
        }
        return 0;
    }

    public int getEventGamesPlayed(Player player) {
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            return data.getEventStat(activeEvent, "games");
        }
        return 0;
    }

    public int getEventBlocksPlaced(Player player) {
        EventType activeEvent = getActiveEventType();
        if (activeEvent != null) {
            PlayerMissionData data = getPlayerData(player.getUniqueId());
            return data.getEventStat(activeEvent, "blocks");
        }
        return 0;
    }

    // Getters específicos por tipo de evento

    public int getEventKills(Player player, EventType eventType) {
        // Unlike the single-argument getters, these do not check whether the event is active and
        // may create empty player data on demand.
        PlayerMissionData data = getPlayerData(player.getUniqueId());
        return data.getEventStat(eventType, "kills");
    }

    public int getEventBedDestroys(Player player, EventType eventType) {
        PlayerMissionData data = getPlayerData(player.getUniqueId());
        return data.getEventStat(eventType, "beds");
    }

    public int getEventWins(Player player, EventType eventType) {
        PlayerMissionData data = getPlayerData(player.getUniqueId());
        return data.getEventStat(eventType, "wins");
    }

    public int getEventGamesPlayed(Player player, EventType eventType) {
        PlayerMissionData data = getPlayerData(player.getUniqueId());
        return data.getEventStat(eventType, "games");
    }

    public int getEventBlocksPlaced(Player player, EventType eventType) {
        PlayerMissionData data = getPlayerData(player.getUniqueId());
        return data.getEventStat(eventType, "blocks");
    }

    // Métodos normais

    public void addKill(Player player) {
        // Advances daily, weekly and all loaded event missions, without touching the per-event
        // stats.
        updateMissionProgress(player, MissionCategory.KILLS, 1);
    }

    public void addBedDestroy(Player player) {
        updateMissionProgress(player, MissionCategory.BEDS, 1);
    }

    public void addWin(Player player) {
        updateMissionProgress(player, MissionCategory.WINS, 1);
    }

    public void addGamePlayed(Player player) {
        updateMissionProgress(player, MissionCategory.GAMES, 1);
    }

    public void addBlocksPlaced(Player player, int amount) {
        updateMissionProgress(player, MissionCategory.BLOCKS, amount);
    }

    /**
     * Goes through daily, weekly and then every loaded event's missions. Each unfinished mission
     * of the matching category gets the amount added; once the new total reaches the target, the
     * mission is marked completed and rewarded. For example, with target 10 and progress 8,
     * addBlocksPlaced(player, 5) stores 13, which is at least 10, so the mission completes. Stored
     * progress can exceed the target.
     */
    private void updateMissionProgress(Player player, MissionCategory category, int amount) {
        PlayerMissionData data = getPlayerData(player.getUniqueId());

        // atualizar missões diárias
        for (Mission mission : dailyMissions.values()) {
            // Skipping completed missions keeps a mission from being rewarded again until its
            // progress is reset.
            if (mission.getCategory() == category && !data.isCompleted(mission.getId(), MissionType.DAILY)) {
                int currentProgress = data.getProgress(mission.getId(), MissionType.DAILY);
                int newProgress = currentProgress + amount;
                data.setProgress(mission.getId(), MissionType.DAILY, newProgress);

                // verificar se completou
                if (newProgress >= mission.getTarget()) {
                    data.setCompleted(mission.getId(), MissionType.DAILY, true);
                    completeMission(player, mission);
                }
            }
        }

        // atualizar missões semanais
        for (Mission mission : weeklyMissions.values()) {
            if (mission.getCategory() == category && !data.isCompleted(mission.getId(), MissionType.WEEKLY)) {
                int currentProgress = data.getProgress(mission.getId(), MissionType.WEEKLY);
                int newProgress = currentProgress + amount;
                data.setProgress(mission.getId(), MissionType.WEEKLY, newProgress);

                // verificar se completou
                if (newProgress >= mission.getTarget()) {
                    data.setCompleted(mission.getId(), MissionType.WEEKLY, true);
                    completeMission(player, mission);
                }
            }
        }

        // atualizar missões de eventos ativos
        for (Map.Entry<EventType, Map<String, Mission>> eventEntry : eventMissions.entrySet()) {
            EventType eventType = eventEntry.getKey();
            Map<String, Mission> missions = eventEntry.getValue();

            for (Mission mission : missions.values()) {
                if (mission.getCategory() == category && !data.isCompleted(mission.getId(), MissionType.EVENT, eventType)) {
                    int currentProgress = data.getProgress(mission.getId(), MissionType.EVENT, eventType);
                    int newProgress = currentProgress + amount;
                    data.setProgress(mission.getId(), MissionType.EVENT, newProgress, eventType);

                    // verificar se completou
                    if (newProgress >= mission.getTarget()) {
                        data.setCompleted(mission.getId(), MissionType.EVENT, true, eventType);
                        completeMission(player, mission);

                        // verificar se completou todas as missões do evento
                        if (data.hasCompletedAllEventMissions(eventType, missions)) {
                            completeAllEventMissions(player, eventType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the completion messages, then grants rewards by kind. Event missions give each listed
     * cosmetic id. Other missions run each reward starting with "/" as a console command with the
     * slash removed and {player} replaced, so "/eco give {player} 100" runs "eco give Player1 100"
     * for a player named Player1. Entries without a leading slash are ignored.
     */
    private void completeMission(Player player, Mission mission) {
        String typeText = getTypeText(mission);
        player.sendMessage("§a§l✓ MISSÃO COMPLETA!");
        player.sendMessage("§7Você completou a missão " + typeText + ": §f" + mission.getDescription());

        // Processar recompensas
        if (mission.isEventMission()) {
            // Recompensas cosméticas de evento
            if (mission.getCosmeticRewards() != null) {
                for (Long cosmeticId : mission.getCosmeticRewards()) {
                    giveCosmeticReward(player, cosmeticId);
                }
            }
        } else {
            // Recompensas normais (comandos)
            if (mission.getRewards() != null) {
                for (String reward : mission.getRewards()) {
                    if (reward.startsWith("/")) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                                reward.substring(1).replace("{player}", player.getName()));
                    }
                }
            }
        }
    }

    private void completeAllEventMissions(Player player, EventType eventType) {
        // Sends the completion messages, then grants one random cosmetic from the event's pool
        // through giveSpecialEventReward.
        player.sendMessage("§a§l✓ EVENTO COMPLETO!");
        player.sendMessage("§7Você completou todas as missões do evento §f" +
                eventType.getColoredName() + "§7!");
        player.sendMessage("§7Parabéns! Você recebeu uma recompensa especial!");

        // Dar recompensa especial (cosmético)
        giveSpecialEventReward(player, eventType);
    }

    /**
     * Dar uma recompensa cosmética ao jogador.
     */
    private void giveCosmeticReward(Player player, Long cosmeticId) {
        // Nothing is granted when the profile lookup by player name returns null. An id that is
        // already owned only produces a notice. An unknown id is logged as a warning.
        Cosmetic cosmetic = Cosmetic.findById(Cosmetic.class, cosmeticId);

        if (cosmetic != null) {
            Profile profile = Profile.getProfile(player.getName());
            if (profile != null) {
                if (!cosmetic.has(profile)) {
                    cosmetic.give(profile);
                    player.sendMessage("§a§l+ §fVocê recebeu o cosmético: §e" + cosmetic.getName());

                    // se for cosmético de evento, marcar a missão do evento como concluída
                    if (cosmetic.isEventCosmetic()) {
                        // For an event cosmetic, the EventManager also marks the player's mission
                        // done for the cosmetic's own event, which can differ from the mission's
                        // event.
                        eventManager.markEventMissionCompleted(player.getUniqueId(), cosmetic.getEventType());
                    }
                } else {
                    player.sendMessage("§e§lℹ §fVocê já possui este cosmético!");
                }
            }
        } else {
            plugin.getLogger().warning("Cosmético com ID " + cosmeticId + " não encontrado!");
        }
    }

    /**
     * Dar recompensa especial por completar todas as missões do evento.
     */
    private void giveSpecialEventReward(Player player, EventType eventType) {
        // buscar cosméticos especiais do evento
        List<Cosmetic> specialCosmetics = Cosmetic.listEventCosmetics(eventType);

        // Rarity is compared by enum constant name. When any EPICO or LENDARIO cosmetic exists,
        // the pick comes only from those; otherwise it comes from the whole list. For example,
        // with four event cosmetics of which one is LENDARIO, that one is always chosen. If the
        // player already owns the pick, they get only the notice from giveCosmeticReward.
        if (!specialCosmetics.isEmpty()) {
            // Dar um cosmético épico ou lendário aleatório como recompensa principal
            List<Cosmetic> epicOrLegendary = specialCosmetics.stream()
                    .filter(cosmetic -> cosmetic.getRarity() != null &&
                            (cosmetic.getRarity().name().equals("EPICO") ||
                                    cosmetic.getRarity().name().equals("LENDARIO")))
                    .collect(ArrayList::new, ArrayList::add, ArrayList::addAll);

            if (!epicOrLegendary.isEmpty()) {
                Cosmetic specialCosmetic = epicOrLegendary.get(new Random().nextInt(epicOrLegendary.size()));
                giveCosmeticReward(player, specialCosmetic.getId());
            } else {
                // se não houver cosméticos épicos ou lendários, dar um aleatório
                Cosmetic randomCosmetic = specialCosmetics.get(new Random().nextInt(specialCosmetics.size()));
                giveCosmeticReward(player, randomCosmetic.getId());
            }
        } else {
            plugin.getLogger().warning("Nenhum cosmético especial encontrado para o evento " + eventType.name());
        }
    }

    /**
     * The event check comes first; any non-event mission that is not DAILY is labeled weekly.
     */
    private String getTypeText(Mission mission) {
        if (mission.isEventMission()) {
            return "do evento " + mission.getEventType().getColoredName();
        } else if (mission.getType() == MissionType.DAILY) {
            return "diária";
        } else {
            return "semanal";
        }
    }

    public void openMissionMenu(Player player) {
        try {
            // Returning early here means player is never null inside the catch below, so
            // player.getName() there is reached only for a real player.
            if (player == null || !player.isOnline()) {
                Bukkit.getLogger().warning("Tentativa de abrir menu de missões com player nulo ou offline.");
                return;
            }
            // Any exception raised while building or opening the menu is logged rather than thrown
            // to the caller.
            new MenuMissions(player, this).open();
        } catch (Exception e) {
            plugin.getLogger().severe("Erro ao abrir menu de missões para " + player.getName() + ": " + e.getMessage());
        }
    }

    public void shutdown() {
        // Writes all in-memory player progress to missions_data.yml. In this class, progress
        // reaches disk only through savePlayerData.
        savePlayerData();
    }
}
