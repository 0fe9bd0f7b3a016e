// Stand-in for ProtocolLib: a packet as named lists of written field values.
package com.comphenix.protocol.events;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

public class PacketContainer {

    private final PacketType type;
    /**
     * This only records written values per field kind; ProtocolLib's container writes them into a
     * real packet object.
     */
    private final Map<String, StructureModifier<?>> fields = new LinkedHashMap<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    private <T> StructureModifier<T> field(String name) {
        return (StructureModifier<T>) fields.computeIfAbsent(name, n -> new StructureModifier<T>());
    }

    public StructureModifier<Integer> getIntegers() {
        return field("ints");
    }

    public StructureModifier<Byte> getBytes() {
        return field("bytes");
    }

    public StructureModifier<Boolean> getBooleans() {
        return field("booleans");
    }

    public StructureModifier<int[]> getIntegerArrays() {
        return field("intArrays");
    }

    public StructureModifier<WrappedDataWatcher> getDataWatcherModifier() {
        return field("watcher");
    }

    public StructureModifier<List<WrappedWatchableObject>> getWatchableCollectionModifier() {
        return field("metadata");
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type.name());
        fields.forEach((name, values) -> text.append(' ').append(name).append('=').append(values));
        return text.toString();
    }
}
