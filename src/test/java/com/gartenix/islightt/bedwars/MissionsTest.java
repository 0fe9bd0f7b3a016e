/*
 * Scripts a Console with joins, player commands, ticks and restarts, then asserts on the text it
 * returns. It covers the missions menu, progress and rewards from one played match, experience,
 * and event missions tied to the date. Each test gets a fresh Console in start and closes it in
 * stop, so nothing carries over between tests. Restarts, and one close-edit-start, show what the
 * plugin reads back from missions.yml, missions_data.yml and the playerdata files. Event checks
 * compare with the current month, so the same assertions pass in December, in June and in any
 * other month.
 */
package com.gartenix.islightt.bedwars;

import static com.gartenix.islightt.bedwars.LobbyTest.has;
import static com.gartenix.islightt.bedwars.LobbyTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.UUID;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Missions: the menu, progress and rewards from a match, seasonal events, through the console. */
class MissionsTest {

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
    void commandAndNpcShowDailyWeeklyAndRunningEventMissionsAtZero() {
        // With no player joined the command comes from the console, and the plugin answers with
        // its players-only message.
        assertTrue(console.run("/missions").contains("[console] §cApenas jogadores podem executar este comando."));
        // A fresh player sees the first daily mission in slot 10 and the first weekly one in slot
        // 19, both at 0 of their goals of 5 and 50 kills.
        String out = console.run("join Steve", "Steve /missions");
        has(out, "slot 10: IRON_SWORD x1 \"§eCaçador\" | §7Elimine 5 jogadores. |   | §fTipo: §eDiária | §fCategoria: §cEliminações | §fProgresso: §a0§7/§a5 ",
                "slot 19: DIAMOND_SWORD x1 \"§eExterminador\" | §7Elimine 50 jogadores. |   | §fTipo: §6Semanal");
        // The Christmas line must appear exactly when the run falls in month 12, so the check
        // holds all year.
        assertEquals(LocalDate.now().getMonthValue() == 12, out.contains("§fTipo: Evento §cNatal"), out);
        assertFalse(out.contains("Progresso: §a1") || out.contains("concluída"), out);
        // Reopens the menu through a mission NPC placed at 0 100 3. Only the text from the first
        // [Steve opens] onward is compared, because the commands before it print different lines.
        String npc = console.run("Steve close", "npc world 0 100 3 mission-npc true", "Steve npc right 1");
        assertEquals(out.substring(out.indexOf("[Steve opens]")), npc.substring(npc.indexOf("[Steve opens]")));
    }

    @Test
    void eventMissionsShowOnlyWhileTheirEventRunsByDate() throws Exception {
        // Replaces the missions file with just two event missions, one under natal and one under
        // festa_junina, and the restart makes the plugin read them.
        write(console, "plugins/NightBedWars/missions/missions.yml", "events:\n  natal:\n    a:\n      name: Neve\n  festa_junina:\n    b:\n      name: Fogueira\n");
        console.restart();
        String out = console.run("join Steve", "Steve /missions");
        // Neve must show only in December (month 12) and Fogueira only in June (month 6).
        assertEquals(LocalDate.now().getMonthValue() == 12, out.contains("\"§eNeve\""), out);
        assertEquals(LocalDate.now().getMonthValue() == 6, out.contains("\"§eFogueira\""), out);
    }

