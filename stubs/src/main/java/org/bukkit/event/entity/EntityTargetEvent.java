// Stand-in for Bukkit 1.8.8 org.bukkit.event.entity.EntityTargetEvent: only its TargetReason enum (the event is never fired).
package org.bukkit.event.entity;

public class EntityTargetEvent {

    public enum TargetReason {
        CLOSEST_PLAYER, FORGOT_TARGET
    }
}
