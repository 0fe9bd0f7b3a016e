// Stand-in for NMS v1_8_R3 PlayerInteractManager: a player's game mode.
package net.minecraft.server.v1_8_R3;

public class PlayerInteractManager {
    private WorldSettings.EnumGamemode gamemode = WorldSettings.EnumGamemode.SURVIVAL;

    public WorldSettings.EnumGamemode getGameMode() { return gamemode; }
    public void setGameMode(WorldSettings.EnumGamemode gamemode) { this.gamemode = gamemode; }
}
