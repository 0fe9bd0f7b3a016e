// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.SimplePluginManager: the plug-in list and the event bus.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final SimpleCommandMap commandMap;
    private final List<Plugin> plugins = Collections.synchronizedList(new ArrayList<Plugin>());

    public SimplePluginManager(Server instance, SimpleCommandMap commandMap) {
        this.server = instance;
        this.commandMap = commandMap;
    }

    public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

    // Adds a loaded plug-in to the list (once), registers its plugin.yml commands and runs its onEnable.
    public void enablePlugin(Plugin plugin) {
        // Bukkit fills this list in loadPlugin, not here, so here it follows first-enable order,
        // which disablePlugins walks in reverse.
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
        if (plugin.isEnabled()) {
            return;
        }
        commandMap.registerAll(plugin.getDescription().getName(), PluginCommandYamlParser.parse(plugin));
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        // Bukkit enables through the plug-in's loader; this casts to JavaPlugin, so any other
        // Plugin fails the cast and is logged as SEVERE.
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
    }

    // Runs onDisable, then drops the plug-in's tasks and event handlers.
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
        // Bukkit also unregisters the plug-in's services and plugin channels, each step in its own
        // try; here a failure in either call propagates.
        server.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) {
            disablePlugin(all[i]);
        }
    }

    // Synchronous: handlers run by priority in the caller's thread; one failing handler does not stop the others.
    public void callEvent(Event event) {
        // Bukkit runs synchronous events inside synchronized(this) and rejects async events fired
        // while that lock is held; this stub does neither.
        for (RegisteredListener registration : event.getHandlers().getRegisteredListeners()) {
            if (!registration.getPlugin().isEnabled()) {
                continue;
            }
            try {
                registration.callEvent(event);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + registration.getPlugin().getDescription().getFullName(), ex);
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<Method>();
        Collections.addAll(methods, listener.getClass().getMethods());
        Collections.addAll(methods, listener.getClass().getDeclaredMethods());
        for (final Method method : methods) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?> checkClass = method.getParameterTypes().length == 1 ? method.getParameterTypes()[0] : null;
            if (checkClass == null || !Event.class.isAssignableFrom(checkClass)) {
                plugin.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \""
                        + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            final Class<? extends Event> eventClass = checkClass.asSubclass(Event.class);
            method.setAccessible(true);
            EventExecutor executor = new EventExecutor() {
                public void execute(Listener target, Event event) throws EventException {
                    if (!eventClass.isAssignableFrom(event.getClass())) {
                        return;
                    }
                    try {
                        method.invoke(target, event);
                    } catch (InvocationTargetException ex) {
                        throw new EventException(ex.getCause());
                    } catch (Throwable t) {
                        throw new EventException(t);
                    }
                }
            };
            getEventListeners(eventClass).register(new RegisteredListener(listener, executor, eh.priority(), plugin, eh.ignoreCancelled()));
        }
    }

    private HandlerList getEventListeners(Class<? extends Event> type) {
        try {
            Method method = getRegistrationClass(type).getDeclaredMethod("getHandlerList");
            method.setAccessible(true);
            return (HandlerList) method.invoke(null);
        } catch (IllegalPluginAccessException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalPluginAccessException(e.toString());
        }
    }

    // The event class itself or its nearest superclass that declares a static getHandlerList().
    private Class<? extends Event> getRegistrationClass(Class<? extends Event> clazz) {
        try {
            clazz.getDeclaredMethod("getHandlerList");
            return clazz;
        } catch (NoSuchMethodException e) {
            Class<?> superclass = clazz.getSuperclass();
            if (superclass != null && !superclass.equals(Event.class) && Event.class.isAssignableFrom(superclass)) {
                return getRegistrationClass(superclass.asSubclass(Event.class));
            }
            throw new IllegalPluginAccessException("Unable to find handler list for event " + clazz.getName() + ". Static getHandlerList method required!");
        }
    }
}
