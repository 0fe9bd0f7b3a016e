// Stand-in for Bukkit 1.8.8 org.bukkit.command.PluginCommandYamlParser: the commands of a plugin.yml.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {
    public static List<Command> parse(Plugin plugin) {
        List<Command> pluginCmds = new ArrayList<Command>();
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            if (entry.getKey().contains(":")) {
                plugin.getServer().getLogger().severe("Could not load command " + entry.getKey() + " for plugin " + plugin.getName() + ": Illegal Characters");
                continue;
            }
            Command newCmd = new PluginCommand(entry.getKey(), plugin);
            Map<String, Object> values = entry.getValue();
            if (values.get("usage") != null) {
                newCmd.setUsage(values.get("usage").toString());
            }
            Object aliases = values.get("aliases");
            if (aliases != null) {
                List<String> aliasList = new ArrayList<String>();
                for (Object alias : aliases instanceof List ? (List<?>) aliases : Collections.singletonList(aliases)) {
                    if (alias.toString().contains(":")) {
                        plugin.getServer().getLogger().severe("Could not load alias " + alias + " for plugin " + plugin.getName() + ": Illegal Characters");
                    } else {
                        aliasList.add(alias.toString());
                    }
                }
                newCmd.setAliases(aliasList);
            }
            // The description and permission-message keys are not read in this stub; Bukkit's
            // parser applies both to the command.
            if (values.get("permission") != null) {
                newCmd.setPermission(values.get("permission").toString());
            }
            pluginCmds.add(newCmd);
        }
        return pluginCmds;
    }
}
