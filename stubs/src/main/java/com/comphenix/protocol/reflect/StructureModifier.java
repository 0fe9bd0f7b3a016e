// Stand-in for ProtocolLib: the written values of one kind of packet field, by index.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StructureModifier<T> {

    private final List<Object> values = new ArrayList<>();

    /**
     * Any index is accepted and gaps are filled with null, where ProtocolLib throws for an index
     * past the fields.
     */
    public StructureModifier<T> write(int index, T value) {
        while (values.size() <= index) values.add(null);
        values.set(index, value);
        return this;
    }

    @Override
    public String toString() {
        return Arrays.deepToString(values.toArray());
    }
}
