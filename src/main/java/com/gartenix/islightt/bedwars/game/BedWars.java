/*
 * Loads one arena from its YAML file, runs its match and holds the static registries of all
 * arenas. The constructor registers the arena by world name at once, but only the config reload
 * callback fills in cube, protections, teams and generators, sets AGUARDANDO and starts the
 * per-tick BedWarsTask. Players then pass through join, kill, respawn and leave, tracked in the
 * players, dead and spectators lists and in team membership, with memory resolving the team of
 * anyone who quit. MATCH and RECONNECT are shared by all arenas for /rejoin, and clear removes
 * only this arena's entries. Messages reach listOnline, which goes by each profile's current game.
 */
package com.gartenix.islightt.bedwars.game;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.api.event.BWPlayerDeathEvent;
import com.gartenix.islightt.bedwars.container.SelectedContainer;
import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;
import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;
import com.gartenix.islightt.bedwars.cosmetics.types.KillEffect;
import com.gartenix.islightt.bedwars.events.EventManager;
import com.gartenix.islightt.bedwars.game.enums.BedWarsMode;
import com.gartenix.islightt.bedwars.game.interfaces.LoadCallback;
import com.gartenix.islightt.bedwars.game.object.BedWarsGenerator;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.hook.BWCoreHook;
import com.gartenix.islightt.bedwars.level.LevelManager;
import com.gartenix.islightt.bedwars.listeners.player.PlayerJoinListener;
import com.gartenix.islightt.bedwars.mission.MissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.gartenix.islightt.database.data.DataContainer;
import net.gartenix.islightt.game.Game;
import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.nms.NMS;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.player.hotbar.Hotbar;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.CubeID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * One arena and its match. Players are the participants still playing (UUIDs); a player waiting
 * to respawn is in dead, a player out of the match after a final death in spectators.
 */
public class BedWars implements Game<BedWarsTeam> {

    public static final List<BedWars> QUEUE = new ArrayList<>();
    /**
     * Real name -> the arena a player left during a running match with a standing bed. leave adds
     * entries, and clear drops those that point to this arena.
     */
    public static final Map<String, BedWars> MATCH = new HashMap<>();
    /** Real name -> time until which the player may still /rejoin. */
    public static final Map<String, Long> RECONNECT = new HashMap<>();
    /**
     * Linked, so listGames and shutdownGames walk the arenas in load order.
     */
    private static final Map<String, BedWars> GAMES = new LinkedHashMap<>();

    private final String world, name;
    private final BedWarsMode mode;
    private final BedWarsConfig config;
    private final BedWarsEvent event = new BedWarsEvent(this);
    private CubeID cubeId;
    /**
     * Regions checked by hasProtection.
     */
    private final List<CubeID> protections = new ArrayList<>();
    private final List<BedWarsTeam> teams = new ArrayList<>();
    private final List<BedWarsGenerator> generators = new ArrayList<>();
    private final List<UUID> players = new ArrayList<>();
    private final List<UUID> spectators = new ArrayList<>();
    private final List<Block> blocks = new ArrayList<>();
    /**
     * UUID -> respawn countdown; kill stores 5, matching the five-second title.
     */
    final Map<UUID, Integer> dead = new HashMap<>();
    /** Player name -> team, for everyone who started the match (also after a quit). */
    final Map<String, BedWarsTeam> memory = new HashMap<>();
    /**
     * join consults state.canJoin, and the arena stays ENCERRADO until the reload callback sets
     * AGUARDANDO.
     */
    private GameState state = GameState.ENCERRADO;
    private int timer = Language.options$start$waiting + 1;
    private BedWarsTask task;

    public BedWars(String world, LoadCallback callback) {
        // A second load of the same world is rejected before any field or registry is touched.
        if (GAMES.containsKey(world)) throw new IllegalStateException("A sala " + world + " já está carregada.");
        this.world = world;
        this.config = new BedWarsConfig(world);
        YamlConfiguration yaml = config.getYaml();
        this.name = yaml.getString("name", world);
        this.mode = BedWarsMode.fromName(yaml.getString("mode"));
        // Registered before the reload finishes, so getByWorldName finds the arena while its teams
        // and generators are still empty.
        GAMES.put(world, this);
        // Everything that needs the arena's data runs in this callback, and the loading callback
        // is told only at its end.
        config.reload(() -> {
            cubeId = new CubeID(yaml.getString("cubeId"));
            yaml.getStringList("protections").forEach(protection -> protections.add(new CubeID(protection)));
            ConfigurationSection section = yaml.getConfigurationSection("teams");
            for (String key : section.getKeys(false)) {
                teams.add(new BedWarsTeam(this, section.getConfigurationSection(key), mode.getSize()));
            }
            // A missing generators list defaults to empty.
            yaml.getList("generators", new ArrayList<>()).forEach(generator -> generators.add(new BedWarsGenerator(this, generator)));
            state = GameState.AGUARDANDO;
            task = new BedWarsTask(this);
            // Starts after one tick and repeats every tick.
            task.runTaskTimer(Main.getInstance(), 1, 1);
            callback.finish();
        });
    }

