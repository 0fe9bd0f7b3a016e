/*
 * Makes the void take two hits to kill. Each player has a counter of void damage taken below Y 0:
 * the first hit halves current health, and the second deals more than the remaining health. Moving
 * back to Y 0 or higher, quitting or dying clears the counter.
 */
package com.gartenix.islightt.bedwars.listeners.game;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class VoidDamageListener implements Listener {
    /**
     * Void hits since the player was last at or above VOID_HEIGHT; a missing entry means zero.
     */
    private final Map<UUID, Integer> voidDamageCount = new HashMap<>();
    private static final double VOID_HEIGHT = 0.0D;

    @EventHandler(priority = EventPriority.HIGH)
    public void onVoidDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        final Player player = (Player) event.getEntity();
        final EntityDamageEvent.DamageCause cause = event.getCause();

        if(cause != EntityDamageEvent.DamageCause.VOID) return;

        final Location location = player.getLocation();
        if(location.getY() >= VOID_HEIGHT) {
            return;
        }

        final UUID playerId = player.getUniqueId();
        int damageCount = voidDamageCount.getOrDefault(playerId, 0) + 1;

        voidDamageCount.put(playerId, damageCount);

        // E.g. with 20 health the first hit deals 10, and the next, at 10 health, deals 11. The
        // entry is then removed so the player starts again at zero.
        if(damageCount == 1) {
            event.setDamage(player.getHealth() / 2.0D);
        }else if(damageCount >= 2) {
            event.setDamage(player.getHealth() + 1.0D); // Dano acima da vida restante garante a morte
            voidDamageCount.remove(playerId);
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        final Location to = event.getTo();

        if(to == null) {
            return;
        }

        // Se o jogador subiu do void, reseta o contador
        if(to.getY() >= VOID_HEIGHT) {
            voidDamageCount.remove(player.getUniqueId());
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        voidDamageCount.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        voidDamageCount.remove(event.getEntity().getUniqueId());
    }
}
