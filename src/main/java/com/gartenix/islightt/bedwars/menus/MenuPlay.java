/*
 * Shows up to 28 arenas as clay icons, seven per row from slot 10, or a barrier when none exist.
 * The menu registers itself as a listener and opens as soon as it is built. A click on an arena
 * slot closes the menu. The player joins only if they are not already in that game and its state
 * accepts joins; otherwise they get a message.
 */
package com.gartenix.islightt.bedwars.menus;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.enums.BedWarsMode;

import java.util.List;
import java.util.stream.Collectors;

import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.libraries.menu.PlayerMenu;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.BukkitUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;

// The "play-npc" menu: the arenas of one mode, with players and state; a click joins an open one.
public class MenuPlay extends PlayerMenu {

    private final Profile profile;
    private final List<BedWars> games;

    public MenuPlay(Profile profile, BedWarsMode mode) {
        // Rows are 3 plus one for each further 7 arenas, capped at 6. Examples: 0 or 1 arena gives
        // 3 rows, 8 arenas give 3 + (8 - 1) / 7 = 4, and 29 or more give 6.
        super(profile.getPlayer(), "Bed Wars - " + mode.getName(), 3 + Math.min(3, Math.max(0, list(mode).size() - 1) / 7));
        this.profile = profile;
        // games keeps the order used for the slots, so a clicked slot maps back to the same arena.
        this.games = list(mode);
        for (int i = 0; i < games.size() && i < 28; i++) {
            BedWars game = games.get(i);
            GameState state = game.getState();
            // The clay data value follows the state: 5 while waiting, 4 for any other joinable
            // state, and 14 when joins are closed.
            String clay = state.canJoin() ? (state == GameState.AGUARDANDO ? "5" : "4") : "14";
            // Any state other than the three named ones shows as "Encerrando".
            String status = state == GameState.AGUARDANDO ? "&aAguardando jogadores" : state == GameState.INICIANDO ? "&eIniciando"
                    : state == GameState.EMJOGO ? "&cEm jogo" : "&cEncerrando";
            setItem(slot(i), BukkitUtils.deserializeItemStack("STAINED_CLAY:" + clay + " : 1 : nome>&a" + game.getName()
                    + " : desc>&7Modo: &f" + mode.getName() + "\n&7Jogadores: &f" + game.getPlayers().size() + "/" + game.getMaxPlayers()
                    + "\n&7Estado: " + status + "\n \n" + (state.canJoin() ? "&eClique para entrar!" : "&cIndisponível.")));
        }
        if (games.isEmpty()) {
            // Slot 13 is the centre of the three-row inventory used when the list is empty.
            setItem(13, BukkitUtils.deserializeItemStack("BARRIER : 1 : nome>&cNenhuma sala disponível."));
        }
        register(Main.getInstance());
        open();
    }

    private static List<BedWars> list(BedWarsMode mode) {
        return BedWars.listGames().stream().filter(g -> g.getMode() == mode).collect(Collectors.toList());
    }

    private static int slot(int index) {
        // Index 7 maps to 10 + 9 + 0 = 19, and index 13 maps to 10 + 9 + 6 = 25.
        return 10 + index / 7 * 9 + index % 7;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent evt) {
        if (!evt.getInventory().equals(getInventory())) return;
        evt.setCancelled(true);
        if (!evt.getWhoClicked().equals(player) || evt.getClickedInventory() == null || !evt.getClickedInventory().equals(getInventory())) return;
        // Uses the same 28 cap as the layout, so only arenas that are shown can be picked.
        for (int i = 0; i < games.size() && i < 28; i++) {
            if (slot(i) != evt.getSlot()) continue;
            BedWars game = games.get(i);
            player.closeInventory();
            // The profile's current game is compared by identity with the clicked arena.
            if (profile.getGame() == game) {
                player.sendMessage("§cVocê já está nesta sala.");
            } else if (!game.getState().canJoin()) {
                player.sendMessage("§cA partida já está em andamento.");
            } else {
                player.sendMessage(Language.lobby$npc$play$connect);
                game.join(profile);
            }
            return;
        }
    }

    /**
     * Unregisters every handler of this menu; it runs on close or quit.
     */
    public void cancel() {
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        if (evt.getPlayer().equals(player)) cancel();
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent evt) {
        if (evt.getPlayer().equals(player) && evt.getInventory().equals(getInventory())) cancel();
    }
}
