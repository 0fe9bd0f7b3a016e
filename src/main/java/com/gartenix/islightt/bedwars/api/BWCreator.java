/*
 * Collects an arena's settings in memory across many clicks and writes them all at once. The
 * setters fill fields, while proceed moves through the steps. The first proceed turns the two
 * arena corners into a cube string. Each later proceed closes the current team map and opens a new
 * one. The proceed that completes the last island calls finish, which saves, backs up and loads
 * the arena. Whether a corner belongs to the arena or to a team depends on whether a team is open,
 * so setCube changes meaning after the first proceed.
 */
package com.gartenix.islightt.bedwars.api;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cmd.bw.CreateCommand;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.BedWarsConfig;
import com.gartenix.islightt.bedwars.game.enums.BedWarsColor;
import com.gartenix.islightt.bedwars.game.enums.BedWarsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.CubeID;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * An arena set-up session (/bw criar): first the arena cube, protections and generators, then
 * each team in turn, one per island of the mode; the last step writes arenas/<world>.yml, backs
 * the world up in mundos/<world> and loads the arena.
 */
public class BWCreator {

    /**
     * KEYS, LABELS and TOOLS line up by index. KEYS[i] is a team key that proceed requires,
     * LABELS[i] names it in the error message, and TOOLS[i] is the item placed in hotbar slot i.
     * TOOLS has a ninth entry, the clay that proceeds.
     */
    private static final String[] KEYS = {"bed", "spawn", "respawn", "balloon", "generator", "itemshop", "upgradeshop", "cubeId"};
    private static final String[] LABELS = {"a cama", "o spawn", "o respawn", "o balão", "o gerador", "a loja de itens", "a loja de melhorias", "o CuboID"};
    private static final String[] TOOLS = {
            "BED : 1 : nome>&aCama do Time : desc>&7Clique na cama do time.",
            "COMPASS : 1 : nome>&aSpawn do Time : desc>&7Clique para salvar a sua posição.",
            "WATCH : 1 : nome>&aRespawn do Time : desc>&7Clique para salvar a sua posição.",
            "LEASH : 1 : nome>&aBalão do Time : desc>&7Clique no bloco do balão.",
            "IRON_INGOT : 1 : nome>&aGerador do Time : desc>&7Clique para salvar a sua posição.",
            "EMERALD : 1 : nome>&aLoja de Itens : desc>&7Clique para salvar a sua posição.",
            "DIAMOND : 1 : nome>&aLoja de Melhorias : desc>&7Clique para salvar a sua posição.",
            "BLAZE_ROD : 1 : nome>&aCuboID do Time : desc>&7Esquerdo: borda 1, direito: borda 2\n&7da ilha do time.",
            "STAINED_CLAY:13 : 1 : nome>&aProsseguir"};

    private final World world;
    private final String name;
    private final BedWarsMode mode;
    // Read by display(); Locations are never changed once stored.
    private volatile Location cube1, cube2, protection1, protection2, border1, border2;
    /**
     * The arena cube string, set by the first proceed and written as cubeId by finish.
     */
    private String cube;
    /**
     * protections holds CubeID strings and generators holds "location : type" strings; finish
     * writes both as YAML lists.
     */
    private final List<String> protections = new ArrayList<>(), generators = new ArrayList<>();
    private final List<Map<String, String>> teams = new ArrayList<>();
    /**
     * The team being set up; null until the first successful proceed. A LinkedHashMap keeps its
     * keys in insertion order when finish writes them.
     */
    private Map<String, String> team;

    public BWCreator(World world, String name, BedWarsMode mode) {
        this.world = world;
        this.name = name;
        this.mode = mode;
    }

    public World getWorld() {
        return world;
    }

    public void setProtectionCube(boolean first, Location location) {
        if (first) protection1 = location;
        else protection2 = location;
    }

    public void addProtection(Player player) {
        if (protection1 == null || protection2 == null) {
            player.sendMessage("§cDefina as duas bordas de proteção antes de confirmar.");
            return;
        }
        // Both corners are cleared after use, so the next protection needs two new clicks and the
        // old pair stops showing in display.
        protections.add(new CubeID(protection1, protection2).toString());
        protection1 = null;
        protection2 = null;
        player.sendMessage("§aProteção adicionada! §7(" + protections.size() + ")");
    }

    // The arena cube, or the border of the team being set up.
    public void setCube(boolean first, Location location) {
        // Once a team is open, clicks set that team's border and the arena corners stay fixed.
        if (team != null) {
            if (first) border1 = location;
            else border2 = location;
        } else if (first) {
            cube1 = location;
        } else {
            cube2 = location;
        }
    }

