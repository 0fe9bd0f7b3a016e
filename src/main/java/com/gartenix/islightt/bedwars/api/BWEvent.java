package com.gartenix.islightt.bedwars.api;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Base of the plug-in's events; they share one handler list.
 */
public abstract class BWEvent extends Event {

    /**
     * One static list shared by every subclass, which then need not declare their own.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
