// Stand-in for the maker's core plug-in NightCore: the plug-in (its data files, profiles on join/quit, placeholders, console lines).
package net.gartenix.islightt;

import java.io.File;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.gartenix.islightt.cash.CashManager;
import net.gartenix.islightt.clan.ClanStorageClient;
import net.gartenix.islightt.libraries.holograms.HologramLibrary;
import net.gartenix.islightt.libraries.holograms.api.Hologram;
import net.gartenix.islightt.libraries.npclib.NPCLibrary;
import net.gartenix.islightt.libraries.npclib.api.event.NPCLeftClickEvent;
import net.gartenix.islightt.libraries.npclib.api.event.NPCRightClickEvent;
import net.gartenix.islightt.libraries.npclib.api.npc.NPC;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.player.hotbar.Hotbar;
import net.gartenix.islightt.player.role.Role;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.StringUtils;
import net.gartenix.islightt.utils.tagger.TagUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements Listener {

    private static Core instance;

    public static Core getInstance() {
        return instance;
    }

    // The spawn of the lobby world "world".
    public static Location getLobby() {
        return Bukkit.getWorld("world").getSpawnLocation();
    }

    @Override
    public void onEnable() {
        instance = this;
        File folder = getDataFolder();
        folder.mkdirs();
        Role.load(new File(folder, "roles.yml"));
        ClanStorageClient.createDefaults(new File(folder, "clans.yml"));
        Manager.load(new File(folder, "nicks.yml"));
        CashManager.CASH = YamlConfiguration.loadConfiguration(new File(folder, "config.yml")).getBoolean("cash");
        Profile.setup(new File(folder, "profiles.yml"));
        new Hotbar("lobby").setItem(0, BukkitUtils.deserializeItemStack("COMPASS : 1 : nome>&aJogar"))
                .setItem(8, BukkitUtils.deserializeItemStack("BOOK : 1 : nome>&aPerfil"));
        getServer().getPluginManager().registerEvents(this, this);
        new PlaceholderExpansion() {
            @Override
            public String getIdentifier() {
                return "NightCore";
            }

            // BedWars_<key>: the NightCoreBedWars stat <key>.
            @Override
            public String onPlaceholderRequest(Player player, String params) {
                Profile profile = player == null ? null : Profile.getProfile(player.getName());
                if (profile == null || !params.startsWith("BedWars_")) return null;
                return StringUtils.formatNumber(profile.getStats("NightCoreBedWars", params.substring("BedWars_".length())));
            }
        }.register();
        CraftServer server = (CraftServer) getServer();
        server.registerOperatorLine("npc", this::createNPC);
        server.registerOperatorLine("npcs", args -> NPCLibrary.listNPCs().forEach(npc -> server.print(npc.toString())));
        server.registerOperatorLine("holograms", args -> {
            for (Hologram hologram : HologramLibrary.listHolograms()) {
                if (hologram.isSpawned()) server.print(BukkitUtils.serializeLocation(hologram.getLocation()) + " | " + String.join(" | ", hologram.getLines()));
            }
        });
        server.registerClientLine("npc", this::clickNPC);
    }

    @Override
    public void onDisable() {
        Profile.saveAll();
        // Tags are per server run; a restart in the same JVM starts without them.
        Bukkit.getOnlinePlayers().forEach(player -> TagUtils.reset(player.getName()));
        NPCLibrary.clear();
        HologramLibrary.clear();
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoin(PlayerJoinEvent evt) {
        Profile.load(evt.getPlayer().getName());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent evt) {
        Profile.unload(evt.getPlayer().getName());
    }

    // npc WORLD X Y Z KEY VALUE: a PLAYER NPC with one data entry ("true"/"false" become booleans).
    private void createNPC(String[] args) {
        if (args.length < 6) {
            Bukkit.getConsoleSender().sendMessage("§cUtilize npc <mundo> <x> <y> <z> <chave> <valor>");
            return;
        }
        String value = StringUtils.join(args, 5, " ");
        NPC npc = NPCLibrary.createNPC(EntityType.PLAYER, "§8[NPC] ");
        npc.data().set(args[4], value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value) : value);
        npc.spawn(new Location(Bukkit.getWorld(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
        Bukkit.getConsoleSender().sendMessage("NPC " + npc.getId() + " criado");
    }

    // NAME npc left|right ID
    private void clickNPC(Player player, String[] args) {
        NPC npc = NPCLibrary.getById(Integer.parseInt(args[1]));
        if (npc == null) {
            Bukkit.getConsoleSender().sendMessage("§cNPC " + args[1] + " não encontrado");
            return;
        }
        Bukkit.getPluginManager().callEvent(args[0].equals("left") ? new NPCLeftClickEvent(player, npc) : new NPCRightClickEvent(player, npc));
    }
}
