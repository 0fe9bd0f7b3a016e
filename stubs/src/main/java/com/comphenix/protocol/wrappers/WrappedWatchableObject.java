// Stand-in for ProtocolLib: one entity metadata entry.
package com.comphenix.protocol.wrappers;

public class WrappedWatchableObject {

    /**
     * No getters here, unlike ProtocolLib's getIndex and getValue.
     */
    private final int index;
    private final Object value;

    public WrappedWatchableObject(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public String toString() {
        return index + "=" + value;
    }
}
