// Stand-in for the maker's core plug-in NightCore: ranks from roles.yml, each tied to a permission node.
package net.gartenix.islightt.player.role;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.gartenix.islightt.Manager;
import net.gartenix.islightt.utils.tagger.PlusColorSystem;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Role {

    // In file order; the role without a permission is the default.
    private static final List<Role> ROLES = new CopyOnWriteArrayList<>();

    private final String name, prefix, permission;
    private final boolean broadcast;

    private Role(String name, String prefix, String permission, boolean broadcast) {
        this.name = name;
        this.prefix = prefix;
        this.permission = permission;
        this.broadcast = broadcast;
    }

    public static void load(File file) {
        if (!file.exists()) {
            YamlConfiguration defaults = new YamlConfiguration();
            addDefault(defaults, "master", "§6Master", "§6[Master] ", "role.master", true);
            addDefault(defaults, "admin", "§cAdmin", "§c[Admin] ", "role.admin", true);
            addDefault(defaults, "mvpplus", "§bMVP+", "§b[MVP{plus}+§b] ", "role.mvpplus", false);
            addDefault(defaults, "vip", "§aVIP", "§a[VIP] ", "role.vip", false);
            addDefault(defaults, "membro", "§7Membro", "§7", "", false);
            try {
                defaults.save(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ROLES.clear();
        ConfigurationSection roles = YamlConfiguration.loadConfiguration(file).getConfigurationSection("roles");
        for (String key : roles.getKeys(false)) {
            ConfigurationSection role = roles.getConfigurationSection(key);
            ROLES.add(new Role(role.getString("name"), role.getString("prefix"), role.getString("permission", ""), role.getBoolean("broadcast")));
        }
    }

    private static void addDefault(YamlConfiguration config, String key, String name, String prefix, String permission, boolean broadcast) {
        config.set("roles." + key + ".name", name);
        config.set("roles." + key + ".prefix", prefix);
        config.set("roles." + key + ".permission", permission);
        config.set("roles." + key + ".broadcast", broadcast);
    }

    public static Role getPlayerRole(Player player) {
        for (Role role : ROLES) {
            if (!role.isDefault() && player.hasPermission(role.permission)) return role;
        }
        return getDefault();
    }

    // A nicked player shows the default role unless real is true.
    public static Role getPlayerRoleWithTag(Player player, boolean real) {
        return !real && Manager.isFake(player.getName()) ? getDefault() : getPlayerRole(player);
    }

    public static Role getRoleByPermission(String permission) {
        for (Role role : ROLES) {
            if (!role.isDefault() && role.permission.equals(permission)) return role;
        }
        return null;
    }

    private static Role getDefault() {
        for (Role role : ROLES) {
            if (role.isDefault()) return role;
        }
        return ROLES.get(ROLES.size() - 1);
    }

    // "{plus}" takes the colour of the PlusColorSystem context player.
    public String getPrefix() {
        return prefix.replace("{plus}", PlusColorSystem.getPlusColor());
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return permission.isEmpty();
    }

    public boolean isBroadcast() {
        return broadcast;
    }
}
