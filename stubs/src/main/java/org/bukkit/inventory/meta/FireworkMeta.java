// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.meta.FireworkMeta.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect) throws IllegalArgumentException;
    int getPower();
    void setPower(int power) throws IllegalArgumentException;
}
