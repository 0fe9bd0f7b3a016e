/*
 * Rebuilds a player's sidebar from scratch on each call: lobby lines when the profile is in no
 * BedWars game, otherwise lines for that game's current state, written as scores that decrease
 * down the list. BedWarsTask calls it once a second for every online player of a game.
 */
package com.gartenix.islightt.bedwars.hook;

import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.level.LevelManager;

import java.util.ArrayList;
import java.util.List;

import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.StringUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

// The sidebar: the lobby board, or the board of the BedWars game the profile is in.
public class BWCoreHook {

    public static void reloadScoreboard(Profile profile) {
        Player player = profile.getPlayer();
        if (player == null) return;
        BedWars game = profile.getGame(BedWars.class);
        List<String> lines = game == null ? lobbyLines(profile, player) : gameLines(game, profile, player);

        Scoreboard board = player.getScoreboard();
        // A player still on the server's main scoreboard gets a new private board, so the shared
        // main board is never changed.
        if (board == null || board == Bukkit.getScoreboardManager().getMainScoreboard()) {
            board = Bukkit.getScoreboardManager().getNewScoreboard();
        }
        Objective old = board.getObjective("nightbedwars");
        // The objective is removed and registered again to drop the previous lines.
        if (old != null) old.unregister();
        Objective objective = board.registerNewObjective("nightbedwars", "dummy");
        objective.setDisplayName("§e§lBED WARS");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        for (int i = 0; i < lines.size(); i++) {
            // Blank lines differ by a colour code, since each line is a distinct entry of at most 40 characters.
            String line = lines.get(i).isEmpty() ? "§" + Integer.toHexString(i) : lines.get(i);
            // Scores run from lines.size() down to 1, which keeps the first line at the top; text
            // past 40 characters is cut.
            objective.getScore(line.length() > 40 ? line.substring(0, 40) : line).setScore(lines.size() - i);
        }
        player.setScoreboard(board);
    }

    private static List<String> lobbyLines(Profile profile, Player player) {
        LevelManager levels = LevelManager.getInstance();
        List<String> lines = new ArrayList<>();
        lines.add("");
        lines.add("§fNível: " + levels.getLevelTag(player));
        // Progress compares the current experience with the XP required at the player's level.
        lines.add("§fProgresso: " + levels.makeProgressBar(levels.getExperience(player), levels.calculateRequiredXP(levels.getLevel(player))));
        lines.add("");
        lines.add("§fCoins: §6" + StringUtils.formatNumber(profile.getCoins("NightCoreBedWars")));
        lines.add("§fVitórias: §a" + profile.getFormatedStats("NightCoreBedWars", "wins"));
        lines.add("§fAbates: §a" + profile.getFormatedStats("NightCoreBedWars", "kills"));
        lines.add("§fCamas destruídas: §a" + profile.getFormatedStats("NightCoreBedWars", "bedsbroken"));
        lines.add("");
        return lines;
    }

    private static List<String> gameLines(BedWars game, Profile profile, Player player) {
        List<String> lines = new ArrayList<>();
        lines.add("");
        GameState state = game.getState();
        // Before the match the board shows map, mode and player count, then either a waiting note
        // or the countdown.
        if (state == GameState.AGUARDANDO || state == GameState.INICIANDO) {
            lines.add("§fMapa: §a" + game.getName());
            lines.add("§fModo: §a" + game.getMode().getName());
            lines.add("§fJogadores: §a" + game.getPlayers().size() + "/" + game.getMaxPlayers());
            lines.add("");
            lines.add(state == GameState.AGUARDANDO ? "§fAguardando jogadores..." : "§fIniciando em §a" + game.getTimer() + "s");
        } else {
            // Elapsed seconds are shown as mm:ss, e.g. 125 gives "02:05"; after the match this
            // line shows the end notice instead.
            lines.add(state == GameState.EMJOGO ? "§fTempo: §a" + String.format("%02d:%02d", game.getTimer() / 60, game.getTimer() % 60) : "§fFim de jogo!");
            lines.add("");
            BedWarsTeam own = game.getTeam(player);
            for (BedWarsTeam team : game.listTeams()) {
                int alive = team.aliveCount(game.getPlayers());
                // An eliminated team shows ✘; a broken bed shows the number of living members in
                // yellow, or ✘ when none are left; an intact team shows ✔.
                String status = team.getRole() == BedWarsTeam.Role.ELIMINATED ? "§c✘"
                        : team.getRole() == BedWarsTeam.Role.BROKEN_BED ? (alive > 0 ? "§e" + alive : "§c✘") : "§a✔";
                // Each row starts with the colour's initial, e.g. RED gives "§cV §fVermelho: §a✔",
                // and the viewer's own team gets a marker.
                lines.add(team.getColor().getTagColor() + team.getColor().getName().charAt(0) + " §f" + team.getColor().getName() + ": " + status
                        + (team == own ? " §7(você)" : ""));
            }
            lines.add("");
            // In game, this is the same kills stat the lobby shows.
            lines.add("§fAbates: §a" + profile.getFormatedStats("NightCoreBedWars", "kills"));
        }
        lines.add("");
        return lines;
    }
}
