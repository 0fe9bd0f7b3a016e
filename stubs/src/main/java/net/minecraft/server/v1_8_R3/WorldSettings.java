// Stand-in for NMS v1_8_R3 WorldSettings: only its game mode enum.
package net.minecraft.server.v1_8_R3;

public final class WorldSettings {
    public enum EnumGamemode {
        SURVIVAL, CREATIVE, SPECTATOR
    }
}
