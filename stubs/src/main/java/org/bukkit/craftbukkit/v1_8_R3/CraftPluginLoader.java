// Stand-in for Bukkit's JavaPluginLoader and PluginClassLoader: plugin.yml, child-first class loaders, depend order.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

class CraftPluginLoader extends URLClassLoader {
    private final File source;
    private final PluginDescriptionFile description;

    private CraftPluginLoader(File source, PluginDescriptionFile description) throws IOException {
        super(new URL[] {source.toURI().toURL()}, CraftServer.class.getClassLoader());
        this.source = source;
        this.description = description;
    }

    // The plug-in's own classes first, so each server start gets fresh plug-in statics.
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            // Bukkit's PluginClassLoader asks its parent first and then looks in the other
            // plug-ins' loaders; here a class of another plug-in is found only if the server's own
            // class loader has it.
            if (c == null && !name.startsWith("java.")) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    c = null;
                }
            }
            if (c == null) {
                c = getParent().loadClass(name);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : super.getResource(name);
    }

    private static PluginDescriptionFile describe(File source) throws Exception {
        if (source.isDirectory()) {
            try (InputStream in = new FileInputStream(new File(source, "plugin.yml"))) {
                return new PluginDescriptionFile(in);
            }
        }
        try (JarFile jar = new JarFile(source); InputStream in = jar.getInputStream(jar.getEntry("plugin.yml"))) {
            return new PluginDescriptionFile(in);
        }
    }

    private static JavaPlugin create(CraftServer server, PluginDescriptionFile description, ClassLoader loader) throws Exception {
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(new File(server.getWorldContainer(), "plugins"), description.getName()), loader);
        plugin.getLogger().info("Loading " + description.getFullName());
        plugin.onLoad();
        return plugin;
    }

    // The core stand-in first, then SOURCES (jars or class folders with plugin.yml) in depend order; all load, then all enable.
    static void loadAll(CraftServer server, List<File> sources) {
        List<JavaPlugin> loaded = new ArrayList<JavaPlugin>();
        Set<String> names = new HashSet<String>();
        try (InputStream in = CraftServer.class.getClassLoader().getResourceAsStream("net/gartenix/islightt/plugin.yml")) {
            JavaPlugin core = create(server, new PluginDescriptionFile(in), CraftServer.class.getClassLoader());
            loaded.add(core);
            names.add(core.getName());
        } catch (Throwable e) {
            server.printError("Could not load the core stand-in", e);
        }
        List<CraftPluginLoader> pending = new ArrayList<CraftPluginLoader>();
        for (File source : sources) {
            try {
                pending.add(new CraftPluginLoader(source, describe(source)));
            } catch (Throwable e) {
                server.printError("Could not load '" + source + "' in folder 'plugins'", e);
            }
        }
        while (!pending.isEmpty()) {
            CraftPluginLoader next = null;
            for (CraftPluginLoader candidate : pending) {
                if (names.containsAll(candidate.description.getDepend()) && !waitsFor(candidate, pending)) {
                    next = candidate;
                    break;
                }
            }
            // A soft-depend cycle lands here and fails every remaining plug-in, with a missing
            // list that may be empty, while Bukkit 1.8.8 would then load one of them ignoring soft
            // dependencies; loadbefore entries are not honoured either.
            if (next == null) {
                for (Iterator<CraftPluginLoader> it = pending.iterator(); it.hasNext();) {
                    CraftPluginLoader failed = it.next();
                    List<String> missing = new ArrayList<String>(failed.description.getDepend());
                    missing.removeAll(names);
                    server.print("[log] Could not load '" + failed.source + "' in folder 'plugins': Unknown dependency " + missing);
                    failed.close();
                }
                break;
            }
            pending.remove(next);
            try {
                JavaPlugin plugin = create(server, next.description, next);
                loaded.add(plugin);
                names.add(plugin.getName());
                server.addLoader(next);
            } catch (Throwable e) {
                server.printError("Could not load '" + next.source + "' in folder 'plugins'", e);
                next.close();
            }
        }
        // Every plug-in is enabled in one pass after all have loaded, whatever its load setting,
        // where Bukkit enables STARTUP plug-ins before the worlds load and POSTWORLD ones after.
        for (JavaPlugin plugin : loaded) {
            server.getPluginManager().enablePlugin(plugin);
        }
    }

    // True while a plug-in this one (soft)depends on is still waiting to load.
    private static boolean waitsFor(CraftPluginLoader candidate, List<CraftPluginLoader> pending) {
        for (CraftPluginLoader other : pending) {
            String name = other.description.getName();
            if (other != candidate && (candidate.description.getDepend().contains(name) || candidate.description.getSoftDepend().contains(name))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
