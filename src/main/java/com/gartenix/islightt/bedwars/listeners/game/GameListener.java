/*
 * Ties server events to the BedWars match that a player's Profile points to, and leaves players
 * with no such match alone. Only non-spectators in a running match (EMJOGO) may build inside the
 * arena, break blocks placed during the match or enemy beds, and set off enemy traps. Outside that
 * state, or as spectators, players cannot place, break, pick up or be hurt. onHit records the last
 * enemy hit on each victim in two maps. killer reads and clears that record when onDamage or
 * onDeath hands a death to the game, so a kill is credited only within ten seconds of the hit.
 */
package com.gartenix.islightt.bedwars.listeners.game;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.menus.MenuTeamSelector;
import com.gartenix.islightt.bedwars.mission.MissionManager;
import com.gartenix.islightt.bedwars.utils.BedWarsUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.player.Profile;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The match's host events: leaving, blocks, beds, damage and deaths, traps, item pickup and the
 * waiting-lobby items.
 */
public class GameListener implements Listener {

    /** Victim -> name of the last enemy who hit them and when; credited with a death within 10 s. */
    private final Map<UUID, String> lastDamager = new HashMap<>();
    /**
     * Holds the time of that hit in milliseconds. It is written and removed together with
     * lastDamager, so both maps always hold the same victims.
     */
    private final Map<UUID, Long> lastDamage = new HashMap<>();

    /**
     * Returns null when the player has no profile or the profile is not in a BedWars match; the
     * handlers check for that null before using the game.
     */
    private static BedWars game(Player player) {
        Profile profile = Profile.getProfile(player.getName());
        return profile == null ? null : profile.getGame(BedWars.class);
    }

    /**
     * True only while the match is running (EMJOGO) and the player is not a spectator; any other
     * state counts as not playing.
     */
    private static boolean playing(BedWars game, Player player) {
        return game.getState() == GameState.EMJOGO && !game.isSpectator(player);
    }

    /**
     * The record is removed even when it is stale, so one hit is never credited twice. Example:
     * for a hit at t=1000 ms, the attacker's profile is returned only while now is below 11000;
     * after that the death has no killer.
     */
    private Profile killer(Player victim) {
        String name = lastDamager.remove(victim.getUniqueId());
        Long time = lastDamage.remove(victim.getUniqueId());
        return name != null && time + 10000 > System.currentTimeMillis() ? Profile.getProfile(name) : null;
    }