    public void setTeamData(String key, String location) {
        // Before the first proceed there is no team, so team data is dropped without a message.
        if (team != null) team.put(key, location);
    }

    public boolean addGenerator(Location location, String type) {
        String serialized = BukkitUtils.serializeLocation(location);
        // A spot is matched by its serialized location plus " : ", so one spot holds at most one
        // generator whatever its type. A duplicate returns false and adds nothing.
        if (generators.stream().anyMatch(generator -> generator.startsWith(serialized + " : "))) return false;
        generators.add(serialized + " : " + type);
        return true;
    }

    public void proceed(Player player) {
        if (team == null) {
            if (cube1 == null || cube2 == null) {
                player.sendMessage("§cDefina o CuboID da Arena antes de prosseguir.");
                return;
            }
            cube = new CubeID(cube1, cube2).toString();
        } else {
            // The border is stored only when both corners are set. Otherwise the cubeId check
            // below stops, unless the key was already put in the map.
            if (border1 != null && border2 != null) team.put("cubeId", new CubeID(border1, border2).toString());
            // Keys are checked in KEYS order and only the first missing one is reported. The team
            // stays open, so the player can set the key and proceed again.
            for (int i = 0; i < KEYS.length; i++) {
                if (!team.containsKey(KEYS[i])) {
                    player.sendMessage("§cDefina " + LABELS[i] + " do time antes de prosseguir.");
                    return;
                }
            }
            teams.add(team);
            // With 4 islands, completing the fourth team calls finish and no new team is opened.
            if (teams.size() == mode.getIslands()) {
                finish(player);
                return;
            }
        }
        // Reached after the arena cube and after each team except the last. A fresh team map is
        // opened, the borders are cleared, and the tool set replaces the whole inventory.
        team = new LinkedHashMap<>();
        border1 = null;
        border2 = null;
        player.getInventory().clear();
        for (int i = 0; i < TOOLS.length; i++) {
            player.getInventory().setItem(i, BukkitUtils.deserializeItemStack(TOOLS[i]));
        }
        player.updateInventory();
        // teams.size() is the colour index of the next team, and plus one it is that team's
        // number. After 2 teams in a 4-island mode, this shows the third colour and (3/4).
        player.sendMessage("§aConfigure o time " + BedWarsColor.values()[teams.size()].getDisplayName() + " §a(" + (teams.size() + 1) + "/" + mode.getIslands() + ").");
    }

    private void finish(Player player) {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("name", name);
        yaml.set("mode", mode.name());
        yaml.set("cubeId", cube);
        yaml.set("protections", protections);
        yaml.set("generators", generators);
        // Teams are written under their index, such as teams.0.bed, in the order they were
        // completed.
        for (int i = 0; i < teams.size(); i++) {
            for (Map.Entry<String, String> entry : teams.get(i).entrySet()) {
                yaml.set("teams." + i + "." + entry.getKey(), entry.getValue());
            }
        }
        File folder = Main.getInstance().getDataFolder();
        File file = new File(folder, "arenas/" + world.getName() + ".yml");
        File backup = new File(folder, "mundos/" + world.getName());
        try {
            file.getParentFile().mkdirs();
            yaml.save(file);
            // The world is saved before its folder is copied, and the old backup is deleted first
            // so the copy replaces it.
            world.save();
            BedWarsConfig.delete(backup);
            Main.getInstance().getFileUtils().copyFiles(world.getWorldFolder(), backup, new String[0]);
        } catch (Exception e) {
            player.sendMessage("§cNão foi possível salvar a sala: " + e.getMessage());
            return;
        }
        CreateCommand.CREATING.remove(player);
        player.getInventory().clear();
        player.updateInventory();
        player.sendMessage("§aSala §f" + name + " §acriada! Carregando...");
        // The success message is sent from the callback that BedWars.load runs.
        BedWars.load(file, () -> player.sendMessage("§aSala §f" + name + " §acarregada com sucesso!"));
    }

    // Runs on the display timer: it only reads the stored corners and sends particles.
    public void display(Player player) {
        if (!player.getWorld().equals(world)) return;
        // Unset corners are skipped. Each set corner gets a particle over the centre of its block.
        for (Location location : new Location[]{cube1, cube2, protection1, protection2, border1, border2}) {
            if (location != null) world.spigot().playEffect(location.clone().add(0.5, 1.2, 0.5), Effect.HAPPY_VILLAGER);
        }
    }
}
