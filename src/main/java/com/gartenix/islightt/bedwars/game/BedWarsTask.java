/*
 * Drives one arena through its states from a single repeating task. While the arena can take
 * players it runs a countdown that starts the match once at least two are present. During EMJOGO
 * the timer counts elapsed seconds upward, which feed the event timeline, team ticks, the respawn
 * countdowns in game.dead and the elimination check. When one team or none is left, end sets a
 * ten-second countdown and finish sends everyone to the lobby and queues the arena. The ticks
 * counter and ending flag persist across calls, and reset clears them along with the timeline.
 */
package com.gartenix.islightt.bedwars.game;

import com.gartenix.islightt.bedwars.Language;
import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;
import com.gartenix.islightt.bedwars.cosmetics.types.WinAnimation;
import com.gartenix.islightt.bedwars.game.object.BedWarsGenerator;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.hook.BWCoreHook;
import com.gartenix.islightt.bedwars.mission.MissionManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.nms.NMS;
import net.gartenix.islightt.player.Profile;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The match loop, run every tick: generators tick every tick, the rest once a second (waiting
 * countdown, start, team forges, timeline, respawns, win check, end).
 */
public class BedWarsTask extends BukkitRunnable {

    private static final int MIN_PLAYERS = 2;

    private final BedWars game;
    private int ticks;
    private boolean ending;

    public BedWarsTask(BedWars game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (game.getState() == GameState.EMJOGO) game.listGenerators().forEach(BedWarsGenerator::tick);
        // ticks counts calls; on the 20th it goes back to 0 and the per-second part runs.
        if (++ticks < 20) return;
        ticks = 0;
        if (game.getState().canJoin()) {
            waiting();
        } else if (game.getState() == GameState.EMJOGO) {
            playing();
        } else if (ending && game.getTimer() > 0) {
            game.setTimer(game.getTimer() - 1);
            if (game.getTimer() == 0) finish();
        }
        // The sidebar is refreshed each second in every state, including the ending countdown.
        game.listOnline().forEach(player -> BWCoreHook.reloadScoreboard(Profile.getProfile(player.getName())));
        if (!game.getState().canJoin()) game.updateTagsOnReconnect();
    }

    private void waiting() {
        // Below the minimum, a running countdown is cancelled and the timer set to the configured
        // wait plus one, because the next qualifying second decrements before showing it; in
        // AGUARDANDO the timer is left untouched.
        if (game.getPlayers().size() < MIN_PLAYERS) {
            if (game.getState() == GameState.INICIANDO) {
                game.setState(GameState.AGUARDANDO);
                game.setTimer(Language.options$start$waiting + 1);
                game.broadcastMessage("§cNão há jogadores suficientes para iniciar a partida.");
            }
            return;
        }
        game.setState(GameState.INICIANDO);
        int timer = game.getTimer() - 1;
        game.setTimer(timer);
        if (timer <= 0) {
            start();
        } else if (timer % 10 == 0 || timer <= 5) {
            game.broadcastMessage("§eA partida começa em §c" + timer + " §esegundo" + (timer > 1 ? "s" : "") + "!");
            for (Player player : game.listOnline()) {
                player.playSound(player.getLocation(), Sound.CLICK, 1.0F, 1.0F);
                if (timer <= 5) NMS.sendTitle(player, "§c" + timer, "§ePrepare-se!", 0, 25, 0);
            }
        }
    }

    private void start() {
        List<BedWarsTeam> teams = game.listTeams();
        List<Player> players = game.listOnline();
        for (Player player : players) {
            if (game.getTeam(player) == null) {
                // A player without a team joins the non-full team with the fewest members; on a
                // tie, min keeps the first such team in listTeams order.
                teams.stream().filter(team -> team.listPlayers().size() < team.getTeamSize())
                        .min(Comparator.comparingInt(team -> team.listPlayers().size())).ifPresent(team -> team.addMember(player));
            }
        }
        game.setState(GameState.EMJOGO);
        // From here on the timer counts elapsed match seconds upward.
        game.setTimer(0);
        for (BedWarsTeam team : teams) {
            // memory maps each starting player's name to their team, so end() credits stats by the
            // team each player started in.
            team.listPlayers().forEach(player -> game.memory.put(player.getName(), team));
            team.startGame();
        }
        for (Player player : players) {
            BedWarsTeam team = game.getTeam(player);
            player.closeInventory();
            player.getInventory().clear();
            player.setGameMode(GameMode.SURVIVAL);
            player.setHealth(player.getMaxHealth());
            player.setFoodLevel(20);
            player.teleport(team.getLocation());
            team.equip(player);
            team.refresh(player, true);
            NMS.sendTitle(player, "§a§lA PARTIDA COMEÇOU!", "§fProteja a sua cama!", 0, 40, 10);
        }
        game.listGenerators().forEach(BedWarsGenerator::enable);
        game.broadcastMessage(" \n§f§lBED WARS\n§eProteja a sua cama e destrua as camas inimigas.\n§eMelhore seus itens com os recursos das ilhas e dos geradores.\n ");
    }

