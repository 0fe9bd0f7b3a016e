/*
 * Every test starts from the same state: a wiped root, the wizard's arena and a match started by
 * Arenas.start with Bob added, whose output is kept in started for the first test. Tests then
 * script attacks, breaks, quits and ticks. They check chat, titles, inventories, entity and block
 * dumps, and the profiles file written on quit. The victim of a damage line is named first and the
 * attacker last.
 */
package com.gartenix.islightt.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A three-player match on the wizard's arena (Steve and Bob white, Alex red), through the console. */
class MatchTest {

    private Console console;
    private String started;

    @BeforeEach
    void start() throws Exception {
        console = new Console();
        // Bob joins after Alex, so Steve, who joins last, is third.
        started = Arenas.start(console, "Bob");
    }

    @AfterEach
    void stop() {
        console.close();
    }

    @Test
    void wholeMatchFromJoinToVictoryWritesStats() {
        // Steve joining as third player shows 3/8 to the others.
        assertTrue(started.contains("[Alex] §7Steve §eentrou na sala (§b3§e/§b8§e)!"), started);
        assertTrue(started.contains("[Steve] §eA partida começa em §c60 §esegundos!"), started);
        assertTrue(started.contains("[Steve title] §a§lA PARTIDA COMEÇOU! | §fProteja a sua cama!"), started);
        String out = console.run("inv Steve");
        assertTrue(out.contains("slot 0: WOOD_SWORD") && out.contains("chestplate: LEATHER_CHESTPLATE") && out.contains("IRON_INGOT"), out);
        // Steve's 25 damage kills Alex while the red bed stands, so Alex only respawns; the 120
        // ticks let him come back.
        out = console.run("give Steve WOOL 4", "Steve slot 2", "Steve place 0 61 0", "Alex damage ENTITY_ATTACK 25 Steve", "tick 120");
        assertTrue(out.contains("[Alex] §cAlex §7foi morto por §fSteve§7.\n"), out);
        assertTrue(out.contains("[Alex] §eVocê renasceu!"), out);
        // Breaking the red bed first makes the next kill final, and red then has no player left,
        // so white wins.
        out = console.run("Steve break 10 61 0", "Alex damage ENTITY_ATTACK 25 Steve", "tick 40");
        assertTrue(out.contains("§f§lCAMA DESTRUÍDA > §fA cama do time §cVermelho §ffoi destruída por §fSteve§f!"), out);
        assertTrue(out.contains("[Alex] §cAlex §7foi morto por §fSteve§7. §b§lABATE FINAL!"), out);
        assertTrue(out.contains("[Alex]  \n§6§lVITÓRIA! §fO time §fBranco §fvenceu a partida!"), out);
        // Both quit so that their stats are written to profiles.yml before the file is read.
        console.run("quit Steve", "quit Alex");
        YamlConfiguration profiles = YamlConfiguration.loadConfiguration(new File(console.root, "plugins/NightCore/profiles.yml"));
        // The 4v4 keys come from the arena's QUARTETO mode; each counter is exactly 1 after one
        // match.
        for (String key : new String[]{"games", "wins", "kills", "fkills", "bedsbroken", "4v4wins", "monthlywins"}) {
            assertEquals(1, profiles.getInt("Steve.NightCoreBedWars." + key), key);
        }
        for (String key : new String[]{"games", "deaths", "fdeaths", "bedslost", "4v4fdeaths"}) {
            assertEquals(1, profiles.getInt("Alex.NightCoreBedWars." + key), key);
        }
        assertEquals(0, profiles.getInt("Alex.NightCoreBedWars.wins"));
    }

