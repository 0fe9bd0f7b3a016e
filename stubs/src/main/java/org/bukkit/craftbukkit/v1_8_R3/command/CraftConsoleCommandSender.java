// Stand-in for CraftBukkit v1_8_R3 ColouredConsoleSender: the console sender, printing "[console] text".
package org.bukkit.craftbukkit.v1_8_R3.command;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final CraftServer server;

    public CraftConsoleCommandSender(CraftServer server) { this.server = server; }

    public void sendMessage(String message) { server.print("[console] " + message); }

    public Server getServer() { return server; }
    /**
     * Every node gives true here, even ones whose default excludes operators.
     */
    public boolean hasPermission(String name) { return true; }
}
