// Stand-in for the maker's core plug-in NightCore: the key/value data of an NPC.
package net.gartenix.islightt.libraries.npclib.api.npc;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetadataStore {

    private final Map<String, Object> data = new LinkedHashMap<>();
    private final Runnable onChange;

    public MetadataStore(Runnable onChange) {
        this.onChange = onChange;
    }

    public void set(String key, Object value) {
        synchronized (data) {
            data.put(key, value);
        }
        onChange.run();
    }

    public boolean has(String key) {
        synchronized (data) {
            return data.containsKey(key);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        synchronized (data) {
            return (T) data.get(key);
        }
    }

    @Override
    public String toString() {
        synchronized (data) {
            return data.toString();
        }
    }
}