    @Test
    void rejoinAfterAQuitPutsThePlayerBackOnItsIsland() {
        // Alex's team keeps its bed, so after /rejoin he respawns on the red island at 10.5 61 2.5
        // with the starting kit.
        String out = console.run("quit Alex", "join Alex", "Alex /rejoin", "tick 120", "inv Alex", "entities mapa");
        assertTrue(out.contains("[Steve] §cAlex §edesconectou."), out);
        assertTrue(out.contains("[Alex] §eO seu time ainda está vivo. Renascendo..."), out);
        assertTrue(out.contains("[Steve] §cAlex §ereconectou."), out);
        assertTrue(out.contains("[Alex] §eVocê renasceu!") && out.contains("slot 0: WOOD_SWORD"), out);
        assertTrue(out.contains("PLAYER 10.50 61.00 2.50"), out);
    }

    @Test
    void joinRefusesAMatchInProgress() {
        String out = console.run("join Eve", "Eve /join Steve", "entities mapa");
        assertTrue(out.contains("[Eve] §cA partida já está em andamento."), out);
        // No player entity appears at 0.5 100 0.5 in world mapa, so Eve was not brought into the
        // arena.
        assertFalse(out.contains("PLAYER 0.50 100.00 0.50"), out);
    }

    @Test
    void ownBedProtectedAndMapBlocksAndAnEmptyGAnswerAsWritten() {
        // 0 61 -3 lies inside the protection -1 60 -4 to 1 65 -2, -10 61 0 is Steve's own bed, 0
        // 60 3 is the diamond generator block, and /g has no text.
        String out = console.run("give Steve WOOL 4", "Steve slot 2", "Steve place 0 61 -3", "Steve break -10 61 0", "Steve break 0 60 3",
                "Steve /g", "blocks mapa -11 60 -3 0 61 3");
        assertTrue(out.contains("[Steve] §cVocê não pode colocar blocos aqui."), out);
        assertTrue(out.contains("[Steve] §cVocê não pode destruir a sua própria cama!"), out);
        assertTrue(out.contains("[Steve] §cVocê só pode quebrar blocos colocados por jogadores."), out);
        assertTrue(out.contains("[Steve] §cUtilize /g [mensagem]"), out);
        // The dump shows all of these blocks unchanged and no wool placed.
        assertTrue(out.contains("-10 61 0 BED_BLOCK:11") && out.contains("0 60 3 DIAMOND_BLOCK") && !out.contains("WOOL"), out);
    }

    @Test
    void teamChatReachesTheTeamSpectatorChatTheSpectatorsAndGEveryone() {
        // Alex breaks white's bed first, so Bob's void death is final and he becomes a spectator.
        String out = console.run("Steve chat ola time", "Steve /g todos", "Alex break -10 61 0", "Bob damage VOID 30", "Bob chat sou espectador");
        assertTrue(out.contains("[Bob] §71§7✯ §7[TIME] §6[Master] Steve§8: §fola time"), out);
        // Team chat reaches only the white team, Steve and Bob.
        assertEquals(2, out.split("ola time", -1).length - 1, out); // Steve and Bob, not Alex
        assertTrue(out.contains("[Alex] §6[G] §71§7✯ §7[§fBranco§7] §6[Master] Steve§8: §ftodos"), out);
        // /g reaches all three players.
        assertEquals(3, out.split("§ftodos", -1).length - 1, out);
        assertTrue(out.contains("[Bob] §8[Espectador] §71§7✯ §7Bob§8: §7sou espectador"), out);
        // Spectator chat reaches only spectators, and Bob is the only one.
        assertEquals(1, out.split("sou espectador", -1).length - 1, out);
    }

    // The void rule: the first hit takes half the health, the second (after the hurt time) kills, and the match respawns.
    @Test
    void aFallIntoTheVoidKillsOnTheSecondHit() {
        // The first 5 ticks below the map bring only the first hit, so no death message appears
        // yet; the next 10 ticks pass the hurt time and kill.
        String out = console.run("Alex tp mapa 10 -70 0", "tick 5");
        assertFalse(out.contains("morreu"), out);
        out = console.run("tick 10");
        assertTrue(out.contains("[Steve] §cAlex §7morreu."), out);
        assertTrue(console.run("tick 120").contains("[Alex] §eVocê renasceu!"));
    }
}
