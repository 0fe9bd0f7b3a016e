/*
 * Keeps a set of leaderboards, each an InteractiveHologram at a fixed location, saves them to
 * leaderboards.yml and shows every online player in the same world a private hologram of their
 * lines. initialize builds the single instance, which registers its event handlers, loads the
 * saved leaderboards and starts a repeating task that refreshes the data cache and redraws. Lines
 * come back from a future and are applied in a main-thread task into playerHolograms, while
 * playerHologramLocations records each drawn hologram's position so clicks can be matched to a
 * leaderboard. Quits and world changes destroy a player's holograms; joins and world changes
 * redraw after a delay.
 */
package com.gartenix.islightt.bedwars.lobby.leaderboard;

import com.gartenix.islightt.bedwars.hook.protocollib.Hologram;
import com.gartenix.islightt.bedwars.hook.protocollib.HologramAPI;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class LeaderboardManager implements Listener {
    /**
     * Set once by initialize; getInstance throws until then.
     */
    private static LeaderboardManager instance;
    private final Plugin plugin;
    private final LeaderboardData dataProvider;
    
    // Leaderboards por id
    private final Map<String, InteractiveHologram> leaderboards;
    
    // Hologramas de cada jogador, por id de leaderboard
    private final Map<UUID, Map<String, Hologram>> playerHolograms;
    /**
     * Same keys as playerHolograms, but filled only after a hologram has been drawn;
     * onPlayerInteract reads only this map, so a leaderboard is clickable for a player only once
     * it has an entry here.
     */
    private final Map<UUID, Map<String, Location>> playerHologramLocations;
    
    /**
     * Read once while the instance is built, and rewritten in full by every createLeaderboard and
     * removeLeaderboard.
     */
    private final File configFile;
    
    private LeaderboardManager(Plugin plugin) {
        this.plugin = plugin;
        this.dataProvider = new LeaderboardData();
        this.leaderboards = new ConcurrentHashMap<>();
        this.playerHolograms = new ConcurrentHashMap<>();
        this.playerHologramLocations = new ConcurrentHashMap<>();
        this.configFile = new File(plugin.getDataFolder(), "leaderboards.yml");
        
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        
        // Each loaded entry goes through createLeaderboard, so the file is rewritten once per
        // entry and players already online get the hologram at once.
        loadLeaderboards();
        startUpdateTask();
    }
    
    /**
     * Only the first call does anything; later calls are ignored, whatever plugin they pass.
     * HologramAPI is set up before the constructor because loading leaderboards can already draw
     * holograms.
     */
    public static void initialize(Plugin plugin) {
        if (instance == null) {
            HologramAPI.initialize(plugin);
            instance = new LeaderboardManager(plugin);
        }
    }
    
    public static LeaderboardManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LeaderboardManager não inicializado");
        }
        return instance;
    }
    
    /**
     * A missing file means no leaderboards. Each key under "leaderboards" supplies a type, a world
     * name and x, y, z. Entries whose world is not loaded are skipped here but kept in the file by
     * saveLeaderboards. An exception stops the loop and is logged, and entries loaded before it
     * stay loaded.
     */
    private void loadLeaderboards() {
        if (!configFile.exists()) {
            return;
        }
        
        try {
            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
            ConfigurationSection leaderboardsSection = config.getConfigurationSection("leaderboards");
            
            if (leaderboardsSection != null) {
                for (String id : leaderboardsSection.getKeys(false)) {
                    ConfigurationSection section = leaderboardsSection.getConfigurationSection(id);
                    String type = section.getString("type");
                    String world = section.getString("location.world");
                    double x = section.getDouble("location.x");
                    double y = section.getDouble("location.y");
                    double z = section.getDouble("location.z");
                    
                    if (Bukkit.getWorld(world) != null) {
                        Location location = new Location(Bukkit.getWorld(world), x, y, z);
                        createLeaderboard(id, type, location);
                        plugin.getLogger().info("Leaderboard carregada: " + id);
                    }
                }
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Erro ao carregar leaderboards: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Rewrites the whole file from the leaderboards currently in memory, keeping the saved entries
     * that loading skipped because their world is not loaded. Errors are logged and the method
     * returns without throwing.
     */
    private void saveLeaderboards() {
        try {
            if (!plugin.getDataFolder().exists()) {
                plugin.getDataFolder().mkdirs();
            }
            
            // A fresh configuration rather than the loaded one, so ids that are no longer wanted
            // vanish from the file.
            YamlConfiguration config = new YamlConfiguration();
            ConfigurationSection leaderboardsSection = config.createSection("leaderboards");
            ConfigurationSection saved = YamlConfiguration.loadConfiguration(configFile).getConfigurationSection("leaderboards");
            // When the file has no "leaderboards" section, an empty set is iterated and nothing is
            // carried over.
            for (String id : saved == null ? new HashSet<String>() : saved.getKeys(false)) {
                // Only an id missing from memory whose world is not loaded is copied over, field
                // by field. An id missing from memory whose world is loaded is dropped, which is
                // how removeLeaderboard deletes it from the file.
                if (!leaderboards.containsKey(id) && Bukkit.getWorld(saved.getString(id + ".location.world")) == null) {
                    for (String key : new String[]{"type", "location.world", "location.x", "location.y", "location.z"}) {
                        leaderboardsSection.set(id + "." + key, saved.get(id + "." + key));
                    }
                }
            }
            
            // Each leaderboard in memory is written with its current location, so moving one
            // through createLeaderboard replaces its saved coordinates.
            for (Map.Entry<String, InteractiveHologram> entry : leaderboards.entrySet()) {
                String id = entry.getKey();
                InteractiveHologram hologram = entry.getValue();
                
                ConfigurationSection section = leaderboardsSection.createSection(id);
                section.set("type", hologram.getType());
                section.set("location.world", hologram.getLocation().getWorld().getName());
                section.set("location.x", hologram.getLocation().getX());
                section.set("location.y", hologram.getLocation().getY());
                section.set("location.z", hologram.getLocation().getZ());
            }
            
            config.save(configFile);
        } catch (Exception e) {
            plugin.getLogger().severe("Erro ao salvar leaderboards: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Saves right away, then asks for a drawing for every online player; players in other worlds
     * are skipped and get it when they change world or join.
     */
    public void createLeaderboard(String id, String type, Location location) {
        InteractiveHologram hologram = new InteractiveHologram(id, type, location, dataProvider);
        // An id that already exists is removed first, with the holograms players have for it, so
        // they are made again at the new location.
        if (leaderboards.containsKey(id)) removeLeaderboard(id);
        leaderboards.put(id, hologram);
        // When an old id was replaced, removeLeaderboard has already saved once; this save adds
        // the new entry.
        saveLeaderboards();
        
        for (Player player : Bukkit.getOnlinePlayers()) {
            updateHologramForPlayer(player, hologram);
        }
    }
    
    /**
     * Every player's copy is destroyed and its click location forgotten before saving. An unknown
     * id changes nothing in memory but the file is still rewritten.
     */
    public void removeLeaderboard(String id) {
        InteractiveHologram hologram = leaderboards.remove(id);
        if (hologram != null) {
            for (Map<String, Hologram> map : playerHolograms.values()) {
                Hologram h = map.remove(id);
                if (h != null) {
                    h.destroy();
                }
            }
            for (Map<String, Location> locationMap : playerHologramLocations.values()) {
                locationMap.remove(id);
            }
        }
        saveLeaderboards();
    }
    
    /**
     * Results arrive later through updateHologramForPlayer, so holograms change after this method
     * returns.
     */
    public void updatePlayerHolograms(Player player) {
        for (InteractiveHologram hologram : leaderboards.values()) {
            updateHologramForPlayer(player, hologram);
        }
    }
    
    /**
     * Players in another world are skipped up front. When the player already has a hologram for
     * this leaderboard it is edited line by line instead of being rebuilt; otherwise a new one is
     * created and stored.
     */
    private void updateHologramForPlayer(Player player, InteractiveHologram hologram) {
        if (!player.getWorld().equals(hologram.getLocation().getWorld())) {
            return;
        }
        
        // Obter todas as linhas de uma vez
        hologram.generateLines(player).thenAccept(lines -> {
            // The hologram is changed inside a scheduled task so it runs on the main thread,
            // whatever thread completed the future.
            Bukkit.getScheduler().runTask(plugin, () -> {
                // A player who left, or moved to another world, while the lines were made gets nothing.
                if (!player.isOnline() || !player.getWorld().equals(hologram.getLocation().getWorld())) return;
                try {
                    Map<String, Hologram> playerMap = playerHolograms.computeIfAbsent(player.getUniqueId(), k -> new ConcurrentHashMap<>());
                    Map<String, Location> locationMap = playerHologramLocations.computeIfAbsent(player.getUniqueId(), k -> new ConcurrentHashMap<>());
                    
                    Hologram existing = playerMap.get(hologram.getId());
                    
                    if (existing != null) {
                        // Atualizar as linhas existentes e adicionar as novas
                        for (int i = 0; i < lines.size(); i++) {
                            if (i < existing.getLineCount()) {
                                existing.updateLine(i, lines.get(i));
                            } else {
                                existing.addLine(lines.get(i));
                            }
                        }
                        
                        // Remover linhas extras se necessário
                        while (existing.getLineCount() > lines.size()) {
                            existing.removeLine(existing.getLineCount() - 1);
                        }
                    } else {
                        // Criar novo holograma
                        Hologram newHologram = HologramAPI.createHologram(player, hologram.getLocation(), lines);
                        playerMap.put(hologram.getId(), newHologram);
                    }
                    
                    // Stored after each successful draw; the clone means later changes to the
                    // leaderboard's Location object do not alter this entry.
                    locationMap.put(hologram.getId(), hologram.getLocation().clone());
                    
                } catch (Exception e) {
                    plugin.getLogger().warning("Erro ao atualizar holograma para jogador " + player.getName() + ": " + e.getMessage());
                }
            });
        }).exceptionally(throwable -> {
            // Reached only when generateLines fails; errors inside the scheduled task are caught
            // and logged above.
            plugin.getLogger().warning("Erro ao gerar linhas do holograma: " + throwable.getMessage());
            return null;
        });
    }
    
    private void startUpdateTask() {
        // Runs asynchronously every 6000 ticks, which is 5 minutes at 20 ticks per second. The
        // first run has no delay, so the cache fills as soon as the plugin starts. The holograms
        // are then updated on the main thread.
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, () -> {
            try {
                // Keeps the cache refresh on the asynchronous thread; if it throws, no redraw is
                // scheduled in that round.
                dataProvider.refreshCache();
                
                Bukkit.getScheduler().runTask(plugin, () -> {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        updatePlayerHolograms(player);
                    }
                });
            } catch (Exception e) {
                plugin.getLogger().warning("Erro na task de atualização: " + e.getMessage());
            }
        }, 0L, 6000L);
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The task still runs if the player leaves during the 20 ticks; the isOnline check in
        // updateHologramForPlayer's task then stops the drawing.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            updatePlayerHolograms(player);
        }, 20L);
    }
    
    @EventHandler
    public void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        
        // Remover todos os hologramas do jogador pois mudou de mundo
        Map<String, Hologram> holograms = playerHolograms.get(playerId);
        if (holograms != null) {
            for (Hologram hologram : holograms.values()) {
                hologram.destroy();
            }
            holograms.clear();
        }
        
        Map<String, Location> locations = playerHologramLocations.get(playerId);
        if (locations != null) {
            locations.clear();
        }
        
        // After 10 ticks, the leaderboards in the new world are drawn again; those in other worlds
        // are skipped.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            updatePlayerHolograms(player);
        }, 10L);
    }

    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        
        // Removing both maps drops every trace of the player here. A failing destroy is ignored so
        // the remaining holograms are still destroyed.
        Map<String, Hologram> holograms = playerHolograms.remove(playerId);
        if (holograms != null) {
            for (Hologram hologram : holograms.values()) {
                try {
                    hologram.destroy();
                } catch (Exception e) {
                    // Ignorar erros ao destruir hologramas
                }
            }
        }
        
        playerHologramLocations.remove(playerId);
        
        // removePlayerType is called on every leaderboard, even those in other worlds.
        for (InteractiveHologram hologram : leaderboards.values()) {
            hologram.removePlayerType(event.getPlayer());
        }
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Only the four click actions count, so PHYSICAL actions such as stepping on a pressure
        // plate are ignored.
        if (event.getAction() != Action.LEFT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_AIR &&
            event.getAction() != Action.LEFT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        
        Player player = event.getPlayer();
        Location playerLoc = player.getLocation();
        Map<String, Location> locationMap = playerHologramLocations.get(player.getUniqueId());
        
        if (locationMap == null) return;
        
        // The first hologram in the player's world, within 4 blocks of the player's feet and in
        // the direction they face, takes the click. The world test comes first because Bukkit's
        // distance throws for locations in different worlds. An entry whose leaderboard is gone is
        // passed over.
        for (Map.Entry<String, Location> entry : locationMap.entrySet()) {
            String hologramId = entry.getKey();
            Location hologramLoc = entry.getValue();
            
            if (hologramLoc.getWorld().equals(playerLoc.getWorld()) && 
                hologramLoc.distance(playerLoc) <= 4.0 && 
                isLookingAt(player, hologramLoc)) {
                
                InteractiveHologram interactive = leaderboards.get(hologramId);
                if (interactive != null) {
                    interactive.handleClick(player);
                    // Redrawn at once so the click's effect shows without waiting for the 5-minute
                    // task; cancelling stops the click from also acting on the world.
                    updateHologramForPlayer(player, interactive);
                    event.setCancelled(true);
                    break;
                }
            }
        }
    }

    /**
     * The dot product of the unit vector from the eyes to the target and the unit look direction
     * is the cosine of the angle between them, so above 0.5 means within 60 degrees. Example: a
     * target straight ahead gives 1.0, true; one exactly to the side gives 0, false.
     */
    private boolean isLookingAt(Player player, Location target) {
        Location eyeLoc = player.getEyeLocation();
        
        // Vetor do olho até o alvo
        double dirX = target.getX() - eyeLoc.getX();
        double dirY = target.getY() - eyeLoc.getY();
        double dirZ = target.getZ() - eyeLoc.getZ();
        
        // Normalizar vetor
        double distance = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        // A target at the eye position has no direction and counts as looked at; returning here
        // also avoids dividing by zero.
        if (distance == 0) return true;
        
        dirX /= distance;
        dirY /= distance;
        dirZ /= distance;
        
        // Obter direção do olhar
        Vector playerDirection = eyeLoc.getDirection();
        double playerDirX = playerDirection.getX();
        double playerDirY = playerDirection.getY();
        double playerDirZ = playerDirection.getZ();
        
        // Produto escalar
        double dotProduct = dirX * playerDirX + dirY * playerDirY + dirZ * playerDirZ;
        
        return dotProduct > 0.5;
    }


    

    
    // Métodos públicos para manipulação externa
    
    /**
     * Verifica se uma leaderboard existe
     */
    public boolean hasLeaderboard(String id) {
        return leaderboards.containsKey(id);
    }
    
    /**
     * Obtém o número total de leaderboards
     */
    public int getLeaderboardCount() {
        return leaderboards.size();
    }
    
    /**
     * Obtém um conjunto com todos os IDs de leaderboards
     */
    public Set<String> getLeaderboardIds() {
        // A copy, so callers cannot change the leaderboards through it, and it does not change
        // when leaderboards are added or removed.
        return new HashSet<>(leaderboards.keySet());
    }
    
    /**
     * Obtém o tipo de uma leaderboard específica
     */
    public String getLeaderboardType(String id) {
        InteractiveHologram hologram = leaderboards.get(id);
        return hologram != null ? hologram.getType() : null;
    }
    
    /**
     * Obtém a localização de uma leaderboard específica
     */
    public Location getLeaderboardLocation(String id) {
        InteractiveHologram hologram = leaderboards.get(id);
        // A clone, so callers cannot move the leaderboard by changing the returned object.
        return hologram != null ? hologram.getLocation().clone() : null;
    }
    
    /**
     * Força a atualização dos hologramas para um jogador específico
     */
    public void forceUpdatePlayer(Player player) {
        // Null and offline players are ignored; otherwise the update is queued as a main-thread
        // task, so the drawing runs there even when this is called from another thread.
        if (player != null && player.isOnline()) {
            Bukkit.getScheduler().runTask(plugin, () -> {
                updatePlayerHolograms(player);
            });
        }
    }
    
    /**
     * Recria todos os hologramas
     */
    public void recreateAllHolograms() {
        // Destroying first means updateHologramForPlayer finds no existing hologram and creates
        // new ones instead of editing lines. Click locations are left in place and overwritten by
        // each redraw.
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID playerId = player.getUniqueId();
            
            // Remover hologramas existentes
            Map<String, Hologram> holograms = playerHolograms.get(playerId);
            if (holograms != null) {
                for (Hologram hologram : holograms.values()) {
                    hologram.destroy();
                }
                holograms.clear();
            }
            
            // Recriar hologramas
            updatePlayerHolograms(player);
        }
    }
}
