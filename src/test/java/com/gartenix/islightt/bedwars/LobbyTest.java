/*
 * Each test gets a wiped server root, seeds NightCore or plug-in YAML where it needs to and
 * restarts so the plug-in loads it. It then checks lines sent to players, packets, opened menus
 * and the files written back. has asserts each expected fragment and prints the whole output on
 * failure. npc spawns a core NPC and reads its id from the creation message, which later menu
 * clicks use. Tests that need an arena or a running match build it through Arenas first.
 */
package com.gartenix.islightt.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.UUID;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The lobby: join, chat, leaderboards, NPC menus, stats and levels, through the console. */
class LobbyTest {

    private Console console;

    @BeforeEach
    void start() throws Exception {
        console = new Console();
    }

    @AfterEach
    void stop() {
        console.close();
    }

    @Test
    void joinGivesHotbarTabAndBoardAndOnlyABroadcastingRoleIsAnnounced() {
        // The ticks let the server advance before the inventory and board dumps, so the tab text
        // and the level line are in place.
        String out = console.run("join Steve", "tick 10", "inv Steve", "board Steve");
        has(out, "slot 0: COMPASS x1 \"§aJogar\"", "slot 8: BOOK x1 \"§aPerfil\"", "  §fNível: 1§7✯ = 8",
                "[Steve tab] \n§b§lBED WARS\n§7Bem-vindo ao servidor!\n | \n§7Destrua");
        assertFalse(out.contains("entrou no lobby"), out);
        // Only Alex holds role.admin, so his join is announced to Steve, while Steve's own join
        // printed nothing.
        has(console.run("perm Alex role.admin", "join Alex", "tick 10"), "[Steve] §c[Admin] Alex §6entrou no lobby!");
    }

    @Test
    void lobbyChatShowsLevelClanAndRoleWaitsBetweenMessagesAndFilters() throws Exception {
        write(console, "plugins/NightCore/clans.yml", "clans:\n  NGT:\n    gold: true\n    members:\n    - Steve\n");
        // Steve's second message falls within the wait and is answered with Aguarde instead of
        // being shown; Alex's two words are masked letter for letter, 4 asterisks each.
        String out = console.run("join Steve", "perm Alex role.admin", "join Alex", "Steve chat ola mundo", "Steve chat de novo", "Alex chat seu LIXO ruim");
        has(out, "[Alex] §71§7✯ §6[NGT] §7Steve§8: §7ola mundo", "[Steve] §cAguarde ", "[Steve] §71§7✯ §c[Admin] Alex§8: §fseu **** ****");
        assertFalse(out.contains("de novo"), out);
        has(console.run("quit Steve", "join Steve", "Steve chat oi"), "[Alex] §71§7✯ §6[NGT] §7Steve§8: §7oi"); // quit clears the wait
    }

    @Test
    void matchPlayersMissLobbyChatAndBroadcastsAndALeaverGetsTheRejoinNotice() {
        Arenas.start(console);
        // Bob joins the lobby while Steve and Alex are in the match.
        String out = console.run("perm Bob role.admin", "join Bob", "tick 10", "Bob chat ola");
        has(out, "[Bob] §c[Admin] Bob §6entrou no lobby!", "[Bob] §71§7✯ §c[Admin] Bob§8: §fola");
        // No line sent to Steve or Alex mentions Bob, so match players get neither the broadcast
        // nor the lobby chat.
        assertFalse(out.matches("(?s).*\\[(Steve|Alex)\\] [^\n]*Bob.*"), out);
        // Alex leaves during the match and, on joining again, gets the notice to use /rejoin.
        has(console.run("quit Alex", "join Alex"), "[Alex] \n §c§lVocê desconectou de uma partida de Bed Wars em andamento.\n §c§lUtilize /rejoin");
    }

