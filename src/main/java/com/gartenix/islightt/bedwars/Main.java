/*
 * Plug-in entry point. onEnable sets the static instance, builds the managers in a fixed order,
 * registers the commands and event listeners, and starts a repeating task. onDisable shuts the
 * games and missions down, saves player data and clears holograms. getInstance and getPlugin both
 * return the same instance, which stays null until onEnable runs.
 */
package com.gartenix.islightt.bedwars;

import com.gartenix.islightt.bedwars.cmd.BedWarsCommand;
import com.gartenix.islightt.bedwars.cmd.JoinCommand;
import com.gartenix.islightt.bedwars.cmd.MissionCommand;
import com.gartenix.islightt.bedwars.cmd.ReJoinCommand;
import com.gartenix.islightt.bedwars.cmd.kBoomCommand;
import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.game.ArenaRollbackerTask;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.hook.protocollib.HologramAPI;
import com.gartenix.islightt.bedwars.level.LevelManager;
import com.gartenix.islightt.bedwars.listeners.game.FireballListener;
import com.gartenix.islightt.bedwars.listeners.game.GameListener;
import com.gartenix.islightt.bedwars.listeners.game.SnowBombListener;
import com.gartenix.islightt.bedwars.listeners.game.SpecialItemsListener;
import com.gartenix.islightt.bedwars.listeners.game.VoidDamageListener;
import com.gartenix.islightt.bedwars.listeners.player.AsyncPlayerChatListener;
import com.gartenix.islightt.bedwars.listeners.player.PlayerInteractListener;
import com.gartenix.islightt.bedwars.listeners.player.PlayerJoinListener;
import com.gartenix.islightt.bedwars.listeners.player.PlayerQuitListener;
import com.gartenix.islightt.bedwars.lobby.leaderboard.LeaderboardManager;
import com.gartenix.islightt.bedwars.mission.MissionManager;

import net.gartenix.islightt.plugin.NPlugin;

import org.bukkit.event.Listener;

public class Main extends NPlugin {

    private static Main instance;
    private MissionManager missionManager;

    public static Main getInstance() {
        return instance;
    }

    public static Main getPlugin() {
        return instance;
    }

    public MissionManager getMissionManager() {
        return missionManager;
    }

    @Override
    public void onEnable() {
        // Set before anything else, because code built below reaches the plug-in through
        // getInstance. For example, the Commands constructor looks up its plugin.yml entry through
        // it, and BWCreator gets its data folder through it.
        instance = this;
        // Holograms and leaderboards first: the join listener needs them for every join.
        LeaderboardManager.initialize(this);
        // Cosmetics before the missions, whose event missions are rewarded with the event's cosmetics.
        Cosmetic.setupCosmetics();
        missionManager = new MissionManager(this);
        LevelManager.setupLevels();
        BedWars.setupGames();

        // The constructors do the registering; a Commands subclass adds itself to the server's
        // command map. That is why no field keeps these instances.
        new JoinCommand();
        new ReJoinCommand();
        new MissionCommand();
        new kBoomCommand();
        // Built after the arenas, because the generator blocks are spawned in loaded worlds.
        new BedWarsCommand();

        for (Listener listener : new Listener[]{new PlayerJoinListener(), new PlayerQuitListener(), new AsyncPlayerChatListener(),
                new PlayerInteractListener(), new VoidDamageListener(), new FireballListener(null), new GameListener(),
                new SpecialItemsListener(), new SnowBombListener()}) {
            getServer().getPluginManager().registerEvents(listener, this);
        }
        // First run after 20 ticks, then every 20 ticks, which is once a second at the normal rate
        // of 20 ticks per second.
        new ArenaRollbackerTask().runTaskTimer(this, 20L, 20L);
    }

    @Override
    public void onDisable() {
        BedWars.shutdownGames();
        // missionManager is still null when onEnable stopped before building it.
        if (missionManager != null) missionManager.shutdown();
        LevelManager.getInstance().saveAllPlayerData();
        HologramAPI.cleanup();
    }
}
