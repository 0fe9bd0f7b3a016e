// Stand-in for NMS v1_8_R3 World: the NMS face of a stand-in world (blocks and entities are kept by its CraftWorld).
package net.minecraft.server.v1_8_R3;

import java.util.Random;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public abstract class World {
    public final Random random = new Random();
    private final CraftWorld world;

    protected World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() { return world; }

    public boolean addEntity(Entity entity) {
        entity.world = this;
        world.getEntityHandles().add(entity);
        return true;
    }

    // An explosion caused by SOURCE, done by the stand-in world.
    public Explosion createExplosion(Entity source, double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        // setFire is ignored here; the server's explosion lights fires when it is true.
        world.explode(source, x, y, z, power, breakBlocks);
        return new Explosion();
    }
}
