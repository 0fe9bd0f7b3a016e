// Stand-in for Bukkit 1.8.8 org.bukkit.metadata.MetadataValueAdapter (the as* conversions).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public abstract class MetadataValueAdapter implements MetadataValue {
    protected final Plugin owningPlugin;

    protected MetadataValueAdapter(Plugin owningPlugin) {
        if (owningPlugin == null) {
            throw new IllegalArgumentException("owningPlugin cannot be null");
        }
        this.owningPlugin = owningPlugin;
    }

    public Plugin getOwningPlugin() { return owningPlugin; }
    public int asInt() { return (int) asDouble(); }
    public float asFloat() { return (float) asDouble(); }
    public long asLong() { return (long) asDouble(); }
    public short asShort() { return (short) asDouble(); }
    public byte asByte() { return (byte) asDouble(); }

    public double asDouble() {
        Object value = value();
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean asBoolean() {
        Object value = value();
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return value != null;
    }

    public String asString() {
        Object value = value();
        return value == null ? "" : value.toString();
    }
}
