// Stand-in for Bukkit 1.8.8 org.bukkit.command.CommandSender (only the members in use).
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);
    Server getServer();
}
