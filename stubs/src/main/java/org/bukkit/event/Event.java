// Stand-in for Bukkit 1.8.8 org.bukkit.event.Event.
package org.bukkit.event;

public abstract class Event {
    private String name;

    public String getEventName() {
        if (name == null) {
            name = getClass().getSimpleName();
        }
        return name;
    }

    public abstract HandlerList getHandlers();

}