    @Test
    void leaderboardCommandAnswersAndHologramsRankProfilesPerPlayerInItsWorld() throws Exception {
        write(console, "plugins/NightCore/profiles.yml", "Herobrine:\n  NightCoreBedWars:\n    wins: 30\n    kills: 7\nNotch:\n  NightCoreBedWars:\n    wins: 12\n");
        console.restart();
        // Alex stays in world mapa, so he must not get the holograms shown in Steve's world; the
        // ticks let the holograms spawn before and after the add.
        String out = console.run("world mapa", "join Steve", "join Alex", "Alex tp mapa 0 61 0", "tick 25", "Steve /bw leaderboard adicionar top",
                "Steve /bw leaderboard adicionar top xyz", "Steve /bw leaderboard adicionar top vitorias", "tick 2",
                "Steve /bw leaderboard adicionar top abates", "Steve /bw leaderboard listar", "Steve /bw leaderboard remover", "Steve /bw leaderboard remover x", "Steve /bw leaderboard x");
        // The add with no type and the add with the unknown type xyz both answer with the usage
        // line, hence 2 matches.
        assertEquals(2, out.split("Utilize /bw leaderboard adicionar \\[id\\] \\[vitorias/abates/camas\\]", -1).length - 1, out);
        // Ranks follow the wins in the profiles: Herobrine 30 first, Notch 12 second.
        has(out, "[Steve] §aLeaderboard 'top' do tipo 'vitorias' adicionada com sucesso.",
                "2=§e1. §7Herobrine §8- §e30,", "2=§e2. §7Notch §8- §e12,", "[Steve] §cJá existe uma Leaderboard utilizando \"top\" como ID.",
                "[Steve] §7- §3top §7(tipo: §fvitorias§7)", "[Steve] §cUtilize /bw leaderboard remover [id]",
                "[Steve] §cNão existe uma Leaderboard utilizando \"x\" como ID.", "§3/bw leaderboard reload §f-");
        assertFalse(out.contains("[Alex packet]"), out);
        // A click two blocks in front switches the view; a far click does not; a quit forgets the choice.
        has(console.run("Steve tp world 0.5 101 -2 0 0", "Steve right", "tick 2"), "§e§lTOP 10 §8- §b§lABATES", "§e1. §7Herobrine §8- §e7,");
        has(console.run("Steve left", "tick 2"), "§b§lCAMAS DESTRUÍDAS");
        // A click eighteen blocks further back does not switch the view, so the leaderboard stays
        // off the output.
        assertFalse(console.run("Steve tp world 0.5 100 -20 0 0", "Steve right", "tick 2").contains("TOP 10"));
        // After the rejoin the leaderboard is back on the wins view.
        has(console.run("quit Steve", "join Steve", "tick 25"), "§b§lVITÓRIAS");
        console.run("Steve tp mapa 0 61 0", "Steve /bw leaderboard adicionar ilha camas");
        console.restart(); // world mapa is not loaded at the start, so "ilha" waits in the file
        // Removing top sends Steve a destroy packet, and the list is then empty because ilha's
        // world is not loaded.
        has(console.run("join Steve", "tick 25", "Steve /bw leaderboard remover top", "Steve /bw leaderboard listar"), "§e1. §7Herobrine §8- §e30,",
                "[Steve packet] ENTITY_DESTROY", "[Steve] §cLeaderboard 'top' removida com sucesso.\n[Steve] §eNenhuma leaderboard encontrada.");
        // Ilha stays in the file with its world after the restart and the removal of top.
        assertEquals("mapa", YamlConfiguration.loadConfiguration(new File(console.root, "plugins/NightBedWars/leaderboards.yml")).getString("leaderboards.ilha.location.world"));
    }

    @Test
    void lobbyNpcsOpenTheirMenusOnEitherClick() {
        // NPC ids 1, 2 and 3 follow the spawn order, and left and right clicks each open the menu.
        has(console.run("join Steve", "npc world 0 100 3 delivery-npc true", "npc world 0 100 4 pix-npc true", "npc world 0 100 5 seller-npc true",
                "Steve npc right 1", "Steve close", "Steve npc left 2", "Steve close", "Steve npc left 3"),
                "[Steve opens] \"Entregas\"", "[Steve opens] \"PIX\"", "[Steve opens] \"Loja de Cosméticos\"");
    }