    // While a seasonal event runs, the match uses MissionManager's addEvent… methods instead of the plain ones.
    public static boolean eventRunning() {
        return !EventManager.getInstance().getActiveEvents().isEmpty();
    }

    public static Map<String, BedWars> getMatch() {
        return MATCH;
    }

    public static BedWars getByWorldName(String world) {
        return GAMES.get(world);
    }

    public static Collection<BedWars> listGames() {
        return GAMES.values();
    }

    public static void load(File file, LoadCallback callback) {
        // The world name is the file name without ".yml", so castle.yml loads world castle. The
        // mode named in the file builds the game.
        BedWarsMode.fromName(YamlConfiguration.loadConfiguration(file).getString("mode")).buildGame(file.getName().replace(".yml", ""), callback);
    }

    public static void setupGames() {
        File[] files = new File(Main.getInstance().getDataFolder(), "arenas").listFiles((dir, file) -> file.endsWith(".yml"));
        // listFiles gives null when the arenas folder is missing or is not a directory, and then
        // no arena is loaded.
        if (files == null) return;
        for (File file : files) {
            // Each file has its own try, so an arena whose load throws, such as the
            // IllegalStateException for a world already loaded, is logged and the rest still load.
            try {
                load(file, () -> Main.getInstance().getLogger().info("Sala " + file.getName().replace(".yml", "") + " carregada."));
            } catch (Exception e) {
                Main.getInstance().getLogger().severe("Não foi possível carregar a sala " + file.getName() + ": " + e);
            }
        }
    }

    public static void shutdownGames() {
        for (BedWars game : GAMES.values()) {
            // listOnline is collected before toLobby clears each profile's game, so every player
            // in the arena is found and sent to the lobby.
            game.listOnline().forEach(player -> toLobby(Profile.getProfile(player.getName())));
            if (game.task != null) game.task.cancel();
            game.clear();
        }
        // The registries are cleared only after the loop, so GAMES is not changed while it is
        // being iterated.
        GAMES.clear();
        QUEUE.clear();
    }

    public void join(Profile profile) {
        Player player = profile.getPlayer();
        // The refusal message depends on whether a match is already running.
        if (!state.canJoin()) {
            player.sendMessage(state == GameState.EMJOGO ? "§cA partida já está em andamento." : "§cEsta sala não está disponível no momento.");
            return;
        }
        // Capacity is teams times team size, so 4 teams of 2 give 8 places; only playing UUIDs
        // count toward it.
        if (players.size() >= getMaxPlayers()) {
            player.sendMessage("§cA sala está cheia.");
            return;
        }
        BedWars old = profile.getGame(BedWars.class);
        // A profile still in another arena leaves it first, so it belongs to one game at a time.
        if (old != null) old.leave(profile);
        players.add(player.getUniqueId());
        profile.setGame(this);
        // The hotbar is set to none and the inventory wiped before the two match items go into
        // slots 0 and 8.
        profile.setHotbar(null);
        profile.refresh();
        player.setGameMode(GameMode.SURVIVAL);
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        player.getInventory().setItem(0, BukkitUtils.deserializeItemStack("BED : 1 : nome>&aSelecionar Time : desc>&7Clique para escolher o seu time."));
        player.getInventory().setItem(8, BukkitUtils.deserializeItemStack("INK_SACK:1 : 1 : nome>&cSair da Sala : desc>&7Clique para voltar ao lobby."));
        player.teleport(getWaitingLobby());
        // The count is taken after the add, so it includes the joiner.
        broadcastMessage(getPlayerName(player) + " §eentrou na sala (§b" + players.size() + "§e/§b" + getMaxPlayers() + "§e)!");
        BWCoreHook.reloadScoreboard(profile);
    }

