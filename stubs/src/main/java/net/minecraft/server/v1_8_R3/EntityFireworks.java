// Stand-in for NMS v1_8_R3 EntityFireworks: rises faster and faster and bursts after its lifespan (from the power).
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class EntityFireworks extends Entity {
    public ItemStack item = new ItemStack(Material.FIREWORK);
    public int expectedLifespan;

    public EntityFireworks(World world) {
        super(world);
        width = length = 0.25F;
        motX = world.random.nextGaussian() * 0.001;
        motY = 0.05;
        motZ = world.random.nextGaussian() * 0.001;
        expectedLifespan = 10 + world.random.nextInt(6) + world.random.nextInt(7);
    }

    public void t_() {
        super.t_();
        motX *= 1.15;
        motZ *= 1.15;
        motY += 0.04;
        move(motX, motY, motZ);
        if (ticksLived > expectedLifespan) die();
    }
}
