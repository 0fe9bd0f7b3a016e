// Stand-in for Bukkit 1.8.8 org.bukkit.command.Command (only the members in use).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.ChatColor;

public abstract class Command {
    private final String name;
    private String label;
    private List<String> aliases;
    private String permission;
    protected String usageMessage;

    protected Command(String name) {
        this(name, "", "/" + name, new ArrayList<String>());
    }

    /**
     * The description is dropped in this stub; Bukkit's Command keeps it for getDescription.
     */
    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.label = name;
        this.usageMessage = usageMessage;
        this.aliases = new ArrayList<String>(aliases);
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() { return name; }
    public String getLabel() { return label; }

    /**
     * This stub always relabels and returns true; Bukkit's Command keeps its label and returns
     * false once it is registered.
     */
    public boolean setLabel(String name) {
        this.label = name;
        return true;
    }

    public List<String> getAliases() { return aliases; }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<String>(aliases);
        return this;
    }

    public String getUsage() { return usageMessage; }

    public Command setUsage(String usage) {
        this.usageMessage = usage;
        return this;
    }

    public void setPermission(String permission) { this.permission = permission; }

    // Without one of the ';'-separated permissions the sender is told so and false is returned.
    public boolean testPermission(CommandSender target) {
        if (permission == null || permission.length() == 0) {
            return true;
        }
        for (String p : permission.split(";")) {
            if (target.hasPermission(p)) {
                return true;
            }
        }
        target.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
        return false;
    }

    @Override
    public String toString() { return getClass().getName() + '(' + name + ')'; }
}