    /**
     * The lethal-damage path and the death event both go through here, so whichever runs first
     * uses up the damager record.
     */
    private void kill(BedWars game, Player victim) {
        game.kill(Profile.getProfile(victim.getName()), killer(victim));
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onQuit(PlayerQuitEvent evt) {
        Player player = evt.getPlayer();
        // Dropping both entries on quit keeps a stale hit from crediting a killer later.
        lastDamager.remove(player.getUniqueId());
        lastDamage.remove(player.getUniqueId());
        BedWars game = game(player);
        // At LOWEST priority this runs before other quit listeners, so the player has already left
        // the match when they see the event.
        if (game != null) game.leave(Profile.getProfile(player.getName()));
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent evt) {
        Player player = evt.getPlayer();
        BedWars game = game(player);
        if (game == null) return;
        Location location = evt.getBlock().getLocation();
        // Players who are waiting or spectating have the place cancelled silently; only players in
        // play get a message for a forbidden spot.
        if (!playing(game, player)) {
            evt.setCancelled(true);
        } else if (!game.getCubeId().contains(location) || game.hasProtection(location)) {
            evt.setCancelled(true);
            player.sendMessage("§cVocê não pode colocar blocos aqui.");
        } else {
            // Listing the block is what later lets onBreak and explosions remove it; blocks
            // missing from this list cannot be broken.
            game.listBlocks().add(evt.getBlock());
            MissionManager missions = Main.getInstance().getMissionManager();
            if (missions != null) {
                // The block counts toward the event tally while an event runs and toward the
                // normal tally otherwise. Nothing is counted when the mission manager is null.
                if (BedWars.eventRunning()) missions.addEventBlocksPlaced(player, 1); else missions.addBlocksPlaced(player, 1);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent evt) {
        Player player = evt.getPlayer();
        BedWars game = game(player);
        if (game == null) return;
        Block block = evt.getBlock();
        if (!playing(game, player)) {
            evt.setCancelled(true);
        } else if (BedWarsUtils.isBedBlock(block)) {
            evt.setCancelled(true);
            // The first team whose isBed accepts the block owns it; a bed block that matches no
            // team is simply protected.
            BedWarsTeam team = game.listTeams().stream().filter(t -> t.isBed(block)).findFirst().orElse(null);
            if (team != null && team.equals(game.getTeam(player))) {
                player.sendMessage("§cVocê não pode destruir a sua própria cama!");
            } else if (team != null) {
                game.breakBed(team, player);
            }
        } else if (!game.listBlocks().removeIf(placed -> placed.getLocation().equals(block.getLocation()))) {
            evt.setCancelled(true);
            player.sendMessage("§cVocê só pode quebrar blocos colocados por jogadores.");
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent evt) {
        if (!(evt.getEntity() instanceof Player)) return;
        Player victim = (Player) evt.getEntity();
        BedWars game = game(victim);
        Entity damager = evt.getDamager();
        // Shot projectiles are credited to the player who fired them; a projectile from a
        // non-player leaves a non-player damager, and the hit is ignored.
        if (damager instanceof Projectile && ((Projectile) damager).getShooter() instanceof Player) {
            damager = (Player) ((Projectile) damager).getShooter();
        }
        // Self-damage, such as a player's own arrow, is not recorded.
        if (game == null || !(damager instanceof Player) || damager.equals(victim)) return;
        Player attacker = (Player) damager;
        BedWarsTeam team = game.getTeam(victim);
        // Spectators cannot hurt anyone and teammates cannot hurt each other; a victim with no
        // team (null) can be hit by any non-spectator.
        if (game.isSpectator(attacker) || team != null && team.equals(game.getTeam(attacker))) {
            evt.setCancelled(true);
            return;
        }
        // Each new hit overwrites the previous attacker and time, so the last hitter within ten
        // seconds gets the kill.
        lastDamager.put(victim.getUniqueId(), attacker.getName());
        lastDamage.put(victim.getUniqueId(), System.currentTimeMillis());
    }

    // After every other listener (void damage at HIGH): a lethal hit becomes the game's death.
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent evt) {
        if (!(evt.getEntity() instanceof Player)) return;
        Player player = (Player) evt.getEntity();
        BedWars game = game(player);
        if (game == null) return;
        if (!playing(game, player)) {
            evt.setCancelled(true);
            // A void fall outside play sends the player back to the waiting lobby instead of
            // letting them fall.
            if (evt.getCause() == EntityDamageEvent.DamageCause.VOID) player.teleport(game.getWaitingLobby());
        } else if (evt.getFinalDamage() >= player.getHealth()) {
            evt.setCancelled(true);
            kill(game, player);
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent evt) {
        Player player = evt.getEntity();
        BedWars game = game(player);
        if (game == null) return;
        // Deaths that still reach the server drop no items and show no vanilla death message.
        evt.getDrops().clear();
        evt.setDeathMessage(null);
        kill(game, player);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent evt) {
        BedWars game = game(evt.getPlayer());
        // During a running match the player respawns where they stand; in any other state they
        // respawn at the waiting lobby.
        if (game != null) evt.setRespawnLocation(game.getState() == GameState.EMJOGO ? evt.getPlayer().getLocation() : game.getWaitingLobby());
    }

    // An enemy entering a team border sets off its first trap.
    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent evt) {
        Player player = evt.getPlayer();
        BedWars game = game(player);
        if (game == null || !playing(game, player)) return;
        BedWarsTeam own = game.getTeam(player);
        for (BedWarsTeam team : game.listTeams()) {
            // Both positions are checked so that only the move crossing into the border fires, not
            // every move made while inside. The player's own team, dead teams and teams without
            // traps are skipped.
            if (team != own && team.isAlive() && !team.getTraps().isEmpty() && team.getBorder().contains(evt.getTo()) && !team.getBorder().contains(evt.getFrom())) {
                team.getTraps().get(0).onEnter(team, player);
            }
        }
    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent evt) {
        BedWars game = game(evt.getPlayer());
        // Only players not in play (spectators, or anyone outside a running match) are stopped
        // from picking up items.
        if (game != null && !playing(game, evt.getPlayer())) evt.setCancelled(true);
    }

    // PlayerInteractListener cancels clicks outside running matches, so cancelled events count.
    @EventHandler
    public void onInteract(PlayerInteractEvent evt) {
        ItemStack item = evt.getItem();
        Profile profile = Profile.getProfile(evt.getPlayer().getName());
        BedWars game = profile == null ? null : profile.getGame(BedWars.class);
        // Only right-clicks with a named item are handled, and only while the match still accepts
        // joins (canJoin). Any other click returns without changing whether the event is
        // cancelled.
        if (game == null || !game.getState().canJoin() || !evt.getAction().name().contains("RIGHT")
                || item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) return;
        String name = item.getItemMeta().getDisplayName();
        // The display name, colour codes included, must match exactly; cancelling stops the lobby
        // item from being used normally.
        if (name.equals("§aSelecionar Time")) {
            evt.setCancelled(true);
            new MenuTeamSelector(profile, game);
        } else if (name.equals("§cSair da Sala")) {
            evt.setCancelled(true);
            game.leave(profile);
        }
    }
}
