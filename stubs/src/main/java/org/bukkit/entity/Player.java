// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Player (only the members in use).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();
    void setCompassTarget(Location loc);
    boolean isSneaking();
    void playSound(Location location, Sound sound, float volume, float pitch);
    void updateInventory();
    void setFoodLevel(int value);
    void setAllowFlight(boolean flight);
    void setFlying(boolean value);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard) throws IllegalArgumentException, IllegalStateException;
}
