/*
 * A static front over the HologramManager singleton. initialize must run first: it builds the
 * manager and registers this class as a listener, and every other static method goes through
 * getInstance, which throws until then. The listener removes a player's holograms when that player
 * quits. Builder collects a player, a location and lines, checks them, and then delegates to
 * createHologram.
 */
package com.gartenix.islightt.bedwars.hook.protocollib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class HologramAPI implements Listener {

    public static void initialize(Plugin plugin) {
        HologramManager.initialize(plugin);
        // A fresh instance serves only as the event listener. A second initialize call keeps the
        // existing manager but registers one more listener, so on quit the later handlers find
        // nothing left to remove.
        plugin.getServer().getPluginManager().registerEvents(new HologramAPI(), plugin);
    }

    public static Hologram createHologram(Player player, Location location, String line) {
        return createHologram(player, location, Arrays.asList(line));
    }

    public static Hologram createHologram(Player player, Location location, List<String> lines) {
        return HologramManager.getInstance().createHologram(player, location, lines);
    }

    /**
     * With exactly one String argument, Java picks the single-String overload instead of this one.
     * This overload is therefore reached with zero lines or with two or more, and zero lines makes
     * the manager throw.
     */
    public static Hologram createHologram(Player player, Location location, String... lines) {
        return createHologram(player, location, Arrays.asList(lines));
    }

    public static void removeHologram(Hologram hologram) {
        HologramManager.getInstance().removeHologram(hologram);
    }

    public static void removeAllHolograms(Player player) {
        HologramManager.getInstance().removeAllHolograms(player);
    }

    public static Set<Hologram> getPlayerHolograms(Player player) {
        // The manager returns a copy, so the count and the hasHolograms check see a snapshot.
        return HologramManager.getInstance().getPlayerHolograms(player);
    }

    public static int getPlayerHologramCount(Player player) {
        return getPlayerHolograms(player).size();
    }

    public static boolean hasHolograms(Player player) {
        return getPlayerHologramCount(player) > 0;
    }

    public static void cleanup() {
        HologramManager.getInstance().cleanup();
    }


    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // This drops the quitting player's entry from the manager's map and sends a destroy packet
        // for each line of each of their holograms.
        removeAllHolograms(event.getPlayer());
    }


    public static class Builder {
        private Player player;
        private Location location;
        /**
         * Lines build up across line and lines calls, in call order.
         */
        private List<String> lines = new java.util.ArrayList<>();

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder player(Player player) {
            this.player = player;
            return this;
        }

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public Builder line(String text) {
            this.lines.add(text);
            return this;
        }

        public Builder lines(String... lines) {
            this.lines.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder lines(List<String> lines) {
            this.lines.addAll(lines);
            return this;
        }

        /**
         * The checks run in the order player, location, lines, so the first missing piece is the
         * one reported. The manager copies this list, so reusing the builder afterwards does not
         * change a hologram already built.
         */
        public Hologram build() {
            if (player == null) {
                throw new IllegalStateException("Player não foi definido");
            }
            if (location == null) {
                throw new IllegalStateException("Location não foi definida");
            }
            if (lines.isEmpty()) {
                throw new IllegalStateException("Nenhuma linha foi adicionada");
            }

            return createHologram(player, location, lines);
        }
    }
}
