// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.Plugin (only the members in use).
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
    File getDataFolder();
    PluginDescriptionFile getDescription();
    boolean isEnabled();
    Server getServer();
    Logger getLogger();
    String getName();
}