    /**
     * Leaving a running match with a standing bed keeps the player's place for /rejoin; in the
     * waiting phase the player also leaves the team.
     */
    public void leave(Profile profile) {
        Player player = profile.getPlayer();
        UUID id = player.getUniqueId();
        // Looked up before anything is removed; getTeam also falls back to memory for a player no
        // longer in a team.
        BedWarsTeam team = getTeam(player);
        // remove reports whether the UUID was there, and that decides which message is sent below.
        boolean playing = players.remove(id);
        boolean respawning = dead.remove(id) != null;
        spectators.remove(id);
        // The player goes to the lobby before the broadcast, so the profile no longer points here
        // and listOnline leaves the leaver out.
        toLobby(profile);
        // While the match is still joinable, the leaver also gives up the team slot.
        if (state.canJoin()) {
            if (team != null) team.removeMember(player);
            broadcastMessage(getPlayerName(player) + " §esaiu da sala (§b" + players.size() + "§e/§b" + getMaxPlayers() + "§e)!");
        } else if (state == GameState.EMJOGO && playing && team != null && hasBed(team)) {
            // Keyed by the name from PlayerJoinListener.realname when present, else the current
            // name; awaitsReconnect and clear use the same key.
            String realname = PlayerJoinListener.realname.getOrDefault(player, player.getName());
            MATCH.put(realname, this);
            RECONNECT.put(realname, System.currentTimeMillis() + 180000L);
            broadcastMessage(getPlayerName(player) + " §edesconectou.");
        } else if (playing || respawning) {
            broadcastMessage(getPlayerName(player) + " §esaiu da partida.");
        }
    }

    static void toLobby(Profile profile) {
        Player player = profile.getPlayer();
        profile.setGame(null);
        player.setGameMode(GameMode.SURVIVAL);
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        profile.setHotbar(Hotbar.getHotbarById("lobby"));
        profile.refresh();
        BWCoreHook.reloadScoreboard(profile);
    }

    /**
     * A death: with a standing bed the player spectates and respawns 5 s later, otherwise it is a
     * final death. A victim coming from another world is a player back through /rejoin.
     */
    public void kill(Profile victim, Profile killer) {
        Player player = victim.getPlayer();
        UUID id = player.getUniqueId();
        BedWarsTeam team = getTeam(player);
        // Ignored outside a running match, for a player with no team, and for one already dead or
        // spectating, so a second death report during the respawn wait does nothing.
        if (state != GameState.EMJOGO || team == null || isDead(player)) return;
        // A victim in another world is treated as coming back through /rejoin. They get no stats,
        // messages or rewards, only the death handling below.
        boolean reconnect = !player.getWorld().equals(getWorld());
        // Team membership is restored for a returning player before the team is used.
        if (reconnect && !team.hasMember(player)) team.addMember(player);
        // Credit is dropped for a killer who is in another game, has no player object or is
        // spectating.
        if (killer != null && (killer.getGame() != this || killer.getPlayer() == null || isSpectator(killer.getPlayer()))) killer = null;
        BWPlayerDeathEvent evt = new BWPlayerDeathEvent(this, victim, killer);
        // The event starts cancelled while the team's bed stands. Whether the death is final is
        // read back only after every listener has had the event.
        evt.setCancelled(hasBed(team));
        Bukkit.getPluginManager().callEvent(evt);
        boolean finalDeath = evt.isFinalDeath();
        // Copied before the teleport below, so the kill effect plays where the victim fell.
        Location location = player.getLocation().clone();
        if (!reconnect) {
            team.save(player);
            Player murderer = killer == null ? null : killer.getPlayer();
            broadcastMessage(getPlayerName(player) + (murderer == null ? " §7morreu." : " §7foi morto por " + getPlayerName(murderer) + "§7.") + (finalDeath ? " §b§lABATE FINAL!" : ""));
            stat(victim, finalDeath ? "fdeaths" : "deaths");
            if (murderer != null) {
                // Kill stats go only to a valid killer: fkills on a final death, kills otherwise.
                stat(killer, finalDeath ? "fkills" : "kills");
                MissionManager missions = Main.getInstance().getMissionManager();
                // When the mission manager is null, mission progress is skipped.
                if (missions != null) {
                    if (eventRunning()) missions.addEventKill(murderer); else missions.addKill(murderer);
                }
                // 10 XP for a final kill, 5 for a normal one.
                experience(murderer, finalDeath ? 10 : 5);
                KillEffect effect = KillEffect.getSelected(killer);
                if (effect != null) effect.execute(murderer, location);
            }
        }
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        player.setHealth(player.getMaxHealth());
        player.setFireTicks(0);
        player.setGameMode(GameMode.SPECTATOR);
        // Parks the victim, now a spectator, 5 blocks above the team's respawn point.
        player.teleport(team.getRespawnLocation().add(0, 5, 0));
        if (finalDeath) {
            // A final death moves the UUID from players to spectators. Otherwise the player stays
            // in players and is also put in dead.
            players.remove(id);
            spectators.add(id);
            NMS.sendTitle(player, "§c§lVOCÊ MORREU!", "§7Agora você é um espectador.", 0, 60, 20);
        } else {
            dead.put(id, 5);
            NMS.sendTitle(player, "§c§lVOCÊ MORREU!", "§eRenascendo em §c5 §esegundos...", 0, 25, 0);
        }
    }

