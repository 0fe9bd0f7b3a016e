// Stand-in for the maker's core plug-in NightCore: the base class of the maker's plug-ins.
package net.gartenix.islightt.plugin;

import java.io.File;

import net.gartenix.islightt.plugin.config.NConfig;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class NPlugin extends JavaPlugin {

    private final FileUtils fileUtils = new FileUtils();

    // <dataFolder>/<folder>/<name>.yml, created empty when absent.
    public NConfig getConfig(String folder, String name) {
        return new NConfig(new File(new File(getDataFolder(), folder), name + ".yml"));
    }

    public FileUtils getFileUtils() {
        return fileUtils;
    }
}
