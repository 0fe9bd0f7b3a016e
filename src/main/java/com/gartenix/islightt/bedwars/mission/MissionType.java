package com.gartenix.islightt.bedwars.mission;

import com.gartenix.islightt.bedwars.events.EventType;

public enum MissionType {
    DAILY,
    WEEKLY,
    EVENT; // Nhiệm vụ sự kiện

    private EventType eventType = null; // Chỉ dùng cho nhiệm vụ sự kiện

    public static MissionType fromEvent(EventType eventType) {
        MissionType missionType = EVENT;
        missionType.eventType = eventType;
        return missionType;
    }

    /**
     * Returns null unless fromEvent has set it; DAILY and WEEKLY never set it.
     */
    public EventType getEventType() {
        return eventType;
    }

    /**
     * True only for the EVENT constant.
     */
    public boolean isEvent() {
        return this == EVENT;
    }
}
