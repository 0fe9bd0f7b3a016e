// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.MemorySection: nested sections, '.'-separated paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final String fullPath;

    // The root section (a MemoryConfiguration).
    protected MemorySection() {
        // This stub makes no class check; Bukkit's root constructor throws IllegalStateException
        // unless the section is a Configuration.
        this.fullPath = "";
    }

    protected MemorySection(MemorySection parent, String path) {
        this.fullPath = parent.fullPath.isEmpty() ? path : parent.fullPath + '.' + path;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    result.add(entry.getKey() + '.' + key);
                }
            }
        }
        return result;
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), entry.getValue());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (Map.Entry<String, Object> sub : ((ConfigurationSection) entry.getValue()).getValues(true).entrySet()) {
                    result.put(entry.getKey() + '.' + sub.getKey(), sub.getValue());
                }
            }
        }
        return result;
    }

    public boolean contains(String path) { return get(path) != null; }
    public Object get(String path) { return get(path, null); }

    public Object get(String path, Object def) {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        if (path.length() == 0) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot == -1) {
            Object result = map.get(path);
            return result == null ? def : result;
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? def : section.get(path.substring(dot + 1), def);
    }

    // Missing sections on the way are created; a null value removes the key.
    public void set(String path, Object value) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Cannot set to an empty path");
        }
        int dot = path.indexOf('.');
        if (dot != -1) {
            String node = path.substring(0, dot);
            ConfigurationSection section = getConfigurationSection(node);
            (section == null ? createSection(node) : section).set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value);
        }
    }

    public ConfigurationSection createSection(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Cannot create section at empty path");
        }
        int dot = path.indexOf('.');
        if (dot != -1) {
            String node = path.substring(0, dot);
            ConfigurationSection section = getConfigurationSection(node);
            return (section == null ? createSection(node) : section).createSection(path.substring(dot + 1));
        }
        MemorySection result = new MemorySection(this, path);
        map.put(path, result);
        return result;
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null ? val.toString() : def;
    }

    /**
     * This stub has no default sections, so a missing path reads 0 here, and false, 0 or null in
     * the other one-argument getters; Bukkit first consults the root's defaults.
     */
    public int getInt(String path) { return getInt(path, 0); }

    public int getInt(String path, int def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).intValue() : def;
    }

    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) {
        Object val = get(path, def);
        return val instanceof Boolean ? (Boolean) val : def;
    }

    public double getDouble(String path) { return getDouble(path, 0); }

    public double getDouble(String path, double def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).doubleValue() : def;
    }

    public long getLong(String path) { return getLong(path, 0); }

    public long getLong(String path, long def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).longValue() : def;
    }

    public List<?> getList(String path) { return getList(path, null); }

    public List<?> getList(String path, List<?> def) {
        Object val = get(path, def);
        return val instanceof List ? (List<?>) val : def;
    }

    // Strings and primitive wrappers of the list, as text; a missing list reads empty.
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<String>();
        for (Object object : listOrEmpty(path)) {
            if (object instanceof String || object instanceof Number || object instanceof Boolean || object instanceof Character) {
                result.add(String.valueOf(object));
            }
        }
        return result;
    }

    public List<Long> getLongList(String path) {
        List<Long> result = new ArrayList<Long>();
        for (Object object : listOrEmpty(path)) {
            Number number = toNumber(object);
            if (number != null) {
                result.add(number.longValue());
            }
        }
        return result;
    }

    private List<?> listOrEmpty(String path) {
        List<?> list = getList(path);
        return list == null ? new ArrayList<Object>() : list;
    }

    // Numbers as they are, numeric text parsed, characters by code; anything else is skipped.
    private static Number toNumber(Object object) {
        if (object instanceof Number) {
            return (Number) object;
        }
        if (object instanceof Character) {
            return (int) (Character) object;
        }
        if (object instanceof String) {
            try {
                // Text is parsed as a Double in this stub, so in getLongList "1.5" gives 1 and
                // "1e3" gives 1000; Bukkit parses with Long.valueOf and skips such entries.
                return Double.valueOf((String) object);
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        return null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
    }

    @Override
    public String toString() {
        // Bukkit's toString also names the class of the root.
        return getClass().getSimpleName() + "[path='" + fullPath + "']";
    }
}
