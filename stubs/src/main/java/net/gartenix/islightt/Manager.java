// Stand-in for the maker's core plug-in NightCore: nicknames from nicks.yml (real name: nick).
package net.gartenix.islightt;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.YamlConfiguration;

public class Manager {

    private static final Map<String, String> NICKS = new ConcurrentHashMap<>();

    static void load(File file) {
        NICKS.clear();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String name : config.getKeys(false)) NICKS.put(name, config.getString(name));
    }

    public static boolean isFake(String playerName) {
        return NICKS.containsKey(playerName);
    }

    public static String getFake(String playerName) {
        return NICKS.get(playerName);
    }
}