    @Test
    void statsNpcShowsTheStatsAndResetsMonthlyOnesOnlyInANewMonth() throws Exception {
        // Calendar months start at 0, hence the +1; the month/year text matches the form stored in
        // the profile.
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "/" + Calendar.getInstance().get(Calendar.YEAR);
        String stats = "  NightCoreBedWars:\n    wins: 5\n    games: 12\n    monthlygames: 12\n    month: ";
        // Steve's month is stale and Alex's is current, with the same counts.
        write(console, "plugins/NightCore/profiles.yml", "Steve:\n" + stats + "1/2020\nAlex:\n" + stats + month + "\n");
        console.restart();
        // Splitting at Alex's menu separates Steve's view from Alex's; Steve's quit then saves his
        // profile.
        String[] out = console.run("join Steve", "join Alex", "Steve npc right " + npc("stats-npc true"), "Alex npc left 1", "quit Steve").split("\\[Alex opens\\]");
        // Steve's monthly games read 0 because his stale month was reset, while the all-modes
        // total stays 12.
        has(out[0], "[Steve opens] \"Estatísticas - Bed Wars\"\n  slot 3: PAPER x1 \"§aTodos os Modos\" | §fPartidas: §712 |", "§fVitórias: §75 |", "\"§aMensal\" | §fPartidas: §70 |");
        has(out[1], "\"§aMensal\" | §fPartidas: §712 |");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(console.root, "plugins/NightCore/profiles.yml"));
        // The reset is saved: the month is now current and the monthly games are 0.
        assertEquals(month, saved.getString("Steve.NightCoreBedWars.month"));
        assertEquals(0, saved.getInt("Steve.NightCoreBedWars.monthlygames"));
    }

    @Test
    void statsNpcCountsALostMatchAsADefeatInEveryView() {
        Arenas.start(console);
        // Steve breaks the red bed and kills Alex, the ticks let the match end, and Alex, the
        // loser, opens the stats menu.
        String out = console.run("Steve break 10 61 0", "Alex damage ENTITY_ATTACK 25 Steve", "tick 340", "Alex npc right " + npc("stats-npc true"));
        has(out, "\"§aTodos os Modos\" | §fPartidas: §71 |", "\"§aQuartetos\" | §fPartidas: §71 |");
        assertEquals(3, out.split("§fDerrotas: §71\n", -1).length - 1, out); // all modes, monthly, quartets
    }

    @Test
    void playNpcListsTheModesArenasAndAClickJoinsOnce() {
        Arenas.create(console);
        String id = npc("play-npc QUARTETO");
        has(console.run("join Bob", "Bob npc right " + id, "Bob click 10", "Bob npc right " + id, "Bob click 10"),
                "[Bob opens] \"Bed Wars - Quarteto\"\n  slot 10: STAINED_CLAY:5 x1 \"§aIlhas\" | §7Modo: §fQuarteto | §7Jogadores: §f0/8",
                "[Bob] §aConectando à sala...", "[Bob] §7Bob §eentrou na sala (§b1§e/§b8§e)!", "§f1/8", "[Bob] §cVocê já está nesta sala.");
    }

    @Test
    void enoughExperienceLevelsUpAtOnceWithTheTagAndIsSaved() throws Exception {
        // The file is named by the UUID Bukkit gives an offline-mode player, derived from
        // "OfflinePlayer:" plus the name.
        String file = "plugins/NightBedWars/playerdata/" + UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes("UTF-8")) + ".yml";
        write(console, file, "LootingCoreBedWars:\n  level: 1\n  exp: 2495\n");
        console.restart();
        Arenas.start(console); // a kill gives 5 XP: 2500 = 1000 (level 1) + 1500 (level 2)
        has(console.run("Alex damage ENTITY_ATTACK 25 Steve"), "[Steve]  \n§b§lSUBIU DE NÍVEL!\n§7Você alcançou o nível 3§7✯§7.");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(console.root, file));
        assertEquals(3, saved.getLong("LootingCoreBedWars.level"));
        // The exp goes to 0 because the 2500 is fully spent on the two levels.
        assertEquals(0, saved.getLong("LootingCoreBedWars.exp"));
    }

    // Spawns a core NPC in the lobby and returns its id.
    private String npc(String data) {
        // (?s) lets .* span lines, so the whole output collapses to the number; without a match
        // the full output comes back unchanged.
        return console.run("npc world 0 100 3 " + data).replaceAll("(?s).*NPC (\\d+) criado.*", "$1");
    }

    static void has(String out, String... lines) {
        // The failure message holds the missing fragment followed by the full output.
        for (String line : lines) assertTrue(out.contains(line), line + "\n---\n" + out);
    }

    static void write(Console console, String path, String text) throws Exception {
        File file = new File(console.root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }
}
