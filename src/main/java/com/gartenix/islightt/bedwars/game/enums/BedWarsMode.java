/*
 * Lists the BedWars play modes, each with a display name, a stats key, an island count, players
 * per island, the game class and a cosmetic index. buildGame creates a game for a mode through
 * that class's constructor, and fromName finds a mode by its constant name.
 */
package com.gartenix.islightt.bedwars.game.enums;

import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.interfaces.LoadCallback;

import net.gartenix.islightt.reflection.Accessors;

public enum BedWarsMode {

    /**
     * Arguments are name, stats, islands, then size, so SOLO has 8 islands of 1 player and
     * QUARTETO 2 islands of 4.
     */
    SOLO("Solo", "1v1", 8, 1, BedWars.class, 1),
    DUPLA("Duplas", "2v2", 8, 2, BedWars.class, 1),
    QUARTETO("Quarteto", "4v4", 2, 4, BedWars.class, 1),
    DUELS("Duels", "1v1", 2, 1, BedWars.class, 1);

    private final int size;
    private final int islands;
    private final String stats;
    private final String name;
    private final Class<? extends BedWars> gameClass;

    private final int cosmeticIndex;

    BedWarsMode(String name, String stats, int islands, int size,
                Class<? extends BedWars> gameClass, int cosmeticIndex) {
        this.name = name;
        this.stats = stats;
        this.islands = islands;
        this.size = size;
        this.gameClass = gameClass;
        this.cosmeticIndex = cosmeticIndex;
    }

    /**
     * Looks up the (String, LoadCallback) constructor of gameClass by reflection, so any class set
     * here must declare exactly that constructor.
     */
    public BedWars buildGame(String name, LoadCallback callback) {
        return (BedWars) Accessors.getConstructor(gameClass, new Class[]{String.class, LoadCallback.class})
                .newInstance(new Object[]{name, callback});
    }

    public int getSize() {
        return size;
    }

    public int getIslands() {
        return islands;
    }

    public String getStats() {
        return stats;
    }

    public String getName() {
        return name;
    }

    public int getCosmeticIndex() {
        return cosmeticIndex;
    }

    /**
     * Caches values(), which would otherwise return a new array copy on each call.
     */
    private static final BedWarsMode[] VALUES = values();

    /**
     * Compares against the constant name, not the display name, ignoring case: "dupla" gives
     * DUPLA, but "Duplas" matches nothing and gives null.
     */
    public static BedWarsMode fromName(String name) {
        for (BedWarsMode mode : VALUES) {
            if (name.equalsIgnoreCase(mode.name())) return mode;
        }
        return null;
    }

}
