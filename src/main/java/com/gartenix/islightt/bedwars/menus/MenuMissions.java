/*
 * Lays out a six-row, read-only menu. Missions are grouped by type and event and sorted by id
 * within each group. Each group starts a new row, a row holds at most seven icons, and at most
 * four rows are shown. Each icon shows the progress and completion state stored in the player's
 * PlayerMissionData. The menu listens to events itself: clicks in it are cancelled, slot 49 closes
 * it, and closing it or quitting unregisters it.
 */
package com.gartenix.islightt.bedwars.menus;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.events.EventType;
import com.gartenix.islightt.bedwars.level.LevelManager;
import com.gartenix.islightt.bedwars.mission.Mission;
import com.gartenix.islightt.bedwars.mission.MissionManager;
import com.gartenix.islightt.bedwars.mission.MissionType;
import com.gartenix.islightt.bedwars.mission.PlayerMissionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.gartenix.islightt.libraries.menu.PlayerMenu;
import net.gartenix.islightt.utils.BukkitUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// The missions of the player: a row of daily, then weekly, then each active event's missions; opened by MissionManager.
public class MenuMissions extends PlayerMenu {

    public MenuMissions(Player player, MissionManager manager) {
        super(player, "Missões - Bed Wars", 6);
        PlayerMissionData data = manager.getPlayerData(player.getUniqueId());
        List<Mission> missions = new ArrayList<>();
        missions.addAll(sorted(manager.getDailyMissions().values()));
        missions.addAll(sorted(manager.getWeeklyMissions().values()));
        // Event groups follow the iteration order of the manager's map.
        for (Map<String, Mission> event : manager.getEventMissions().values()) missions.addAll(sorted(event.values()));
        int row = 0, column = 0;
        MissionType lastType = null;
        EventType lastEvent = null;
        for (Mission mission : missions) {
            // A new row starts when the type or event changes, or when the row already has 7
            // icons. The first mission leaves lastType null, so it stays in row 0. Example: 3
            // daily and 9 weekly missions put the dailies in row 0, seven weeklies in row 1 and
            // the last two in row 2.
            if (lastType != null && (mission.getType() != lastType || mission.getEventType() != lastEvent || column == 7)) {
                row++;
                column = 0;
            }
            // Rows 0 to 3 fill slots 10–16, 19–25, 28–34 and 37–43; missions that would fall past
            // the fourth row are not shown.
            if (row > 3) break;
            lastType = mission.getType();
            lastEvent = mission.getEventType();
            // Event missions are looked up under MissionType.EVENT plus their event type; other
            // missions are looked up under their own type only.
            int progress = mission.isEventMission() ? data.getProgress(mission.getId(), MissionType.EVENT, mission.getEventType())
                    : data.getProgress(mission.getId(), mission.getType());
            boolean completed = mission.isEventMission() ? data.isCompleted(mission.getId(), MissionType.EVENT, mission.getEventType())
                    : data.isCompleted(mission.getId(), mission.getType());
            // Progress is capped at the target, so 12 of 10 shows as 10/10 and the bar never
            // overflows.
            setItem(10 + row * 9 + column++, icon(mission, Math.min(progress, mission.getTarget()), completed));
        }
        // Slot 49 is the centre of the bottom row and holds the close button that onInventoryClick
        // handles.
        setItem(49, BukkitUtils.deserializeItemStack("INK_SACK:1 : 1 : nome>&cFechar"));
        // Registering is what makes the handlers below run; cancel undoes it.
        register(Main.getInstance());
    }

    private static List<Mission> sorted(Collection<Mission> missions) {
        return missions.stream().sorted(Comparator.comparing(Mission::getId)).collect(Collectors.toList());
    }

    private ItemStack icon(Mission mission, int progress, boolean completed) {
        String type = mission.isEventMission() ? "Evento " + mission.getEventType().getColoredName()
                : mission.getType() == MissionType.DAILY ? "§eDiária" : "§6Semanal";
        ItemStack item = new ItemStack(mission.getIcon());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName((completed ? "§a" : "§e") + mission.getName());
        meta.setLore(Arrays.asList("§7" + mission.getDescription(), " ",
                "§fTipo: " + type, "§fCategoria: " + mission.getCategory().getColor() + mission.getCategory().getDisplayName(),
                "§fProgresso: §a" + progress + "§7/§a" + mission.getTarget() + " " + LevelManager.getInstance().makeProgressBar(progress, mission.getTarget()),
                " ", completed ? "§aMissão concluída!" : "§eEm andamento."));
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent evt) {
        if (!evt.getInventory().equals(getInventory())) return;
        evt.setCancelled(true);
        // Every click in this inventory is cancelled so no item can be taken. Only the owner
        // clicking slot 49 of the top inventory closes the menu.
        if (evt.getWhoClicked().equals(player) && evt.getClickedInventory() != null && evt.getClickedInventory().equals(getInventory()) && evt.getSlot() == 49) {
            player.closeInventory();
        }
    }

    /**
     * Unregisters every handler of this menu; it is called on close or quit, so a closed menu
     * stops reacting to events.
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
