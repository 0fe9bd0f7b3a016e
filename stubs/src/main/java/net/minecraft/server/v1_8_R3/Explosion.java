// Stand-in for NMS v1_8_R3 Explosion: only its type is used, as what World.createExplosion returns.
package net.minecraft.server.v1_8_R3;

public class Explosion {
}
