/*
 * Works in two steps joined by the WAITING_LOBBY map. perform finds the arena by the given world
 * name or the player's current world, records it for the player and hands out a beacon.
 * handleClick acts on the beacon's display name: it removes the entry, centres the player's
 * position on the block and writes it to that arena's config as waitingLobby.
 */
package com.gartenix.islightt.bedwars.cmd.bw;

import com.gartenix.islightt.bedwars.cmd.SubCommand;
import com.gartenix.islightt.bedwars.game.BedWars;

import java.util.HashMap;
import java.util.Map;

import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.BukkitUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Sets where an arena's players wait for the match: a tool is handed out and its click stores the
 * player's position as the arena's waitingLobby.
 */
public class WaitingLobbyCommand extends SubCommand {

    /**
     * Keyed by Player. A second setlobby before the click replaces the recorded arena, and the
     * click removes the entry.
     */
    public static final Map<Player, BedWars> WAITING_LOBBY = new HashMap<>();

    public WaitingLobbyCommand() {
        super("setlobby", "setlobby [mundo da sala]", "Definir o local de espera de uma sala.", true);
    }

    @Override
    public void perform(Player player, String[] args) {
        BedWars game = BedWars.getByWorldName(args.length > 0 ? args[0] : player.getWorld().getName());
        if (game == null) {
            player.sendMessage("§cSala não encontrada.");
            return;
        }
        WAITING_LOBBY.put(player, game);
        player.getInventory().addItem(BukkitUtils.deserializeItemStack("BEACON : 1 : nome>&aLocal de Espera : desc>&7Clique para salvar a sua posição\n&7como local de espera da sala."));
        player.sendMessage("§aClique com o item §fLocal de Espera §ano local de espera da sala §f" + game.getName() + "§a.");
    }

    public static void handleClick(Profile profile, String display, PlayerInteractEvent evt) {
        // The item is recognised only by its display name, which must equal the name set in the
        // beacon string handed out by perform.
        if (!display.equals("§aLocal de Espera")) return;
        evt.setCancelled(true);
        Player player = profile.getPlayer();
        BedWars game = WAITING_LOBBY.remove(player);
        // The block corner plus 0.5 on x and z centres the spot. Standing at 10.8, 64, -3.2 gives
        // 10.5, 64, -3.5, and the player's facing is copied after.
        Location location = player.getLocation().getBlock().getLocation().add(0.5, 0, 0.5);
        location.setYaw(player.getLocation().getYaw());
        location.setPitch(player.getLocation().getPitch());
        game.getConfig().set("waitingLobby", BukkitUtils.serializeLocation(location));
        player.getInventory().remove(evt.getItem());
        player.sendMessage("§aO local de espera da sala §f" + game.getName() + " §afoi salvo.");
    }
}
