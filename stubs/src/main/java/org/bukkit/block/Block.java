// Stand-in for Bukkit 1.8.8 org.bukkit.block.Block (only the members in use).
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Block extends Metadatable {
    @Deprecated
    byte getData();
    Block getRelative(int modX, int modY, int modZ);
    Block getRelative(BlockFace face);
    Block getRelative(BlockFace face, int distance);
    Material getType();
    @Deprecated
    int getTypeId();
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Chunk getChunk();
    @Deprecated
    void setData(byte data);
    void setType(Material type);
    @Deprecated
    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);
    boolean isEmpty();
    boolean breakNaturally();
}
