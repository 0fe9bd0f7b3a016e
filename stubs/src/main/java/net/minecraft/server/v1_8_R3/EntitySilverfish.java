// Stand-in for NMS v1_8_R3 EntitySilverfish: 8 health, hits for 1.
package net.minecraft.server.v1_8_R3;

public class EntitySilverfish extends EntityMonster {
    public EntitySilverfish(World world) {
        super(world);
        width = 0.4F;
        length = 0.3F;
        health = maxHealth = 8F;
        attackDamage = 1F;
    }
}
