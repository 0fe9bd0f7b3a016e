package com.gartenix.islightt.bedwars.utils;

import com.gartenix.islightt.bedwars.Main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigUtils {

    // plugins/NightBedWars/<name>.yml, copied from the bundled file of that name when absent.
    public static YamlConfiguration getConfig(String name) {
        File file = new File(Main.getInstance().getDataFolder(), name + ".yml");
        if (!file.exists()) {
            // With false, an existing file is never overwritten. saveResource fails if the jar
            // bundles no resource of that name.
            Main.getInstance().saveResource(name + ".yml", false);
        }
        return YamlConfiguration.loadConfiguration(file);
    }
}
