// Stand-in for the maker's core plug-in NightCore: the registry of holograms.
package net.gartenix.islightt.libraries.holograms;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.gartenix.islightt.libraries.holograms.api.Hologram;

import org.bukkit.Location;

public class HologramLibrary {

    private static final List<Hologram> HOLOGRAMS = new CopyOnWriteArrayList<>();

    public static Hologram createHologram(Location location, String... lines) {
        return createHologram(location, true, lines);
    }

    public static Hologram createHologram(Location location, boolean spawn, String... lines) {
        Hologram hologram = new Hologram(location, Arrays.asList(lines));
        hologram.setSpawned(spawn);
        HOLOGRAMS.add(hologram);
        return hologram;
    }

    public static void removeHologram(Hologram hologram) {
        hologram.setSpawned(false);
        HOLOGRAMS.remove(hologram);
    }

    public static List<Hologram> listHolograms() {
        return HOLOGRAMS;
    }

    public static void clear() {
        HOLOGRAMS.clear();
    }
}