    // The bundled missions plus one-kill daily and NATAL ones, so the second kill must not complete them again.
    @Test
    void matchAdvancesMissionsRewardsEachOnceAddsExperienceAndSurvivesARestart() throws Exception {
        // Edits the bundled text to add a one-kill daily Sangue with a gold reward and a one-kill
        // NATAL mission Neve. If the bundled file lacked the daily: or natal: lines, replace would
        // change nothing and the counts below would fail.
        String path = "plugins/NightBedWars/missions/missions.yml";
        String bundled = new String(Files.readAllBytes(new File(console.root, path).toPath()), "UTF-8");
        write(console, path, bundled.replace("daily:\n", "daily:\n  sangue:\n    name: Sangue\n    description: Elimine 1.\n    rewards:\n    - /give {player} gold_ingot 1\n")
                .replace("  natal:\n", "  natal:\n    neve:\n      name: Neve\n      category: KILLS\n      description: Elimine 1 no Natal.\n"));
        console.restart();
        Arenas.start(console);
        // Steve places one wool and kills Alex, then waits 120 ticks. He breaks the bed at 10 61 0
        // and kills Alex again, the final kill that ends the match with Steve as winner.
        String out = console.run("give Steve WOOL 4", "Steve slot 2", "Steve place 0 61 0", "Alex damage ENTITY_ATTACK 25 Steve", "tick 120",
                "Steve break 10 61 0", "Alex damage ENTITY_ATTACK 25 Steve", "tick 40");
        boolean natal = LocalDate.now().getMonthValue() == 12;
        // There are three banners outside December (Sangue, Destruidor and Vencedor, the ones
        // shown completed below) and four in December with Neve. Splitting with limit -1 keeps a
        // trailing empty piece, so pieces minus one is the number of matches.
        assertEquals(natal ? 4 : 3, out.split("\\[Steve\\] §a§l✓ MISSÃO COMPLETA!", -1).length - 1, out);
        // The Neve cosmetic is given only in December.
        assertEquals(natal, out.contains("[Steve] §a§l+ §fVocê recebeu o cosmético: §eBomba de Neve"), out);
        // There is one message although Steve killed twice, and Sangue's /give prints exactly one
        // gold ingot.
        assertEquals(1, out.split("\\[Steve\\] §7Você completou a missão diária: §fElimine 1\\.", -1).length - 1, out);
        has(out, "[console] Given [Gold Ingot] * 1 to Steve\n", "diária: §fDestrua 1 cama.\n[console] Given [Diamond] * 1 to Steve\n",
                "diária: §fVença 1 partida.\n[console] Given [Diamond] * 2 to Steve\n");
        // The menu from [Steve opens] onward is kept, to compare with the same menu after a
        // restart.
        out = console.run("tick 300", "Steve /missions");
        String menu = out.substring(out.indexOf("[Steve opens]"));
        // Progress after one match is 2 of 5 and 2 of 50 kills, 1 of 100 placed blocks, and 1 of 3
        // and 1 of 10 on the other counters. Names in §a are completed, names in §e are still
        // open.
        has(menu, "\"§eCaçador\"", "§a2§7/§a5 ", "\"§eConstrutor\"", "§a1§7/§a100 ", "\"§aDestruidor\"", "\"§ePersistente\"", "§a1§7/§a3 ",
                "\"§aSangue\"", "\"§aVencedor\"", "\"§eExterminador\"", "§a2§7/§a50 ", "\"§eCampeão\"", "§a1§7/§a10 ");
        // Alex, who lost, still has the win mission at 0.
        has(console.run("Alex /missions"), "\"§eVencedor\" | §7Vença 1 partida. |   | §fTipo: §eDiária | §fCategoria: §aVitórias | §fProgresso: §a0");
        assertEquals(85, experience("Steve")); // kill 5, bed 20, final kill 10, win 50
        assertEquals(10, experience("Alex")); // a lost game
        // After a restart the saved progress must rebuild exactly the same menu text.
        console.restart();
        out = console.run("join Steve", "Steve /missions");
        assertEquals(menu, out.substring(out.indexOf("[Steve opens]")));
        // A due daily reset (the last one a day ago) still holds after the next restart; the weekly progress stays.
        console.close();
        // The data file is edited while the server is closed, so no running plugin saves over the
        // 0 before the next start reads it.
        File data = new File(console.root, "plugins/NightBedWars/missions/missions_data.yml");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(data);
        yaml.set("players." + uuid("Steve") + ".lastDailyReset", 0);
        yaml.save(data);
        console.start();
        // The reset has to be applied while the server runs, then read back after the restart that
        // follows.
        console.run("tick 1200");
        console.restart();
        // Daily progress is back to 0 and Sangue is open again in §e, while the weekly
        // Exterminador keeps 2 of 50.
        has(console.run("join Steve", "Steve /missions"), "\"§eCaçador\" | §7Elimine 5 jogadores. |   | §fTipo: §eDiária | §fCategoria: §cEliminações | §fProgresso: §a0§7/§a5 ",
                "\"§eSangue\"", "\"§eExterminador\" | §7Elimine 50 jogadores. |   | §fTipo: §6Semanal | §fCategoria: §cEliminações | §fProgresso: §a2§7/§a50 ");
    }

    /**
     * Bukkit's loadConfiguration gives an empty configuration for a missing file, and getLong
     * gives 0 for a missing key, so a player without data reads as 0.
     */
    private long experience(String name) throws Exception {
        File file = new File(console.root, "plugins/NightBedWars/playerdata/" + uuid(name) + ".yml");
        return YamlConfiguration.loadConfiguration(file).getLong("LootingCoreBedWars.exp");
    }

    /**
     * This is the version 3 name-based UUID that Bukkit gives offline-mode players, built from
     * "OfflinePlayer:" plus the name. It keys each player's entries in the data files.
     */
    private static UUID uuid(String name) throws Exception {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes("UTF-8"));
    }
}