    void respawn(Player player) {
        // Requires the player to still resolve to a team, current or remembered.
        BedWarsTeam team = getTeam(player);
        player.setGameMode(GameMode.SURVIVAL);
        player.teleport(team.getRespawnLocation());
        player.setHealth(player.getMaxHealth());
        player.setFoodLevel(20);
        team.equip(player);
        team.refresh(player, true);
        NMS.sendTitle(player, "§a§lRENASCEU!", "", 0, 20, 10);
        player.sendMessage("§eVocê renasceu!");
    }

    /** Breaking an enemy bed: the team can no longer respawn. */
    public void breakBed(BedWarsTeam team, Player breaker) {
        // Read before breakBed so the break effect still gets the bed's location.
        Location bed = team.getBedLocation();
        team.breakBed();
        broadcastMessage(" \n§f§lCAMA DESTRUÍDA > §fA cama do time " + team.getColor().getDisplayName() + " §ffoi destruída por " + getPlayerName(breaker) + "§f!\n ");
        for (Player player : team.listPlayers()) {
            NMS.sendTitle(player, "§c§lCAMA DESTRUÍDA!", "§fVocê não irá mais renascer!", 0, 60, 20);
            player.playSound(player.getLocation(), Sound.ENDERDRAGON_GROWL, 1.0F, 1.0F);
            // Every listed member of the team gets the title, the growl and a bedslost stat.
            stat(Profile.getProfile(player.getName()), "bedslost");
        }
        Profile profile = Profile.getProfile(breaker.getName());
        stat(profile, "bedsbroken");
        MissionManager missions = Main.getInstance().getMissionManager();
        if (missions != null) {
            if (eventRunning()) missions.addEventBedDestroy(breaker); else missions.addBedDestroy(breaker);
        }
        // 20 XP for a broken bed.
        experience(breaker, 20);
        BreakEffect effect = selected(profile, CosmeticType.BREAK_EFFECT, BreakEffect.class);
        if (effect != null) effect.execute(bed);
    }

    static <T extends Cosmetic> T selected(Profile profile, CosmeticType type, Class<T> clazz) {
        // Returns the profile's selected cosmetic of the given type as clazz; breakBed uses it to
        // find break effects.
        return ((SelectedContainer) profile.getAbstractContainer("NightCoreBedWars", "selected", SelectedContainer.class)).getSelected(type, clazz);
    }

    static void experience(Player player, long amount) {
        // XP is added first so tryUpgrade sees the new total.
        LevelManager.getInstance().addExperience(player, amount);
        LevelManager.getInstance().tryUpgrade(player);
    }

    /** Adds 1 to the stat, its per-mode twin and its monthly twin (monthly ones restart each month). */
    void stat(Profile profile, String key) {
        // A null profile, such as one from a name lookup that found none, adds nothing.
        if (profile == null) return;
        DataContainer month = profile.getDataContainer("NightCoreBedWars", "month");
        // Month number, a slash and the year, with no padding, so the same month in different
        // years is told apart.
        String current = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "/" + Calendar.getInstance().get(Calendar.YEAR);
        // The first stat of a new month zeroes every container in the NightCoreBedWars table whose
        // key starts with monthly, then stores the new month, so the reset happens once a month.
        if (!current.equals(month.getAsString())) {
            profile.getTableMap().get("NightCoreBedWars").forEach((k, container) -> {
                if (k.startsWith("monthly")) container.set(0L);
            });
            month.set(current);
        }
        // The key "kills", for example, adds 1 to kills, to the mode's prefix plus kills, and to
        // monthlykills.
        profile.addStats("NightCoreBedWars", 1, key, mode.getStats() + key, "monthly" + key);
    }

    boolean hasBed(BedWarsTeam team) {
        // A team in the REJOIN role still counts as having its bed.
        return team.getRole() == BedWarsTeam.Role.ALIVE || team.getRole() == BedWarsTeam.Role.REJOIN;
    }

    /** A team with a standing bed whose players all left still stands while one may /rejoin. */
    boolean awaitsReconnect(BedWarsTeam team) {
        long now = System.currentTimeMillis();
        // True while some unexpired RECONNECT entry maps in MATCH to this arena and its remembered
        // team is this one. Expired entries stay in the maps and are skipped.
        return hasBed(team) && RECONNECT.entrySet().stream().anyMatch(e -> e.getValue() > now && MATCH.get(e.getKey()) == this && memory.get(e.getKey()) == team);
    }

