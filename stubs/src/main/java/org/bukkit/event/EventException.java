// Stand-in for Bukkit 1.8.8 org.bukkit.event.EventException (wraps what a handler threw).
package org.bukkit.event;

public class EventException extends Exception {
    public EventException(Throwable throwable) { super(throwable); }
}
