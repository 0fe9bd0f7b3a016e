// Stand-in for Bukkit 1.8.8 org.bukkit.event.inventory.ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT
}
