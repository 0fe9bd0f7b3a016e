// Stand-in for ProtocolLib: entity metadata by index.
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WrappedDataWatcher {

    /**
     * A plain sorted map; ProtocolLib's watcher wraps the server's DataWatcher.
     */
    private final Map<Integer, Object> objects = new TreeMap<>();

    public void setObject(int index, Object value) {
        objects.put(index, value);
    }

    public List<WrappedWatchableObject> getWatchableObjects() {
        List<WrappedWatchableObject> list = new ArrayList<>();
        objects.forEach((index, value) -> list.add(new WrappedWatchableObject(index, value)));
        return list;
    }

    @Override
    public String toString() {
        return getWatchableObjects().toString();
    }
}
