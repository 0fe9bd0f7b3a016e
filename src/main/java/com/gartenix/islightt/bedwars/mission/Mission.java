/*
 * Describes one mission in one of two shapes: a regular mission with string rewards, or an event
 * mission tied to an EventType with a list of numeric cosmetic rewards. Each constructor fills one
 * reward list and leaves the other null. All fields are final, and the lists are stored as passed
 * in.
 */
package com.gartenix.islightt.bedwars.mission;

import com.gartenix.islightt.bedwars.events.EventType;

import java.util.List;

import org.bukkit.Material;

public class Mission {
    
    private final String id;
    private final String name;
    private final MissionType type;
    private final MissionCategory category;
    private final String description;
    private final int target;
    private final List<String> rewards;
    private final Material icon;
    
    /**
     * Only the event constructor sets these two fields; for regular missions they are null, just
     * as rewards is null for event missions.
     */
    private final EventType eventType;
    private final List<Long> cosmeticRewards;
    
    public Mission(String id, String name, MissionType type, MissionCategory category, 
                   String description, int target, List<String> rewards, Material icon) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.category = category;
        this.description = description;
        this.target = target;
        this.rewards = rewards;
        this.icon = icon;
        this.eventType = null;
        this.cosmeticRewards = null;
    }
    
    /**
     * Type is always forced to MissionType.EVENT here; eventType says which event it belongs to.
     */
    public Mission(String id, String name, EventType eventType, MissionCategory category,
                   String description, int target, List<Long> cosmeticRewards, Material icon) {
        this.id = id;
        this.name = name;
        this.type = MissionType.EVENT;
        this.category = category;
        this.description = description;
        this.target = target;
        this.rewards = null;
        this.icon = icon;
        this.eventType = eventType;
        this.cosmeticRewards = cosmeticRewards;
    }
    
    public String getId() { return id; }
    public String getName() { return name; }
    public MissionType getType() { return type; }
    public MissionCategory getCategory() { return category; }
    public String getDescription() { return description; }
    public int getTarget() { return target; }
    public List<String> getRewards() { return rewards; }
    public Material getIcon() { return icon; }
    public EventType getEventType() { return eventType; }
    public List<Long> getCosmeticRewards() { return cosmeticRewards; }
    
    /**
     * Checks both conditions, so a mission built by the first constructor with MissionType.EVENT
     * still returns false because its eventType is null.
     */
    public boolean isEventMission() {
        return type == MissionType.EVENT && eventType != null;
    }
}