    private void playing() {
        int timer = game.getTimer() + 1;
        game.setTimer(timer);
        // Runs once, on the second second of the match.
        if (timer == 2) game.listTeams().forEach(BedWarsTeam::disableGravity);
        game.getEvent().update(timer);
        game.listTeams().stream().filter(BedWarsTeam::isAlive).forEach(BedWarsTeam::tick);
        // Iterates over a copy because entries are removed or rewritten inside the loop. A value
        // of 5 shows 4, 3, 2, 1 and respawns on the fifth pass; an offline player's entry is
        // dropped without a respawn.
        for (Map.Entry<UUID, Integer> entry : new ArrayList<>(game.dead.entrySet())) {
            Player player = Bukkit.getPlayer(entry.getKey());
            int left = entry.getValue() - 1;
            if (player == null || left <= 0) {
                game.dead.remove(entry.getKey());
                if (player != null) game.respawn(player);
            } else {
                game.dead.put(entry.getKey(), left);
                NMS.sendTitle(player, "§c§lVOCÊ MORREU!", "§eRenascendo em §c" + left + " §esegundo" + (left > 1 ? "s" : "") + "...", 0, 25, 0);
            }
        }
        List<BedWarsTeam> standing = new ArrayList<>();
        for (BedWarsTeam team : game.listTeams()) {
            if (team.getRole() == BedWarsTeam.Role.ELIMINATED) continue;
            // A team waiting for a reconnect still counts as standing; once marked ELIMINATED it
            // is skipped, so the announcement is sent only once.
            if (!team.isEliminated(game.getPlayers()) || game.awaitsReconnect(team)) {
                standing.add(team);
            } else {
                team.setRole(BedWarsTeam.Role.ELIMINATED);
                game.broadcastMessage(" \n§f§lTIME ELIMINADO > §fO time " + team.getColor().getDisplayName() + " §ffoi eliminado!\n ");
            }
        }
        // With no team standing, the match ends without a winner.
        if (standing.size() <= 1) end(standing.isEmpty() ? null : standing.get(0));
    }

    private void end(BedWarsTeam winner) {
        game.setState(GameState.ENCERRADO);
        // Ten seconds of ENCERRADO before finish, counted down in run.
        game.setTimer(10);
        ending = true;
        game.listGenerators().forEach(BedWarsGenerator::disable);
        game.broadcastMessage(winner == null ? "§cA partida terminou sem vencedores."
                : " \n§6§lVITÓRIA! §fO time " + winner.getColor().getDisplayName() + " §fvenceu a partida!\n ");
        MissionManager missions = Main.getInstance().getMissionManager();
        for (Map.Entry<String, BedWarsTeam> entry : game.memory.entrySet()) {
            Profile profile = Profile.getProfile(entry.getKey());
            Player player = profile == null ? null : profile.getPlayer();
            // Offline players get no stats, missions or experience.
            if (player == null) continue;
            boolean won = entry.getValue() == winner;
            game.stat(profile, "games");
            game.stat(profile, won ? "wins" : "loses");
            if (missions != null) {
                // An event twin also advances the daily and weekly missions, so only one of the pair runs.
                if (BedWars.eventRunning()) missions.addEventGamePlayed(player); else missions.addGamePlayed(player);
                if (won && BedWars.eventRunning()) missions.addEventWin(player); else if (won) missions.addWin(player);
            }
            BedWars.experience(player, won ? 50 : 10);
            // Players whose profile is now in another game keep their stats and experience but get
            // no title or win animation.
            if (profile.getGame() != game) continue;
            NMS.sendTitle(player, won ? "§6§lVITÓRIA!" : "§c§lFIM DE JOGO!", won ? "§fO seu time venceu a partida!" : "§fO seu time perdeu.", 0, 80, 20);
            WinAnimation animation = won ? BedWars.selected(profile, CosmeticType.WIN_ANIMATION, WinAnimation.class) : null;
            if (animation != null) animation.execute(player);
        }
    }

    // Everyone back to the lobby, then the arena waits in the queue for its rollback.
    private void finish() {
        ending = false;
        game.listOnline().forEach(player -> BedWars.toLobby(Profile.getProfile(player.getName())));
        game.clear();
        BedWars.QUEUE.add(game);
    }

    public void reset() {
        // Returns the loop and the generator timeline to their first state; the game's own timer
        // is not touched here.
        ticks = 0;
        ending = false;
        game.getEvent().reset();
    }
}
