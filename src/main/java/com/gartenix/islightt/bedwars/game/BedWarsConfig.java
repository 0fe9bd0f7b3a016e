package com.gartenix.islightt.bedwars.game;

import com.gartenix.islightt.bedwars.Main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import net.gartenix.islightt.Core;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * An arena's file (arenas/<world>.yml) and its world, which reload() restores from the backup in
 * mundos/<world>.
 */
public class BedWarsConfig {

    private final String world;
    private final File file;
    private final YamlConfiguration yaml;

    public BedWarsConfig(String world) {
        this.world = world;
        this.file = new File(Main.getInstance().getDataFolder(), "arenas/" + world + ".yml");
        this.yaml = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getYaml() {
        return yaml;
    }

    /**
     * Sets the value and rewrites the whole file at once. If the save fails, it is only logged,
     * and the value stays in memory but not on disk.
     */
    public void set(String path, Object value) {
        yaml.set(path, value);
        try {
            yaml.save(file);
        } catch (IOException e) {
            Main.getInstance().getLogger().severe("Não foi possível salvar " + file + ": " + e);
        }
    }

    /**
     * Unloads the world (its players go to the lobby), copies the backup over its folder off the
     * main thread, then loads it again and runs the callback on the main thread. A world that is not
     * loaded (as at start, before the generator blocks are read) is restored and loaded at once.
     */
    public void reload(Runnable callback) {
        World loaded = Bukkit.getWorld(world);
        if (loaded != null) {
            loaded.getPlayers().forEach(player -> player.teleport(Core.getLobby()));
            // The world is unloaded without saving, so its match changes are not written before
            // the folder is replaced.
            Bukkit.unloadWorld(loaded, false);
        }
        File backup = new File(Main.getInstance().getDataFolder(), "mundos/" + world);
        File folder = new File(Bukkit.getWorldContainer(), world);
        Runnable restore = () -> {
            // With no backup folder, the current world folder is kept as it is and simply loaded
            // again.
            if (backup.isDirectory()) {
                delete(folder);
                Main.getInstance().getFileUtils().copyFiles(backup, folder, new String[0]);
            }
        };
        Runnable load = () -> {
            Bukkit.createWorld(new WorldCreator(world));
            callback.run();
        };
        if (loaded == null) {
            restore.run();
            load.run();
            return;
        }
        // The copy runs off the main thread. World creation and the callback go back to the main
        // thread through runTask.
        Bukkit.getScheduler().runTaskAsynchronously(Main.getInstance(), () -> {
            restore.run();
            Bukkit.getScheduler().runTask(Main.getInstance(), load);
        });
    }

    public static void delete(File folder) {
        if (!folder.exists()) return;
        try (Stream<java.nio.file.Path> paths = Files.walk(folder.toPath())) {
            // Reverse path order puts every entry ahead of its parent folder, so each folder is
            // already empty when its File.delete runs.
            paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            Main.getInstance().getLogger().severe("Não foi possível apagar " + folder + ": " + e);
        }
    }
}
