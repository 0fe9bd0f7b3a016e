/*
 * Holds one player's mission state: progress counts and completed flags per mission for daily and
 * weekly missions, the same grouped by event for EVENT missions, and free-form counters per event.
 * Event-keyed maps use the id string from EventManager rather than the EventType itself. The
 * generic get/set methods branch on MissionType and ignore EVENT calls that lack an EventType.
 * saveToConfig and loadFromConfig share one layout under "players.<uuid>". Loading adds to
 * whatever the maps already hold rather than clearing them first.
 */
package com.gartenix.islightt.bedwars.mission;

import com.gartenix.islightt.bedwars.events.EventManager;
import com.gartenix.islightt.bedwars.events.EventType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class PlayerMissionData {
    private final UUID playerId;
    /**
     * The getters below return these live maps, so a caller's changes alter this object's state
     * directly and are written by the next saveToConfig.
     */
    private final Map<String, Integer> dailyProgress; // <missionId, progress>
    private final Map<String, Integer> weeklyProgress; // <missionId, progress>
    private final Map<String, Boolean> dailyCompleted; // <missionId, completed>
    private final Map<String, Boolean> weeklyCompleted; // <missionId, completed>

    // Các trường cho EVENT missions
    private final Map<String, Map<String, Integer>> eventProgress; // <eventId, Map<missionId, progress>>
    private final Map<String, Map<String, Boolean>> eventCompleted; // <eventId, Map<missionId, completed>>
    /**
     * Unlike progress and completion, these counters are not cleared by resetEvent, so they
     * persist across event resets until overwritten with setEventStat.
     */
    private final Map<String, Map<String, Integer>> eventStats; // <eventId, Map<statType, value>>

    /**
     * Both start at construction time, so a player with no saved data counts as just reset;
     * loadFromConfig overwrites them when the file has values.
     */
    private long lastDailyReset; // Thời gian reset hàng ngày lần cuối (timestamp)
    private long lastWeeklyReset; // Thời gian reset hàng tuần lần cuối (timestamp)

    public PlayerMissionData(UUID playerId) {
        this.playerId = playerId;
        this.dailyProgress = new HashMap<>();
        this.weeklyProgress = new HashMap<>();
        this.dailyCompleted = new HashMap<>();
        this.weeklyCompleted = new HashMap<>();

        // Khởi tạo các map cho EVENT missions
        this.eventProgress = new HashMap<>();
        this.eventCompleted = new HashMap<>();
        this.eventStats = new HashMap<>(); // Khởi tạo eventStats

        this.lastDailyReset = System.currentTimeMillis();
        this.lastWeeklyReset = System.currentTimeMillis();
    }

    public UUID getPlayerId() {
        return playerId;
    }

    /**
     * Returns the backing map itself, not a copy; the other map getters behave the same way.
     */
    public Map<String, Integer> getDailyProgress() {
        return dailyProgress;
    }

    public Map<String, Integer> getWeeklyProgress() {
        return weeklyProgress;
    }

    public Map<String, Boolean> getDailyCompleted() {
        return dailyCompleted;
    }

    public Map<String, Boolean> getWeeklyCompleted() {
        return weeklyCompleted;
    }

    // Các getter cho EVENT missions
    public Map<String, Map<String, Integer>> getEventProgress() {
        return eventProgress;
    }

    public Map<String, Map<String, Boolean>> getEventCompleted() {
        return eventCompleted;
    }

    public Map<String, Map<String, Integer>> getEventStats() {
        return eventStats;
    }

    public long getLastDailyReset() {
        return lastDailyReset;
    }

    public long getLastWeeklyReset() {
        return lastWeeklyReset;
    }

    public void setLastDailyReset(long lastDailyReset) {
        this.lastDailyReset = lastDailyReset;
    }

    public void setLastWeeklyReset(long lastWeeklyReset) {
        this.lastWeeklyReset = lastWeeklyReset;
    }

    /**
     * Adds to the stored value or inserts the amount if there is none, e.g. a stored 3 plus 2
     * becomes 5; a negative amount lowers the counter.
     */
    public void addEventStat(EventType eventType, String statType, int amount) {
        String eventId = getEventId(eventType);
        eventStats.computeIfAbsent(eventId, k -> new HashMap<>())
                .merge(statType, amount, Integer::sum);
    }

    public int getEventStat(EventType eventType, String statType) {
        String eventId = getEventId(eventType);
        // The fallback empty map stops a null lookup for an unknown event, and since nothing is
        // stored, reading never creates entries; a missing stat reads as 0.
        return eventStats.getOrDefault(eventId, new HashMap<>()).getOrDefault(statType, 0);
    }

    /**
     * Overwrites the counter outright, whereas addEventStat accumulates into it.
     */
    public void setEventStat(EventType eventType, String statType, int value) {
        String eventId = getEventId(eventType);
        eventStats.computeIfAbsent(eventId, k -> new HashMap<>())
                .put(statType, value);
    }

    /**
     * Passes a null EventType, so for an EVENT mission this overload always returns 0.
     */
    public int getProgress(String missionId, MissionType type) {
        return getProgress(missionId, type, null); // Gọi phiên bản với EventType = null
    }

    /**
     * Unrecorded missions read as 0 in every branch, so callers cannot tell "never started" apart
     * from "progress 0".
     */
    public int getProgress(String missionId, MissionType type, EventType eventType) {
        if (type == MissionType.DAILY) {
            return dailyProgress.getOrDefault(missionId, 0);
        } else if (type == MissionType.WEEKLY) {
            return weeklyProgress.getOrDefault(missionId, 0);
        } else if (type == MissionType.EVENT && eventType != null) {
            String eventId = getEventId(eventType);
            return eventProgress.getOrDefault(eventId, new HashMap<>()).getOrDefault(missionId, 0);
        }
        return 0;
    }

    /**
     * With a null EventType, an EVENT write through this overload is dropped without any error.
     */
    public void setProgress(String missionId, MissionType type, int progress) {
        setProgress(missionId, type, progress, null); // Gọi phiên bản với EventType = null
    }

    public void setProgress(String missionId, MissionType type, int progress, EventType eventType) {
        if (type == MissionType.DAILY) {
            dailyProgress.put(missionId, progress);
        } else if (type == MissionType.WEEKLY) {
            weeklyProgress.put(missionId, progress);
        } else if (type == MissionType.EVENT && eventType != null) {
            String eventId = getEventId(eventType);
            eventProgress.computeIfAbsent(eventId, k -> new HashMap<>()).put(missionId, progress);
        }
    }

    /**
     * Like the two-argument getProgress, an EVENT mission checked here always reads false.
     */
    public boolean isCompleted(String missionId, MissionType type) {
        return isCompleted(missionId, type, null); // Gọi phiên bản với EventType = null
    }

    /**
     * Missing entries default to false, so a mission counts as completed only after an explicit
     * setCompleted(..., true).
     */
    public boolean isCompleted(String missionId, MissionType type, EventType eventType) {
        if (type == MissionType.DAILY) {
            return dailyCompleted.getOrDefault(missionId, false);
        } else if (type == MissionType.WEEKLY) {
            return weeklyCompleted.getOrDefault(missionId, false);
        } else if (type == MissionType.EVENT && eventType != null) {
            String eventId = getEventId(eventType);
            return eventCompleted.getOrDefault(eventId, new HashMap<>()).getOrDefault(missionId, false);
        }
        return false;
    }

    /**
     * EVENT completions set through this overload are discarded, because the EventType passed on
     * is null.
     */
    public void setCompleted(String missionId, MissionType type, boolean completed) {
        setCompleted(missionId, type, completed, null); // Gọi phiên bản với EventType = null
    }

    public void setCompleted(String missionId, MissionType type, boolean completed, EventType eventType) {
        if (type == MissionType.DAILY) {
            dailyCompleted.put(missionId, completed);
        } else if (type == MissionType.WEEKLY) {
            weeklyCompleted.put(missionId, completed);
        } else if (type == MissionType.EVENT && eventType != null) {
            String eventId = getEventId(eventType);
            eventCompleted.computeIfAbsent(eventId, k -> new HashMap<>()).put(missionId, completed);
        }
    }

    /**
     * Clears both daily maps and stamps the current time; deciding when a reset is due is left to
     * callers, which can compare against getLastDailyReset.
     */
    public void resetDaily() {
        dailyProgress.clear();
        dailyCompleted.clear();
        lastDailyReset = System.currentTimeMillis();
    }

    /**
     * Same as resetDaily for the weekly maps and timestamp.
     */
    public void resetWeekly() {
        weeklyProgress.clear();
        weeklyCompleted.clear();
        lastWeeklyReset = System.currentTimeMillis();
    }

    // Reset nhiệm vụ sự kiện
    public void resetEvent(EventType eventType) {
        // Removes only this event's progress and completion; eventStats is left as it is.
        String eventId = getEventId(eventType);
        eventProgress.remove(eventId);
        eventCompleted.remove(eventId);
    }

    // Kiểm tra xem đã hoàn thành tất cả nhiệm vụ sự kiện hay chưa
    public boolean hasCompletedAllEventMissions(EventType eventType, Map<String, Mission> eventMissions) {
        String eventId = getEventId(eventType);
        Map<String, Boolean> completed = eventCompleted.get(eventId);
        if (completed == null) {
            return false;
        }

        for (String missionId : eventMissions.keySet()) {
            if (!completed.getOrDefault(missionId, false)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Writes every entry under "players.<uuid>", with each mission or stat id as a path segment.
     * The section is cleared first, so entries that a reset removed are not kept from the file.
     */
    public void saveToConfig(FileConfiguration config) {
        // The player's UUID string is the section key; loadFromConfig builds the same path, so
        // both methods must stay in step.
        String path = "players." + playerId.toString();
        config.set(path, null);

        // Save daily progress
        for (Map.Entry<String, Integer> entry : dailyProgress.entrySet()) {
            config.set(path + ".daily.progress." + entry.getKey(), entry.getValue());
        }

        // Save daily completed
        for (Map.Entry<String, Boolean> entry : dailyCompleted.entrySet()) {
            config.set(path + ".daily.completed." + entry.getKey(), entry.getValue());
        }

        // Save weekly progress
        for (Map.Entry<String, Integer> entry : weeklyProgress.entrySet()) {
            config.set(path + ".weekly.progress." + entry.getKey(), entry.getValue());
        }

        // Save weekly completed
        for (Map.Entry<String, Boolean> entry : weeklyCompleted.entrySet()) {
            config.set(path + ".weekly.completed." + entry.getKey(), entry.getValue());
        }

        // Save event progress
        for (Map.Entry<String, Map<String, Integer>> eventEntry : eventProgress.entrySet()) {
            String eventId = eventEntry.getKey();
            for (Map.Entry<String, Integer> progressEntry : eventEntry.getValue().entrySet()) {
                config.set(path + ".events." + eventId + ".progress." + progressEntry.getKey(), progressEntry.getValue());
            }
        }

        // Save event completed
        for (Map.Entry<String, Map<String, Boolean>> eventEntry : eventCompleted.entrySet()) {
            String eventId = eventEntry.getKey();
            for (Map.Entry<String, Boolean> completedEntry : eventEntry.getValue().entrySet()) {
                config.set(path + ".events." + eventId + ".completed." + completedEntry.getKey(), completedEntry.getValue());
            }
        }

        // Save event stats
        for (Map.Entry<String, Map<String, Integer>> eventEntry : eventStats.entrySet()) {
            String eventId = eventEntry.getKey();
            for (Map.Entry<String, Integer> statEntry : eventEntry.getValue().entrySet()) {
                config.set(path + ".events." + eventId + ".stats." + statEntry.getKey(), statEntry.getValue());
            }
        }

        // Save last reset times
        config.set(path + ".lastDailyReset", lastDailyReset);
        config.set(path + ".lastWeeklyReset", lastWeeklyReset);
    }

    /**
     * Entries are put into the existing maps, so loading into an object that already holds data
     * keeps any ids the file lacks.
     */
    public void loadFromConfig(FileConfiguration config) {
        String path = "players." + playerId.toString();

        ConfigurationSection playerSection = config.getConfigurationSection(path);
        // With no saved section, the fields keep their current contents and the constructor's
        // timestamps.
        if (playerSection == null) {
            return;
        }

        // Load daily progress
        ConfigurationSection dailyProgressSection = playerSection.getConfigurationSection("daily.progress");
        if (dailyProgressSection != null) {
            // getKeys(false) lists only direct children, i.e. the mission ids under this section.
            for (String missionId : dailyProgressSection.getKeys(false)) {
                // getInt yields 0 for a missing or non-numeric value, and getBoolean below yields
                // false in the same case.
                dailyProgress.put(missionId, dailyProgressSection.getInt(missionId));
            }
        }

        // Load daily completed
        ConfigurationSection dailyCompletedSection = playerSection.getConfigurationSection("daily.completed");
        if (dailyCompletedSection != null) {
            for (String missionId : dailyCompletedSection.getKeys(false)) {
                dailyCompleted.put(missionId, dailyCompletedSection.getBoolean(missionId));
            }
        }

        // Load weekly progress
        ConfigurationSection weeklyProgressSection = playerSection.getConfigurationSection("weekly.progress");
        if (weeklyProgressSection != null) {
            for (String missionId : weeklyProgressSection.getKeys(false)) {
                weeklyProgress.put(missionId, weeklyProgressSection.getInt(missionId));
            }
        }

        // Load weekly completed
        ConfigurationSection weeklyCompletedSection = playerSection.getConfigurationSection("weekly.completed");
        if (weeklyCompletedSection != null) {
            for (String missionId : weeklyCompletedSection.getKeys(false)) {
                weeklyCompleted.put(missionId, weeklyCompletedSection.getBoolean(missionId));
            }
        }

        // Load event data
        ConfigurationSection eventsSection = playerSection.getConfigurationSection("events");
        if (eventsSection != null) {
            // Event ids are taken from the file as written, not recomputed through EventManager,
            // so saved data matches only if getEventId still returns the same string for that
            // event.
            for (String eventId : eventsSection.getKeys(false)) {
                ConfigurationSection eventSection = eventsSection.getConfigurationSection(eventId);
                if (eventSection != null) {
                    // Load event progress
                    ConfigurationSection progressSection = eventSection.getConfigurationSection("progress");
                    if (progressSection != null) {
                        Map<String, Integer> progress = new HashMap<>();
                        for (String missionId : progressSection.getKeys(false)) {
                            progress.put(missionId, progressSection.getInt(missionId));
                        }
                        // Replaces the whole map for this event id instead of merging with what is
                        // in memory, unlike the daily and weekly loads above.
                        eventProgress.put(eventId, progress);
                    }

                    // Load event completed
                    ConfigurationSection completedSection = eventSection.getConfigurationSection("completed");
                    if (completedSection != null) {
                        Map<String, Boolean> completed = new HashMap<>();
                        for (String missionId : completedSection.getKeys(false)) {
                            completed.put(missionId, completedSection.getBoolean(missionId));
                        }
                        eventCompleted.put(eventId, completed);
                    }

                    // Load event stats
                    ConfigurationSection statsSection = eventSection.getConfigurationSection("stats");
                    if (statsSection != null) {
                        Map<String, Integer> stats = new HashMap<>();
                        for (String statType : statsSection.getKeys(false)) {
                            stats.put(statType, statsSection.getInt(statType));
                        }
                        eventStats.put(eventId, stats);
                    }
                }
            }
        }

        // Load last reset times
        lastDailyReset = playerSection.getLong("lastDailyReset", System.currentTimeMillis());
        lastWeeklyReset = playerSection.getLong("lastWeeklyReset", System.currentTimeMillis());
    }

    // Tạo ID sự kiện với định dạng thống nhất
    private String getEventId(EventType eventType) {
        return EventManager.getInstance().getEventId(eventType);
    }
}
