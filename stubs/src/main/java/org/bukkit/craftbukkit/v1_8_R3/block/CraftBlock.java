// Stand-in for CraftBukkit v1_8_R3 CraftBlock: a view of one position of a stand-in world (type and data live there).
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return world.getType(x, y, z); }
    public int getTypeId() { return getType().getId(); }
    public byte getData() { return world.getData(x, y, z); }
    public void setType(Material type) { world.setBlock(x, y, z, type, 0); }
    public void setData(byte data) { world.setBlock(x, y, z, getType(), data); }

    /**
     * applyPhysics is ignored and no neighbour updates happen, unlike CraftBukkit, where true
     * applies physics.
     */
    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        Material material = Material.getMaterial(type);
        if (material == null) return false;
        world.setBlock(x, y, z, material, data);
        return true;
    }

    public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }
    public Block getRelative(BlockFace face) { return getRelative(face, 1); }
    public Block getRelative(BlockFace face, int distance) { return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance); }
    public World getWorld() { return world; }
    public Location getLocation() { return new Location(world, x, y, z); }

    public boolean equals(Object o) {
        if (!(o instanceof CraftBlock)) return false;
        CraftBlock other = (CraftBlock) o;
        return other.world == world && other.x == x && other.y == y && other.z == z;
    }
}
