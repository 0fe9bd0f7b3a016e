// Stand-in for Bukkit 1.8.8 org.bukkit.WorldCreator (only the members in use).
package org.bukkit;

public class WorldCreator {
    private final String name;

    public WorldCreator(String name) {
        if (name == null) {
            throw new IllegalArgumentException("World name cannot be null");
        }
        this.name = name;
    }

    public String name() { return name; }
}
