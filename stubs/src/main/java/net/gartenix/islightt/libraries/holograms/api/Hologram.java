// Stand-in for the maker's core plug-in NightCore: a floating multi-line text.
package net.gartenix.islightt.libraries.holograms.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;

public class Hologram {

    private final Location location;
    private final List<String> lines;
    private boolean spawned;

    public Hologram(Location location, List<String> lines) {
        this.location = location.clone();
        this.lines = new CopyOnWriteArrayList<>(lines);
    }

    // Lines count from 1; an unknown line does nothing.
    public Hologram updateLine(int line, String text) {
        if (line >= 1 && line <= lines.size()) lines.set(line - 1, text);
        return this;
    }

    public Location getLocation() {
        return location.clone();
    }

    public List<String> getLines() {
        return lines;
    }

    public boolean isSpawned() {
        return spawned;
    }

    public void setSpawned(boolean spawned) {
        this.spawned = spawned;
    }
}
