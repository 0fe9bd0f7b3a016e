// Stand-in for NMS v1_8_R3 EntityItem: a dropped stack that falls to rest.
// It can be picked up once its delay is over and is gone after 6000 ticks.
package net.minecraft.server.v1_8_R3;

import org.bukkit.inventory.ItemStack;

public class EntityItem extends Entity {
    private ItemStack item;
    public int pickupDelay;

    public EntityItem(World world, double x, double y, double z, ItemStack item) {
        super(world);
        width = length = 0.25F;
        this.item = item;
        setLocation(x, y, z, world.random.nextFloat() * 360F, 0);
        motX = world.random.nextDouble() * 0.2 - 0.1;
        motY = 0.2;
        motZ = world.random.nextDouble() * 0.2 - 0.1;
    }

    public ItemStack getItemStack() { return item; }

    public void t_() {
        super.t_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        motY -= 0.04;
        move(motX, motY, motZ);
        double friction = onGround ? 0.6 * 0.98 : 0.98;
        motX *= friction;
        motY *= 0.98;
        motZ *= friction;
        if (ticksLived >= 6000) die();
    }
}
