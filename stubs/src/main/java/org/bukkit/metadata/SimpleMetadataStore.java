// Stand-in helper (not in Bukkit): the metadata of one subject (entity, block), one value per key and plugin.
package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;

public class SimpleMetadataStore {
    private final Map<String, Map<Plugin, MetadataValue>> values = new HashMap<String, Map<Plugin, MetadataValue>>();

    // A plugin's new value replaces its old one under the same key.
    public synchronized void set(String key, MetadataValue value) {
        if (value == null || value.getOwningPlugin() == null) {
            throw new IllegalArgumentException("Plugin cannot be null");
        }
        Map<Plugin, MetadataValue> byPlugin = values.get(key);
        if (byPlugin == null) {
            byPlugin = new LinkedHashMap<Plugin, MetadataValue>();
            values.put(key, byPlugin);
        }
        byPlugin.put(value.getOwningPlugin(), value);
    }

    public synchronized List<MetadataValue> get(String key) {
        Map<Plugin, MetadataValue> byPlugin = values.get(key);
        // This returns a fresh mutable list; Bukkit's store returns an unmodifiable one, or an
        // empty one when the key is unknown.
        return byPlugin == null ? new ArrayList<MetadataValue>() : new ArrayList<MetadataValue>(byPlugin.values());
    }

    public synchronized boolean has(String key) { return values.containsKey(key); }

    public synchronized void remove(String key, Plugin owningPlugin) {
        Map<Plugin, MetadataValue> byPlugin = values.get(key);
        if (byPlugin != null) {
            byPlugin.remove(owningPlugin);
            if (byPlugin.isEmpty()) {
                values.remove(key);
            }
        }
    }
}
