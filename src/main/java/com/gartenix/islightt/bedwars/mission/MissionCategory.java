/*
 * Lists the mission categories, each pairing a Portuguese display label with a § color code for
 * chat text.
 */
package com.gartenix.islightt.bedwars.mission;

public enum MissionCategory {
    KILLS("Eliminações", "§c"),
    BEDS("Camas", "§6"),
    WINS("Vitórias", "§a"),
    GAMES("Partidas", "§b"),
    BLOCKS("Blocos", "§e");
    
    private final String displayName;
    /**
     * Holds a § formatting prefix, such as "§c" for KILLS.
     */
    private final String color;
    
    MissionCategory(String displayName, String color) {
        this.displayName = displayName;
        this.color = color;
    }
    
    public String getDisplayName() { return displayName; }
    public String getColor() { return color; }
}
