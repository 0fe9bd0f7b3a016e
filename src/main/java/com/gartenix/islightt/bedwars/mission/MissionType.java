package com.gartenix.islightt.bedwars.mission;

import com.gartenix.islightt.bedwars.events.EventType;

public enum MissionType {
    DAILY,
    WEEKLY,
    EVENT; // Nhiệm vụ sự kiện

    private EventType eventType = null; // Chỉ dùng cho nhiệm vụ sự kiện

    /**
     * EVENT is one shared constant, so the event type is not stored on it; each Mission keeps its
     * own.
     */
    public static MissionType fromEvent(EventType eventType) {
        return EVENT;
    }

    /**
     * Always null: fromEvent stores no event type on the shared constant.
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
