// Stand-in for Bukkit 1.8.8 org.bukkit.block.Block (only the members in use).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    @Deprecated
    byte getData();
    Block getRelative(BlockFace face);
    Material getType();
    @Deprecated
    int getTypeId();
    World getWorld();
    Location getLocation();
    @Deprecated
    void setData(byte data);
    void setType(Material type);
    @Deprecated
    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);
}
