// Stand-in for Bukkit 1.8.8 org.bukkit.metadata.LazyMetadataValue (evaluated once, until invalidated).
package org.bukkit.metadata;

import java.util.concurrent.Callable;
import org.bukkit.plugin.Plugin;

public class LazyMetadataValue extends MetadataValueAdapter {
    private final Callable<Object> lazyValue;
    private Object internalValue;
    private boolean evaluated;

    public LazyMetadataValue(Plugin owningPlugin, Callable<Object> lazyValue) {
        super(owningPlugin);
        this.lazyValue = lazyValue;
    }

    public Object value() {
        if (!evaluated) {
            try {
                internalValue = lazyValue.call();
            } catch (Exception e) {
                throw new IllegalStateException("Could not evaluate metadata value", e);
            }
            evaluated = true;
        }
        return internalValue;
    }

    public void invalidate() {
        evaluated = false;
        internalValue = null;
    }
}
