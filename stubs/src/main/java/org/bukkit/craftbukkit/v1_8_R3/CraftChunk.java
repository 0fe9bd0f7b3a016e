// Stand-in for CraftBukkit v1_8_R3 CraftChunk: a 16 x 16 column of a stand-in world, loaded or not.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Chunk;

public class CraftChunk implements Chunk {
    private final CraftWorld world;
    private final int x, z;

    public CraftChunk(CraftWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public boolean isLoaded() { return world.isChunkLoaded(x, z); }

    /**
     * This ignores generate and always gives true, while Bukkit can give false.
     */
    public boolean load(boolean generate) {
        world.loadChunk(x, z);
        return true;
    }
}
