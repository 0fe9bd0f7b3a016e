/*
 * Shows a team picker for one player in a Bed Wars game and applies the choice to the game's
 * teams. The constructor draws one wool item per team, up to seven, in slots 10 to 16, plus a
 * random-team compass in slot 31, then registers and opens the menu. The click handler turns a
 * slot back into a team index through the same slot table, so the order of game.listTeams() is
 * what ties items to teams. Clicking the player's own team leaves it, and clicking a team with
 * room moves the player into it. Lore is drawn once, at construction.
 */
package com.gartenix.islightt.bedwars.menus;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.enums.BedWarsColor;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;

import java.util.List;
import java.util.stream.Collectors;

import net.gartenix.islightt.libraries.menu.PlayerMenu;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.enums.EnumSound;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class MenuTeamSelector extends PlayerMenu {

    /**
     * Both the drawn items and the click lookup index into listTeams(), so its order must not
     * change while the menu is open.
     */
    private final BedWars game;

    @EventHandler
    public void onInventoryClick(InventoryClickEvent evt) {
        if(evt.getInventory().equals(getInventory())) {
            // Cancelling on the top inventory stops items being moved in either pane while the
            // menu is open.
            evt.setCancelled(true);

            if(evt.getWhoClicked().equals(player)) {
                Profile profile = Profile.getProfile(player.getName());
                if(profile == null) {
                    player.closeInventory();
                    return;
                }

                if (evt.getClickedInventory() != null && evt.getClickedInventory().equals(getInventory())) {
                    ItemStack item = evt.getCurrentItem();
                    if (item != null && item.getType() != Material.AIR) {

                        int slot = evt.getSlot();

                        // The range 10 to 16 already excludes 17; any slot outside it acts only if
                        // it is 31.
                        if (slot >= 10 && slot <= 16 && slot != 17) {

                            int teamIndex = getTeamIndexFromSlot(slot);
                            List<BedWarsTeam> teams = game.listTeams();

                            // Guards against slots with no team behind them: with 5 teams, slots
                            // 15 and 16 map to indexes 5 and 6, which fail the size check.
                            if (teamIndex >= 0 && teamIndex < teams.size()) {
                                BedWarsTeam selectedTeam = teams.get(teamIndex);

                                // A click on the player's own team deselects it, as its lore says.
                                if (selectedTeam.listPlayers().contains(player)) {
                                    selectedTeam.removeMember(player);
                                    EnumSound.ITEM_PICKUP.play(player, 0.5f, 1.0f);
                                    player.sendMessage("§eVocê deselecionou o Time " + selectedTeam.getColor().getDisplayName() + "§e!");
                                    player.closeInventory();
                                } else if (selectedTeam.getTeamSize() > selectedTeam.listPlayers().size()) {

                                    // Any team the player was in is cleared before the add, so
                                    // moving between teams does not leave the player listed twice.
                                    removePlayerFromAllTeams();

                                    selectedTeam.addMember(player);

                                    EnumSound.ITEM_PICKUP.play(player, 0.5f, 2.0f);
                                    player.sendMessage("§aVocê selecionou o Time " + selectedTeam.getColor().getDisplayName() + "§a!");
                                    player.closeInventory();
                                } else {
                                    // A full team keeps the menu open so the player can pick
                                    // another one.
                                    EnumSound.ENDERMAN_TELEPORT.play(player, 0.5f, 1.0f);
                                    player.sendMessage("§cO time já está lotado.");
                                }
                            }
                        } else if (slot == 31) {

                            // When every team is full, joinRandomTeam sends its own message and
                            // sound, and this branch still plays the level-up sound and closes.
                            joinRandomTeam();
                            EnumSound.LEVEL_UP.play(player, 1.0f, 1.5f);
                            player.closeInventory();
                        }
                    }
                }
            }
        }
    }

    public MenuTeamSelector(Profile profile, BedWars game) {
        super(profile.getPlayer(), "Bed Wars - Seletor de Times", 5);
        this.game = game;

        setupTeamItems();
        setupUtilityItems();
        register(Main.getInstance());
        open();
    }

    private void setupTeamItems() {
        List<BedWarsTeam> teams = game.listTeams();
        int[] teamSlots = {10, 11, 12, 13, 14, 15, 16};

        // The loop stops at the slot table's length, so teams past the seventh get no item.
        for (int i = 0; i < teams.size() && i < teamSlots.length; i++) {
            BedWarsTeam team = teams.get(i);
            int slot = teamSlots[i];

            short dataValue = getWoolDataValueByColor(team.getColor());

            String colorName = team.getColor().getName();
            String colorCode = team.getColor().getTagColor();

            int currentPlayers = team.listPlayers().size();
            int maxPlayers = team.getTeamSize();

            // Membership is checked before fullness, so a player in a full team still sees the
            // deselect hint.
            boolean isPlayerInTeam = team.listPlayers().contains(player);

            String status;
            if (isPlayerInTeam) {
                status = "&eClique para deselecionar!";
            } else if (currentPlayers >= maxPlayers) {
                status = "&cLotado!";
            } else {
                status = "&eClique para selecionar!";
            }

            StringBuilder playersInfo = new StringBuilder();
            // The header reads current/max, e.g. 3 of 4 gives 3/4, followed by one line per member
            // or a single "Nenhum jogador" line when the team is empty.
            playersInfo.append("&7Jogadores (&f").append(currentPlayers).append("&7/&f").append(maxPlayers).append("&7):");

            if (team.listPlayers().isEmpty()) {
                playersInfo.append("\n&8Nenhum jogador");
            } else {
                team.listPlayers().forEach(p ->
                        playersInfo.append("\n&8• &7").append(p.getName())
                );
            }

            // The wool data value is appended to the material name after a colon, and the name is
            // bolded in the team's tag color.
            setItem(slot, BukkitUtils.deserializeItemStack(
                    Material.WOOL.name() + ":" + dataValue + " : 1 : nome>" + colorCode + "&l" + colorName.toUpperCase() +
                            " : desc>&7Clique para entrar no time\n&7" + colorName + ".\n \n" +
                            playersInfo.toString() + "\n \n" + status
            ));
        }
    }

    private void setupUtilityItems() {
        setItem(31, BukkitUtils.deserializeItemStack("COMPASS : 1 : nome>&aTime Aleatório : desc>&7Clique para entrar em um\n&7time aleatório disponível.\n \n&eClique para entrar!"));
    }

    /**
     * WHITE and any color not listed both return 0.
     */
    private short getWoolDataValueByColor(BedWarsColor color) {
        switch (color) {
            case WHITE: return 0;
            case RED: return 14;
            case BLUE: return 11;
            case GREEN: return 5;
            case YELLOW: return 4;
            case AQUA: return 9;
            case PINK: return 6;
            case GRAY: return 8;
            default: return 0;
        }
    }

    /**
     * Uses the same slot table as setupTeamItems, so slot 12 returns index 2; any other slot
     * returns -1, which the caller rejects.
     */
    private int getTeamIndexFromSlot(int slot) {
        int[] teamSlots = {10, 11, 12, 13, 14, 15, 16};
        for (int i = 0; i < teamSlots.length; i++) {
            if (teamSlots[i] == slot) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stops at the first team holding the player, which is enough while each add path calls this
     * first, keeping the player in at most one team.
     */
    private void removePlayerFromAllTeams() {
        List<BedWarsTeam> teams = game.listTeams();
        for (BedWarsTeam team : teams) {
            if (team.listPlayers().contains(player)) {
                team.removeMember(player);
                break;
            }
        }
    }

    /**
     * Teams are filtered before the player is removed, so the player's current team can be picked
     * again only if it had room, and a full current team never can.
     */
    private void joinRandomTeam() {
        List<BedWarsTeam> availableTeams = game.listTeams().stream()
                .filter(team -> team.listPlayers().size() < team.getTeamSize())
                .collect(Collectors.toList());

        if (availableTeams.isEmpty()) {
            EnumSound.NOTE_BASS.play(player, 1.0f, 0.5f);
            player.sendMessage("§cTodos os times estão lotados!");
            return;
        }

        removePlayerFromAllTeams();

        // Math.random() is in [0, 1), so the index runs from 0 to size - 1; with 3 teams, 0.7
        // gives index 2.
        BedWarsTeam randomTeam = availableTeams.get((int)(Math.random() * availableTeams.size()));
        randomTeam.addMember(player);

    }

    public void cancel() {
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
        // Unregisters when the owner leaves, so the listener does not outlive the player.
        if(evt.getPlayer().equals(player)) {
            cancel();
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent evt) {
        // Every instance sees every close event, so both the player and the inventory must match.
        if(evt.getPlayer().equals(player) && evt.getInventory().equals(getInventory())) {
            cancel();
        }
    }
}
