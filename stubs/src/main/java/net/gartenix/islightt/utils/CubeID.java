// Stand-in for the maker's core plug-in NightCore: a block cuboid "world;minX;minY;minZ;maxX;maxY;maxZ".
package net.gartenix.islightt.utils;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class CubeID {

    private final String world;
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public CubeID(String serialized) {
        String[] parts = serialized.split(";");
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) v[i] = Integer.parseInt(parts[i + 1].trim());
        this.world = parts[0].trim();
        this.minX = Math.min(v[0], v[3]);
        this.minY = Math.min(v[1], v[4]);
        this.minZ = Math.min(v[2], v[5]);
        this.maxX = Math.max(v[0], v[3]);
        this.maxY = Math.max(v[1], v[4]);
        this.maxZ = Math.max(v[2], v[5]);
    }

    public CubeID(Location a, Location b) {
        this(a.getWorld().getName() + ";" + a.getBlockX() + ";" + a.getBlockY() + ";" + a.getBlockZ() + ";"
                + b.getBlockX() + ";" + b.getBlockY() + ";" + b.getBlockZ());
    }

    public boolean contains(Location location) {
        return location.getWorld() != null && location.getWorld().getName().equals(world)
                && location.getBlockX() >= minX && location.getBlockX() <= maxX
                && location.getBlockY() >= minY && location.getBlockY() <= maxY
                && location.getBlockZ() >= minZ && location.getBlockZ() <= maxZ;
    }

    // The centre of a random block inside the cuboid.
    public Location getRandomLocation() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return new Location(getWorld(), random.nextInt(minX, maxX + 1) + 0.5, random.nextInt(minY, maxY + 1), random.nextInt(minZ, maxZ + 1) + 0.5);
    }

    public World getWorld() {
        return Bukkit.getWorld(world);
    }

    @Override
    public String toString() {
        return world + ";" + minX + ";" + minY + ";" + minZ + ";" + maxX + ";" + maxY + ";" + maxZ;
    }
}
