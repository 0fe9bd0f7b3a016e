// Stand-in for Bukkit 1.8.8 org.bukkit.event.Cancellable.
package org.bukkit.event;

/**
 * Bukkit's Cancellable also declares setCancelled.
 */
public interface Cancellable {
    boolean isCancelled();
}
