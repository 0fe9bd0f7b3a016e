// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.PluginDescriptionFile: plugin.yml read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> depend;
    private final List<String> softDepend;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<?, ?> map;
        try {
            map = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        } catch (RuntimeException ex) {
            throw new InvalidDescriptionException(ex, "Invalid plugin.yml");
        }
        if (map == null) {
            throw new InvalidDescriptionException("Invalid plugin.yml");
        }
        String rawName = required(map, "name");
        if (!rawName.matches("^[A-Za-z0-9 _.-]+$")) {
            throw new InvalidDescriptionException("name '" + rawName + "' contains invalid characters.");
        }
        name = rawName.replace(' ', '_');
        version = required(map, "version");
        main = required(map, "main");
        if (main.startsWith("org.bukkit.")) {
            throw new InvalidDescriptionException("main may not be within the org.bukkit namespace");
        }
        depend = names(map.get("depend"), "depend");
        softDepend = names(map.get("softdepend"), "softdepend");
        // A commands value that is not a map is skipped silently here; Bukkit throws
        // InvalidDescriptionException for it.
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> command : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> values = new LinkedHashMap<String, Object>();
                if (command.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) command.getValue()).entrySet()) {
                        values.put(entry.getKey().toString(), entry.getValue());
                    }
                }
                commands.put(command.getKey().toString(), values);
            }
        }
    }

    private static String required(Map<?, ?> map, String key) throws InvalidDescriptionException {
        Object value = map.get(key);
        if (value == null) {
            throw new InvalidDescriptionException(key + " is not defined");
        }
        return value.toString();
    }

    private static List<String> names(Object value, String key) throws InvalidDescriptionException {
        List<String> result = new ArrayList<String>();
        if (value == null) {
            // This empty list is modifiable, unlike Bukkit's immutable empty list and the
            // unmodifiable list this method returns otherwise.
            return result;
        }
        if (!(value instanceof Iterable)) {
            throw new InvalidDescriptionException(key + " is of wrong type");
        }
        for (Object entry : (Iterable<?>) value) {
            result.add(entry.toString().replace(' ', '_'));
        }
        return Collections.unmodifiableList(result);
    }

    public String getName() { return name; }
    public String getMain() { return main; }
    public List<String> getDepend() { return depend; }
    public List<String> getSoftDepend() { return softDepend; }
    /**
     * Returns the live, modifiable map; Bukkit's getCommands map is immutable.
     */
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    public String getFullName() { return name + " v" + version; }
}
