// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.ConfigurationSection (only the members in use).
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    Map<String, Object> getValues(boolean deep);
    Object get(String path);
    Object get(String path, Object def);
    void set(String path, Object value);
    ConfigurationSection createSection(String path);
    String getString(String path);
    String getString(String path, String def);
    int getInt(String path);
    int getInt(String path, int def);
    boolean getBoolean(String path);
    double getDouble(String path);
    long getLong(String path);
    long getLong(String path, long def);
    List<String> getStringList(String path);
    List<Long> getLongList(String path);
    ConfigurationSection getConfigurationSection(String path);
}
