// Stand-in for Bukkit 1.8.8 org.bukkit.metadata.MetadataValueAdapter (the owning plugin).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public abstract class MetadataValueAdapter implements MetadataValue {
    /**
     * Held strongly here; Bukkit holds a WeakReference.
     */
    protected final Plugin owningPlugin;

    protected MetadataValueAdapter(Plugin owningPlugin) {
        if (owningPlugin == null) {
            throw new IllegalArgumentException("owningPlugin cannot be null");
        }
        this.owningPlugin = owningPlugin;
    }

    public Plugin getOwningPlugin() { return owningPlugin; }
}
