/*
 * Contract for a balloon object that can be killed and can return its Bukkit entity.
 */
package com.gartenix.islightt.bedwars.nms.interfaces;

import org.bukkit.entity.Entity;

public interface BalloonEntity {

    void kill();

    Entity getBukkitEntity();
}
