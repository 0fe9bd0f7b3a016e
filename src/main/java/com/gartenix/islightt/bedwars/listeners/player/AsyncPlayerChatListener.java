/*
 * Controls chat for BedWars. A default-priority handler masks listed words first. The main handler
 * then limits players without the delay permission to one message per 3 seconds, builds the format
 * from level tag, clan tag and role prefix, and limits recipients to the sender's lobby, game,
 * team or spectators. The /g command lets team members in a running team game message their whole
 * game. Clan tags come from getClan, which serves a 5-minute cache and refreshes it through an
 * asynchronous lookup with a profile-data fallback.
 */
package com.gartenix.islightt.bedwars.listeners.player;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.level.LevelManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.gartenix.islightt.clan.ClanStorageClient;
import net.gartenix.islightt.database.data.DataContainer;
import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.player.role.Role;
import net.gartenix.islightt.utils.StringUtils;
import net.gartenix.islightt.utils.tagger.PlusColorSystem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AsyncPlayerChatListener implements Listener {
    /**
     * Keyed by player name and holding the earliest time the next message is allowed; it is a
     * concurrent map, as async chat threads and the main thread's quits touch it.
     */
    private static final Map<String, Long> flood = new ConcurrentHashMap<>();
    /**
     * Keeps at most one decimal digit, e.g. 1.84 seconds formats as 1.8. The separator follows the
     * default locale, hence the comma replacement below.
     */
    private static final DecimalFormat df = new DecimalFormat("###.#");

    /**
     * Clan tags per player name, valid until the matching cacheExpiry entry, so a tag is looked up
     * again at most every 5 minutes. Both are concurrent maps, read by chat threads and written by
     * the lookup callbacks.
     */
    private static final Map<String, String> clanCache = new ConcurrentHashMap<>();
    private static final Map<String, Long> cacheExpiry = new ConcurrentHashMap<>();
    private static final long CACHE_DURATION = TimeUnit.MINUTES.toMillis(5);

    @EventHandler
    public void onPlayerQuit(final PlayerQuitEvent evt) {
        // Dropping the entry lets a rejoining player chat at once.
        flood.remove(evt.getPlayer().getName());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void AsyncPlayerChat(final AsyncPlayerChatEvent evt) {
        if (evt.isCancelled()) {
            return;
        }
        final Player player = evt.getPlayer();

        // The if/else below is the whole body of this unbraced if. A first message only records a
        // deadline 3 seconds ahead. A later one is cancelled while more than 0.1 s remains, and an
        // accepted one moves the deadline 3 seconds past now. E.g. messages at 0 s and 1.2 s: the
        // second finds 1.8 s left, is cancelled, and the deadline stays at 3 s.
        if (!player.hasPermission("nightbedwars.chat.delay"))
            if (!flood.containsKey(player.getName())) {
                flood.put(player.getName(), System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(3));
            } else {
                final long start = flood.get(player.getName());
                if (start > System.currentTimeMillis()) {
                    final double time = (start - System.currentTimeMillis()) / 1000.0D;
                    if (time > 0.1D) {
                        evt.setCancelled(true);
                        String timeString = df.format(time).replace(",", ".");
                        if (timeString.endsWith("0"))
                            timeString = timeString.substring(0, timeString.lastIndexOf("."));
                        player.sendMessage(Language.chat$delay.replace("{time}", timeString));
                        return;
                    }
                }
                flood.put(player.getName(), System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(3));
            }
        final Role role = Role.getPlayerRoleWithTag(player, false);
        final Profile profile = Profile.getProfile(player.getName());

        if (player.hasPermission("nightbedwars.chat.color"))
            evt.setMessage(StringUtils.formatColors(evt.getMessage()));

        // The player's color context is set only around getPrefix, and finally clears it even when
        // getPrefix throws.
        PlusColorSystem.setPlayerContext(player);
        final String processedPrefix;
        try {
            processedPrefix = role.getPrefix();
        } finally {
            PlusColorSystem.clearPlayerContext();
        }

        // A null game selects the lobby format and the lobby recipients below.
        BedWars game = profile.getGame(BedWars.class);

        // Each format keeps two %s slots, which Bukkit fills with the display name and then the
        // message; the display name follows the role prefix.
        if (game == null) {
            evt.setFormat(Language.chat$format$lobby.replace("{level}", StringUtils.getFirstColor(LevelManager.setupLevels().getLevelTag(player)) + LevelManager.setupLevels().getLevelTag(player)).replace("{clan}", getClan(player)).replace("{player}", processedPrefix + "%s")
                    .replace("{color}", (!role.isDefault() ? Language.chat$color$custom : Language.chat$color$default))
                    .replace("{message}", "%s"));
        } else if (!game.isSpectator(player)) {
            BedWarsTeam team = game.getTeam(player);
            // In-game senders also use the lobby format, with a different name label. Once joining
            // is closed in a mode of size 1 it shows the team color in brackets. Otherwise, state
            // EMJOGO adds a gray [TIME] mark and any other state shows just the prefix.
            evt.setFormat(Language.chat$format$lobby.replace("{level}", StringUtils.getFirstColor(LevelManager.setupLevels().getLevelTag(player)) + LevelManager.setupLevels().getLevelTag(player)).replace("{clan}", getClan(player)).replace("{player}",
                            (!game.getState().canJoin() && game.getMode().getSize() <= 1 ? StringUtils.getFirstColor(team.getColor().getDisplayName()) + "[" + team.getColor().getDisplayName() + "] " + processedPrefix
                                    : game.getState() != GameState.EMJOGO ? processedPrefix : "§7[TIME] " + processedPrefix) + "%s")
                    .replace("{color}", (!role.isDefault() ? Language.chat$color$custom : Language.chat$color$default))
                    .replace("{message}", "%s"));
        } else {
            evt.setFormat(Language.chat$format$spectator.replace("{level}", StringUtils.getFirstColor(LevelManager.setupLevels().getLevelTag(player)) + LevelManager.setupLevels().getLevelTag(player)).replace("{clan}", getClan(player)).replace("{player}", processedPrefix + "%s")
                    .replace("{color}", (!role.isDefault() ? Language.chat$color$custom : Language.chat$color$default))
                    .replace("{message}", "%s"));
        }

        // Recipients are rebuilt from the sender's world, and players without a profile are
        // skipped. Lobby chat reaches players not in a game. A spectator reaches only that game's
        // spectators. A player reaches the whole game, except in team modes during EMJOGO, where
        // only their own team hears them, or everyone if they have no team.
        evt.getRecipients().clear();
        for (final Player players : player.getWorld().getPlayers()) {
            Profile profiles = Profile.getProfile(players.getName());
            if (profiles != null) {
                if (game == null) {
                    if (!profiles.playingGame()) {
                        evt.getRecipients().add(players);
                    }
                    continue;
                }
                if (profiles.playingGame() && profiles.getGame().equals(game)) {
                    if (!game.isSpectator(player)) {
                        if (game.getMode().getSize() > 1 && game.getState() == GameState.EMJOGO) {
                            BedWarsTeam team = game.getTeam(player);
                            if (team != null && !team.hasMember(players)) {
                                continue;
                            }
                        }
                        evt.getRecipients().add(players);
                    } else if (game.isSpectator(players))
                        evt.getRecipients().add(players);
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent evt) {
        if (evt.isCancelled()) {
            return;
        }
        Player player = evt.getPlayer();
        Profile profile = Profile.getProfile(player.getName());
        BedWars game = profile.getGame(BedWars.class);
        // The g command is taken over only in team modes, size above 1, while the game is in
        // EMJOGO; elsewhere it passes through. The match is exact and case-sensitive after
        // stripping slashes, so /g is caught but /G is not.
        if (game != null && game.getMode().getSize() > 1 && game.getState() == GameState.EMJOGO) {
            final String[] args = evt.getMessage().split(" ");
            final String cmd = args[0].replace("/", "");
            if (cmd.equals("g")) {
                // Cancelled before any other check, so a player without a team gets no reply.
                evt.setCancelled(true);
                BedWarsTeam team = game.getTeam(player);
                if (team != null) {
                    if (game.isSpectator(player)) {
                        player.sendMessage("§cVocê não pode utilizar este comando.");
                        return;
                    }
                    if (args.length < 2) {
                        player.sendMessage("§cUtilize /g [mensagem]");
                        return;
                    }
                    final Role role = Role.getPlayerRoleWithTag(player, false);

                    PlusColorSystem.setPlayerContext(player);
                    final String processedPrefix;
                    try {
                        processedPrefix = role.getPrefix();
                    } finally {
                        PlusColorSystem.clearPlayerContext();
                    }

                    String message = StringUtils.join(args, 1, " ");
                    // Listed words are masked as wordBlacklist masks chat, which /g does not pass.
                    if (!player.hasPermission("nightcore.staffchat.use")) {
                        final List<String> masked = new ArrayList<>();
                        for (final String palavra : message.split(" "))
                            masked.add(words.contains(palavra.toLowerCase()) ? StringUtils.repeat("*", palavra.length()) : palavra);
                        message = StringUtils.join(masked, " ");
                    }
                    // Every player of the same game in this world gets the message, spectators and
                    // other teams included, marked [G] with the sender's team color.
                    for (Player players : player.getWorld().getPlayers()) {
                        Profile profiles = Profile.getProfile(players.getName());
                        if (profiles == null || !profiles.playingGame() || !profiles.getGame().equals(game)) {
                            continue;
                        }
                        players.sendMessage("§6[G] " + Language.chat$format$lobby.replace("{level}", StringUtils.getFirstColor(LevelManager.setupLevels().getLevelTag(player)) + LevelManager.setupLevels().getLevelTag(player)).replace("{player}", "§7[" + team.getColor().getDisplayName() + "§7] " + processedPrefix + player.getName())
                                .replace("{color}", (!role.isDefault() ? Language.chat$color$custom : Language.chat$color$default))
                                .replace("{clan}", getClan(player)).replace("{message}", message));
                    }
                }
            }
        }
    }

    /**
     * Lower-case entries, compared to single space-separated tokens by List.contains, a linear
     * scan per token; repeated entries do not change the result.
     */
    private final List<String> words = Arrays.asList("hari", "haridade", "kiwi", "kiwizin", "kpl", "kplugins", "fdp", "filhodaputa", "merda", "bosta", "caralho", "puta", "pqp", "porra",
            "vtnc", "vsf", "vsfd", "vtmnc", "cacete", "kct", "arrombado", "arrmbd", "vadia", "vadio", "desgraça", "desgraçado", "putaquepariu", "viado", "gay", "fodase", "buceta", "penis", "pika",
            "pau", "lixo", "otario", "arrobado", "cu", "cú", "fimose", "arrombadão", "arrombadao", "krl", "krai", "crlh", "crai", "hitler", "nazista", "nazismo", "crl", "viadão", "viadao", "viadinho", "piroca",
            "pirocudo", "pirocuda", "xereca", "xerecard", "xerequinha", "gordao", "gordo", "puberdade", "buceta", "buceto", "caceto", "buteco", "cacete", "puto", "puta", "gayzinho", "gayzin", "gay", "gurila",
            "macaco", "gorila", "vadia", "crioulo", "negro", "preto", "hylex", "rede sky", "mush", "mushmc", "mush mc", "redesky", "makonha", "maconha", "crack", "diabo", "capeta", "flamemc", "demônio",
            "demonio", "desgraça", "disgraça", "poha", "taporra", "puta", "buceta", "caralho", "cu", "vagina", "krl", "crl", "viado", "ez", "lixo", "mongo", "fdp", "rola", "porra", "fuck", "macaco", "macac",
            "mamaco", "makako", "makko", "fudido", "fudidos", "fudida", "lx", "bct", "fds", "vsfd", "vsf", "fuder", "fudeu", "pnc", "tmc", "tmnc", "filho da puta", "fela da puta", "mother fucker", "fucker",
            "pau no cu", "preto macaco", "macaco preto", "vai se fuder", "toma no cu", "vai tomar no cu", "porra", "prr", "mongol", "mongoloide", "mongolóide", "ruim", "fela da puta", "foda", "puta que pariu", "pqp",
            "corno", "corna", "retardado", "retardada", "retard", "se mata", "morre", "me mama", "mama", "me chupa", "trash", "gordo", "bosta", "merda", "horrível");

    /**
     * This runs at default priority, before the HIGHEST chat handler. Words are matched in lower
     * case; the message keeps its own case.
     */
    @EventHandler
    public void wordBlacklist(final AsyncPlayerChatEvent evt) {
        if (evt.isCancelled()) return;
        final Player player = evt.getPlayer();

        // Holders of nightcore.staffchat.use are exempt here, as they are in /g.
        if (player.hasPermission("nightcore.staffchat.use")) return;

        final String message = evt.getMessage();
        final List<String> newMessage = new ArrayList<>();

        for (final String palavra : message.split(" ")) {
            // A listed token becomes as many asterisks as it has characters, e.g. "Lixo" becomes
            // "****". Runs of spaces inside the message survive, since split yields empty tokens
            // that the join puts back.
            if (words.contains(palavra.toLowerCase())) newMessage.add(StringUtils.repeat("*", palavra.length()));
            else newMessage.add(palavra);
        }
        evt.setMessage(StringUtils.join(newMessage, " "));
    }

    /**
     * Returns the cached tag while its expiry lies ahead. Otherwise it starts an asynchronous
     * lookup and returns whatever is cached now, the expired tag or "", so a refreshed tag appears
     * only in later messages.
     */
    private String getClan(Player player) {
        final String playerName = player.getName();

        final long currentTime = System.currentTimeMillis();
        if(clanCache.containsKey(playerName) && cacheExpiry.containsKey(playerName)) {
            if(currentTime < cacheExpiry.get(playerName)) {
                return clanCache.get(playerName);
            }
        }

        ClanStorageClient.getInstance().getClanByMember(playerName).thenAccept(clanData -> {
            String clanTag = "";

            if(clanData != null) {
                String tag = clanData.get("tag");
                // Gold clans get a §6 tag and others a §7 tag. A missing or empty tag caches ""
                // for the full duration.
                boolean isGold = (boolean) clanData.getOrDefault("gold", false);
                if(tag != null && !tag.isEmpty()) {
                    final String color = isGold ? "§6" : "§7";
                    clanTag = color + "[" + tag + "] ";
                }
            }

            clanCache.put(playerName, clanTag);
            // Expiry counts from the time of the request, not from when the lookup finished.
            cacheExpiry.put(playerName, currentTime + CACHE_DURATION);


        }).exceptionally(throwable -> {
            // When the lookup fails, the clan stored under NightCoreProfile in the player's
            // profile data is used, always in gray.
            try {
                final Profile profile = Profile.getProfile(playerName);

                if(profile != null) {
                    Map<String, Map<String, DataContainer>> profileTable = profile.getTableMap();
                    if(profileTable.containsKey("NightCoreProfile")) {
                        Map<String, DataContainer> nightCoreData = profileTable.get("NightCoreProfile");
                        if(nightCoreData != null && nightCoreData.containsKey("clan")) {
                            String clan = nightCoreData.get("clan").getAsString();
                            if(clan != null && !clan.isEmpty()) {
                                String clanTag = "§7[" + clan + "] ";
                                clanCache.put(playerName, clanTag);
                                cacheExpiry.put(playerName, currentTime + CACHE_DURATION);
                            }
                        }
                    }
                }

                // If nothing is cached yet, "" is stored so lookups pause for 5 minutes. An older
                // entry keeps its expired time, so the next call looks up again.
                if(!clanCache.containsKey(playerName)) {
                    clanCache.put(playerName, "");
                    cacheExpiry.put(playerName, currentTime + CACHE_DURATION);
                }
            }catch(Exception e) {
                clanCache.put(playerName, "");
                cacheExpiry.put(playerName, currentTime + CACHE_DURATION);
            }
            return null;
        });

        // If the future had already completed, the callbacks ran inside thenAccept, and their new
        // value is returned here.
        return clanCache.getOrDefault(playerName, "");
    }
}
