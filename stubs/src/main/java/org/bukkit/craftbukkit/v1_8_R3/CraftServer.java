// Stand-in for CraftBukkit v1_8_R3 CraftServer: the whole stand-in server (worlds, players, plug-ins, ticks, output).
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.command.GiveCommand;
import org.bukkit.craftbukkit.v1_8_R3.console.ConsoleLines;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import net.minecraft.server.v1_8_R3.EntityPlayer;

public class CraftServer implements Server {
    private final File root;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this, commandMap);
    private final CraftScheduler scheduler = new CraftScheduler(this);
    private final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final Map<String, CraftWorld> worlds = Collections.synchronizedMap(new LinkedHashMap<String, CraftWorld>());
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<CraftPlayer>();
    private final Set<String> ops = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, Set<String>> permissions = Collections.synchronizedMap(new HashMap<String, Set<String>>());
    private final List<CraftPluginLoader> loaders = new ArrayList<CraftPluginLoader>();
    private final ConsoleLines lines = new ConsoleLines(this);
    private volatile boolean stopped;

    private CraftServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        commandMap.register("minecraft", new GiveCommand());
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                String message = record.getMessage();
                if (record.getParameters() != null) {
                    message = java.text.MessageFormat.format(message, record.getParameters());
                }
                if (record.getThrown() != null) {
                    printError(message, record.getThrown());
                } else {
                    print("[log] " + message);
                }
            }

            public void flush() {
                out.flush();
            }

            public void close() {
            }
        });
    }

    // Starts a server on ROOT: lobby world, the core stand-in NightCore, then the plug-ins of ROOT/plugins and the given sources.
    public static CraftServer start(File root, PrintStream out, File... pluginSources) {
        CraftServer server = new CraftServer(root, out);
        Bukkit.setServer(server);
        // The lobby world exists before any plug-in's onLoad runs, where CraftBukkit loads
        // plug-ins first and creates the worlds afterwards.
        server.createWorld(new WorldCreator("world"));
        List<File> sources = new ArrayList<File>();
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            java.util.Arrays.sort(jars);
            Collections.addAll(sources, jars);
        }
        Collections.addAll(sources, pluginSources);
        CraftPluginLoader.loadAll(server, sources);
        return server;
    }

    public File getWorldContainer() { return root; }
    void addLoader(CraftPluginLoader loader) { loaders.add(loader); }

    public synchronized void print(String line) {
        out.println(line);
        out.flush();
    }

    // A message and the stack trace of what plug-in code threw; the server goes on.
    public void printError(String message, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        synchronized (this) {
            print("[log] " + message);
            for (String line : trace.toString().split("\\r?\\n")) {
                print(line);
            }
        }
    }

    public void handle(String line) {
        lines.handle(line);
    }

    public void registerOperatorLine(String word, Consumer<String[]> handler) { lines.registerOperatorLine(word, handler); }
    public void registerClientLine(String word, BiConsumer<Player, String[]> handler) { lines.registerClientLine(word, handler); }

    public boolean isStopped() { return stopped; }

    // Disables the plug-ins (reverse order), cancels the tasks, saves the worlds and clears Bukkit's server.
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        pluginManager.disablePlugins();
        scheduler.shutdown();
        for (World world : getWorlds()) {
            ((CraftWorld) world).save();
        }
        for (CraftPluginLoader loader : loaders) {
            loader.close();
        }
        Bukkit.setServer(null);
    }

    /**
     * Stops at once on the calling thread, where CraftBukkit's shutdown only tells the server loop
     * to stop.
     */
    public void shutdown() { stop(); }

    // One tick: due sync tasks, then every world's tick, then the async tasks that fell due.
    public void tick() {
        scheduler.runDueTasks();
        for (World world : getWorlds()) {
            try {
                ((CraftWorld) world).tick();
            } catch (Throwable e) {
                printError("Exception ticking world " + world.getName(), e);
            }
        }
        scheduler.awaitAsyncTasks();
    }

    // Players
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(new ArrayList<Player>(players)); }

    public Player getPlayerExact(String name) {
        for (CraftPlayer player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    // Exact name first, else the online name starting with NAME that is closest in length.
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        int delta = Integer.MAX_VALUE;
        for (CraftPlayer player : found == null ? players : Collections.<CraftPlayer>emptyList()) {
            int extra = player.getName().length() - name.length();
            if (player.getName().toLowerCase().startsWith(name.toLowerCase()) && extra < delta) {
                found = player;
                delta = extra;
            }
        }
        return found;
    }

    public Player getPlayer(UUID id) {
        for (CraftPlayer player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    // Connects NAME at the lobby spawn and fires PlayerJoinEvent; the join message goes to everybody online.
    public CraftPlayer join(String name) {
        CraftWorld lobby = (CraftWorld) getWorld("world");
        EntityPlayer handle = new EntityPlayer(lobby.getHandle(), name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        org.bukkit.Location spawn = lobby.getSpawnLocation();
        handle.setLocation(spawn.getX(), spawn.getY(), spawn.getZ(), spawn.getYaw(), spawn.getPitch());
        lobby.getHandle().addEntity(handle);
        CraftPlayer player = handle.getBukkitEntity();
        players.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            for (CraftPlayer online : players) {
                online.sendMessage(event.getJoinMessage());
            }
        }
        return player;
    }

    // Disconnects a player: closes the open inventory, fires PlayerQuitEvent, removes the entity.
    public void quit(CraftPlayer player) {
        player.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game.");
        pluginManager.callEvent(event);
        players.remove(player);
        player.getHandle().die();
        if (event.getQuitMessage() != null) {
            for (CraftPlayer online : players) {
                online.sendMessage(event.getQuitMessage());
            }
        }
    }

    // What a client's chat packet does: a command (with PlayerCommandPreprocessEvent) or async chat then delivery.
    public void chat(CraftPlayer player, String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                return;
            }
            try {
                dispatchCommand(event.getPlayer(), event.getMessage().substring(1));
            } catch (CommandException e) {
                event.getPlayer().sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
                printError(e.getMessage(), e.getCause() == null ? e : e.getCause());
            }
            return;
        }
        // Listeners run on a new thread that the caller waits for, where CraftBukkit fires this
        // event on the connection's own thread with nothing blocking on it.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new java.util.LinkedHashSet<Player>(players));
        Thread thread = new Thread(() -> pluginManager.callEvent(event), "Async Chat Thread");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Only the recipients get the line: it is not logged to the console, and the deprecated
        // PlayerChatEvent is never fired, both of which CraftBukkit does.
        if (!event.isCancelled()) {
            String text = String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage());
            for (Player recipient : event.getRecipients()) {
                recipient.sendMessage(text);
            }
        }
    }

    public boolean isOp(String name) { return ops.contains(name.toLowerCase()); }

    public void setOp(String name, boolean op) {
        if (op) {
            ops.add(name.toLowerCase());
        } else {
            ops.remove(name.toLowerCase());
        }
    }

    public boolean hasPermission(String name, String node) {
        Set<String> nodes = permissions.get(name.toLowerCase());
        return nodes != null && nodes.contains(node.toLowerCase());
    }

    public void addPermission(String name, String node) {
        permissions.computeIfAbsent(name.toLowerCase(), k -> Collections.synchronizedSet(new HashSet<String>())).add(node.toLowerCase());
    }

    // Worlds
    public List<World> getWorlds() {
        synchronized (worlds) {
            return new ArrayList<World>(worlds.values());
        }
    }

    public World getWorld(String name) { return worlds.get(name); }

    public synchronized World createWorld(WorldCreator creator) {
        CraftWorld world = worlds.get(creator.name());
        if (world == null) {
            File folder = new File(root, creator.name());
            folder.mkdirs();
            world = new CraftWorld(this, creator.name(), folder);
            world.load();
            worlds.put(creator.name(), world);
        }
        return world;
    }

    public synchronized boolean unloadWorld(World world, boolean save) {
        // Any loaded world may be removed, players in it or not, and no WorldUnloadEvent fires,
        // where CraftBukkit refuses the main worlds and worlds with players and lets that event
        // cancel the unload.
        if (world == null || worlds.get(world.getName()) != world) {
            return false;
        }
        if (save) {
            world.save();
        }
        worlds.remove(world.getName());
        return true;
    }

    // Commands
    public SimpleCommandMap getCommandMap() { return commandMap; }

    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public SimplePluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Logger getLogger() { return logger; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        return new CraftInventory(owner, InventoryType.CHEST, size, title);
    }
}
