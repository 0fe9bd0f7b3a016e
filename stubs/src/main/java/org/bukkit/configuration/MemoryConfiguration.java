// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.MemoryConfiguration: the root section.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection {
    public MemoryConfiguration() {
    }
}