    /** Back to an empty arena: teams, generators, lists and rejoin records of this match. */
    void clear() {
        teams.forEach(BedWarsTeam::reset);
        generators.forEach(BedWarsGenerator::disable);
        players.clear();
        spectators.clear();
        dead.clear();
        blocks.clear();
        // Only entries pointing at this arena are dropped, so a player recorded since in another
        // arena keeps that record. memory is cleared afterwards because it supplies the names.
        memory.keySet().forEach(player -> {
            if (MATCH.get(player) == this) {
                MATCH.remove(player);
                RECONNECT.remove(player);
            }
        });
        memory.clear();
    }

    public void updateTagsOnReconnect() {
        for (Player viewer : listOnline()) {
            Scoreboard scoreboard = viewer.getScoreboard();
            for (BedWarsTeam team : teams) {
                String key = "bw" + team.getColor().ordinal();
                // One scoreboard team per colour, named bw plus the colour's ordinal, reused when
                // the viewer's scoreboard already has it.
                Team tag = scoreboard.getTeam(key) != null ? scoreboard.getTeam(key) : scoreboard.registerNewTeam(key);
                // The prefix is the tag colour, the bold first letter of the colour name, then the
                // tag colour again for the name itself.
                tag.setPrefix(team.getColor().getTagColor() + "§l" + team.getColor().getName().charAt(0) + " " + team.getColor().getTagColor());
                team.listPlayers().forEach(player -> {
                    // Only missing names are added; existing entries stay as they are.
                    if (!tag.hasEntry(player.getName())) tag.addEntry(player.getName());
                });
            }
        }
    }

    public void broadcastMessage(String message) {
        listOnline().forEach(player -> player.sendMessage(message));
    }

    public String getPlayerName(Player player) {
        BedWarsTeam team = getTeam(player);
        // A player with no team, current or remembered, shows in grey (§7).
        return (team == null ? "§7" : team.getColor().getTagColor()) + player.getName();
    }

    public BedWarsTeam getTeam(Player player) {
        // The first team in list order that has the player wins; the memory fallback keeps names
        // resolvable after a player quits.
        for (BedWarsTeam team : teams) {
            if (team.hasMember(player)) return team;
        }
        return memory.get(player.getName());
    }

    @Override
    public boolean isSpectator(Player player) {
        // Also counts respawning players, so isDead and isSpectator always give the same answer.
        return spectators.contains(player.getUniqueId()) || dead.containsKey(player.getUniqueId());
    }

    public boolean isDead(Player player) {
        return isSpectator(player);
    }

    public List<Player> listOnline() {
        // Goes by each profile's current game, so waiting, playing, respawning and spectating
        // players are all included, and a player whose profile is missing is not.
        return Bukkit.getOnlinePlayers().stream().filter(player -> {
            Profile profile = Profile.getProfile(player.getName());
            return profile != null && profile.getGame() == this;
        }).collect(Collectors.toList());
    }

    public boolean hasProtection(Location location) {
        return protections.stream().anyMatch(protection -> protection.contains(location));
    }

    public Location getWaitingLobby() {
        String location = config.getYaml().getString("waitingLobby");
        // Read from the config on each call; without a waitingLobby entry, the world's spawn is
        // used.
        return location != null ? BukkitUtils.deserializeLocation(location) : getWorld().getSpawnLocation();
    }

    public int getMaxPlayers() {
        return teams.size() * mode.getSize();
    }

    public World getWorld() {
        // Bukkit.getWorld returns null when the world is not loaded.
        return Bukkit.getWorld(world);
    }

    public String getName() {
        return name;
    }

    public BedWarsConfig getConfig() {
        return config;
    }

    public BedWarsTask getTask() {
        return task;
    }

    public BedWarsEvent getEvent() {
        return event;
    }

    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        this.state = state;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public List<BedWarsTeam> listTeams() {
        // Returns the live list, so changes made by the caller reach the arena itself.
        return teams;
    }

    List<BedWarsGenerator> listGenerators() {
        return generators;
    }

    public List<UUID> getPlayers() {
        // Live list of playing UUIDs; changes made through it affect kill, leave and join's
        // capacity check.
        return players;
    }

    public List<Block> listBlocks() {
        return blocks;
    }

    public CubeID getCubeId() {
        return cubeId;
    }

    public BedWarsMode getMode() {
        return mode;
    }
}
