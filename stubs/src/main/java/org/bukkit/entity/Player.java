// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Player (only the members in use).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();
    void setDisplayName(String name);
    String getPlayerListName();
    void setPlayerListName(String name);
    void setCompassTarget(Location loc);
    Location getCompassTarget();
    void chat(String msg);
    boolean performCommand(String command);
    boolean isSneaking();
    void playSound(Location location, Sound sound, float volume, float pitch);
    void updateInventory();
    void kickPlayer(String message);
    float getExp();
    void setExp(float exp);
    int getLevel();
    void setLevel(int level);
    int getTotalExperience();
    void setTotalExperience(int exp);
    int getFoodLevel();
    void setFoodLevel(int value);
    float getSaturation();
    void setSaturation(float value);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    boolean isFlying();
    void setFlying(boolean value);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    boolean canSee(Player player);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard) throws IllegalArgumentException, IllegalStateException;
}
