// Stand-in for NMS v1_8_R3 MovingObjectPosition: what a projectile hit, an entity or (entity null) a block.
package net.minecraft.server.v1_8_R3;

public class MovingObjectPosition {
    public final Entity entity;

    public MovingObjectPosition(Entity entity) {
        this.entity = entity;
    }
}
