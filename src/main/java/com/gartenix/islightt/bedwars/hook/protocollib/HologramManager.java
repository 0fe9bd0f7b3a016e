/*
 * Keeps every hologram for the plugin, grouped per player by UUID, and supplies the fake entity
 * ids and the ProtocolLib manager that Hologram sends its packets with. Only initialize creates
 * the single instance, which getInstance then returns. Creating a hologram spawns it at once and
 * records it under its player. Removing one sends the destroy packets first, then drops the
 * record, and deletes a player's set once it is empty.
 */
package com.gartenix.islightt.bedwars.hook.protocollib;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class HologramManager {

    /**
     * The first initialize call sets this, and later calls keep the first plugin.
     */
    private static HologramManager instance;
    private final Plugin plugin;
    private final ProtocolManager protocolManager;
    private final Map<UUID, Set<Hologram>> playerHolograms;
    private final AtomicInteger entityIdCounter;

    private HologramManager(Plugin plugin) {
        this.plugin = plugin;
        this.protocolManager = ProtocolLibrary.getProtocolManager();
        this.playerHolograms = new ConcurrentHashMap<>();
        // Fake entity ids count down from near the top of the int range
        this.entityIdCounter = new AtomicInteger(Integer.MAX_VALUE - 10000);
    }

    public static HologramManager initialize(Plugin plugin) {
        if (instance == null) {
            instance = new HologramManager(plugin);
        }
        return instance;
    }

    public static HologramManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("HologramManager não foi inicializado! Use initialize() primeiro.");
        }
        return instance;
    }

    public Hologram createHologram(Player player, Location location, List<String> lines) {
        // An empty list is rejected here, so every hologram starts with at least one line.
        if (player == null || location == null || lines == null || lines.isEmpty()) {
            throw new IllegalArgumentException("Parâmetros inválidos para criar holograma");
        }

        // Copying the list keeps the caller's later edits out of the hologram. The hologram is
        // recorded even when spawn returned early for an offline player.
        Hologram hologram = new Hologram(player, location, new ArrayList<>(lines), this);
        hologram.spawn();

        // Hologram does not override equals, so the set holds each object by identity.
        playerHolograms.computeIfAbsent(player.getUniqueId(), k -> new HashSet<>()).add(hologram);

        return hologram;
    }

    public void removeHologram(Hologram hologram) {
        if (hologram == null) return;

        // destroy runs whether or not the hologram is still in the map; for one that
        // removeAllHolograms already handled, it returns at once.
        hologram.destroy();
        Set<Hologram> holograms = playerHolograms.get(hologram.getPlayer().getUniqueId());

        if (holograms != null) {
            holograms.remove(hologram);
            if (holograms.isEmpty()) {
                playerHolograms.remove(hologram.getPlayer().getUniqueId());
            }
        }
    }

    public void removeAllHolograms(Player player) {
        // remove takes the whole set out first, so the map no longer lists the player while the
        // destroy packets go out.
        Set<Hologram> holograms = playerHolograms.remove(player.getUniqueId());

        if (holograms != null) {
            holograms.forEach(Hologram::destroy);
        }
    }

    public Set<Hologram> getPlayerHolograms(Player player) {
        Set<Hologram> holograms = playerHolograms.get(player.getUniqueId());
        // A copy is returned so callers cannot change the stored set.
        return holograms != null ? new HashSet<>(holograms) : new HashSet<>();
    }

    protected int generateEntityId() {
        return entityIdCounter.decrementAndGet();
    }

    protected ProtocolManager getProtocolManager() {
        return protocolManager;
    }

    protected Plugin getPlugin() {
        return plugin;
    }

    public void cleanup() {
        // This destroys every hologram of every player and then empties the map, and the singleton
        // stays usable afterwards.
        playerHolograms.values().forEach(holograms -> holograms.forEach(Hologram::destroy));
        playerHolograms.clear();
    }
}
