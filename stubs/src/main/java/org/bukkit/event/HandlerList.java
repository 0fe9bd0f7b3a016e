// Stand-in for Bukkit 1.8.8 org.bukkit.event.HandlerList: the handlers of one event class, by priority.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> ALL_LISTS = new ArrayList<HandlerList>();
    private final EnumMap<EventPriority, List<RegisteredListener>> handlerslots =
            new EnumMap<EventPriority, List<RegisteredListener>>(EventPriority.class);
    // Snapshot in call order, rebuilt after each change, so handlers may unregister while an event runs.
    private volatile RegisteredListener[] handlers;

    public HandlerList() {
        for (EventPriority priority : EventPriority.values()) {
            handlerslots.put(priority, new ArrayList<RegisteredListener>());
        }
        synchronized (ALL_LISTS) {
            ALL_LISTS.add(this);
        }
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : getHandlerLists()) {
            list.unregister(plugin);
        }
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : getHandlerLists()) {
            list.unregister(listener);
        }
    }

    public synchronized void register(RegisteredListener listener) {
        if (handlerslots.get(listener.getPriority()).contains(listener)) {
            throw new IllegalStateException("This listener is already registered to priority " + listener.getPriority().toString());
        }
        handlers = null;
        handlerslots.get(listener.getPriority()).add(listener);
    }

    public synchronized void unregister(Plugin plugin) {
        for (List<RegisteredListener> list : handlerslots.values()) {
            for (Iterator<RegisteredListener> i = list.iterator(); i.hasNext();) {
                if (i.next().getPlugin().equals(plugin)) {
                    i.remove();
                    handlers = null;
                }
            }
        }
    }

    public synchronized void unregister(Listener listener) {
        for (List<RegisteredListener> list : handlerslots.values()) {
            for (Iterator<RegisteredListener> i = list.iterator(); i.hasNext();) {
                if (i.next().getListener().equals(listener)) {
                    i.remove();
                    handlers = null;
                }
            }
        }
    }

    public synchronized void bake() {
        if (handlers != null) {
            return;
        }
        List<RegisteredListener> entries = new ArrayList<RegisteredListener>();
        for (List<RegisteredListener> list : handlerslots.values()) {
            entries.addAll(list);
        }
        handlers = entries.toArray(new RegisteredListener[entries.size()]);
    }

    public RegisteredListener[] getRegisteredListeners() {
        RegisteredListener[] baked;
        while ((baked = handlers) == null) {
            bake();
        }
        return baked;
    }

    public static List<HandlerList> getHandlerLists() {
        synchronized (ALL_LISTS) {
            return new ArrayList<HandlerList>(ALL_LISTS);
        }
    }
}
