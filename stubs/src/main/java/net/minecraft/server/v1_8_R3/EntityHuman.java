// Stand-in for NMS v1_8_R3 EntityHuman: a named human; its eyes are at 1.62.
package net.minecraft.server.v1_8_R3;

import java.util.UUID;

public abstract class EntityHuman extends EntityLiving {
    private final String name;

    public EntityHuman(World world, String name, UUID uuid) {
        super(world);
        this.name = name;
        this.uniqueID = uuid;
    }

    public String getName() { return name; }
    public float getHeadHeight() { return 1.62F; }
}
