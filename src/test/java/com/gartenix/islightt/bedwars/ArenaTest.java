/*
 * Each test gets a fresh server whose root has been wiped, drives it with scripted console lines
 * and checks player messages, block dumps and the YAML the plug-in writes under
 * plugins/NightBedWars. Arenas supplies the map and the wizard script. restart keeps the root, so
 * saved arena files and world backups survive it, while a new Console empties the root, so no
 * state carries over between tests.
 */
package com.gartenix.islightt.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The /bw criar wizard, arena files, loading at start, /bw copyarena and rollback, through the console. */
class ArenaTest {

    private Console console;

    @BeforeEach
    void start() throws Exception {
        console = new Console();
    }

    @AfterEach
    void stop() {
        console.close();
    }

    private File file(String path) {
        // Resolves a path inside the plug-in's data folder under the current server root.
        return new File(console.root, "plugins/NightBedWars/" + path);
    }

    @Test
    void wizardWritesTheTwoTeamFileTeamsAndGeneratorsReadThenLoadsIt() throws Exception {
        // The wizard's final step loads the arena, so this message shows that the whole script ran
        // to the end.
        assertTrue(Arenas.create(console).contains("[Steve] §aSala §fIlhas §acarregada com sucesso!"));
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file("arenas/mapa.yml"));
        assertEquals("QUARTETO", yaml.getString("mode"));
        // World name followed by the two corners clicked with slot 0: -20 40 -10 and 20 90 10.
        assertEquals("mapa;-20;40;-10;20;90;10", yaml.getString("cubeId"));
        assertEquals(Arrays.asList("mapa;-1;60;-4;1;65;-2"), yaml.getStringList("protections"));
        assertEquals(Arrays.asList("mapa;0.5;60.0;3.5;0.0;0.0 : diamond", "mapa;0.5;60.0;-2.5;0.0;0.0 : emerald"), yaml.getStringList("generators"));
        ConfigurationSection teams = yaml.getConfigurationSection("teams");
        assertEquals(new HashSet<>(Arrays.asList("0", "1")), teams.getKeys(false));
        for (String team : teams.getKeys(false)) {
            assertEquals(new HashSet<>(Arrays.asList("bed", "spawn", "respawn", "balloon", "generator", "itemshop", "upgradeshop", "cubeId")),
                    teams.getConfigurationSection(team).getKeys(false));
        }
        // Team 0 is the west island (s = -1): the bed click at -10 61 0 is stored at the block
        // centre -9.5 61.0 0.5, with yaw and pitch 0.
        assertEquals("mapa;-9.5;61.0;0.5;0.0;0.0", teams.getString("0.bed"));
        // Team 1 is the east island, with the slot 7 corners 8 50 -5 and 13 80 5 from the script.
        assertEquals("mapa;8;50;-5;13;80;5", teams.getString("1.cubeId"));
        assertTrue(new String(Files.readAllBytes(file("mundos/mapa/blocks.txt").toPath()), "UTF-8").contains("10 61 0 BED_BLOCK 9"));
    }

    @Test
    void arenaLoadsFromItsBackupAfterARestartAndRefusesASecondCriar() throws Exception {
        Arenas.create(console);
        // The stone is placed after the arena was saved, so its absence after the restart shows
        // that the world is rebuilt from the backup.
        console.run("setblock mapa 5 61 5 STONE");
        console.restart();
        // The five ticks give the loader time after the restart, and the second /bw criar in world
        // mapa must be refused because the arena was reloaded there.
        String out = console.run("tick 5", "join Steve", "Steve tp mapa 0 61 0", "Steve /bw criar solo Outra", "blocks mapa 5 61 5 5 61 5");
        assertTrue(console.all().contains("[log] [NightBedWars] Sala mapa carregada."), out);
        assertTrue(out.contains("[Steve] §cJá existe uma sala neste mundo."), out);
        assertFalse(out.contains("5 61 5 STONE"), out);
    }

    @Test
    void copyArenaLoadsNumberedCopiesOnTheirOwnWorlds() throws Exception {
        Arenas.create(console);
        // copyarena mapa 2 makes worlds mapa1 and mapa2; mapa1 then refuses a new arena, which
        // shows it loaded as an arena.
        String out = console.run("Steve /bw copyarena mapa 2", "tick 10", "blocks mapa2 -11 61 0 -10 61 0", "Steve tp mapa1 0 61 0", "Steve /bw criar solo Outra");
        assertTrue(out.contains("[Steve] §aArena 'mapa1' carregada com sucesso!"), out);
        assertTrue(out.contains("[Steve] §aArena 'mapa2' carregada com sucesso!"), out);
        // -10 61 0 holds the west bed head, data 11, so the copy keeps the block data.
        assertTrue(out.contains("-10 61 0 BED_BLOCK:11"), out);
        assertTrue(out.contains("[Steve] §cJá existe uma sala neste mundo."), out);
        assertTrue(new String(Files.readAllBytes(file("arenas/mapa2.yml").toPath()), "UTF-8").contains("bed: mapa2;-9.5;61.0;0.5"));
        // An arena file named apart from its world: the copy takes the world its lines name.
        Files.copy(file("arenas/mapa.yml").toPath(), file("arenas/ilhas.yml").toPath());
        // Once ilhas.yml is copied, its lines still name world mapa, and the copy still gets the
        // bed, so the world is taken from the lines.
        out = console.run("Steve /bw copyarena ilhas 1", "tick 10", "blocks ilhas1 -11 61 0 -10 61 0");
        assertTrue(out.contains("[Steve] §aArena 'ilhas1' carregada com sucesso!") && out.contains("-10 61 0 BED_BLOCK:11"), out);
    }

    @Test
    void aMatchEndedByTheLoserLeavingRollsTheWorldBackAndReopens() {
        Arenas.start(console);
        // Steve places wool in the middle, breaks the red bed at 10 61 0 and Alex, red's only
        // player, quits; this ends the match for white.
        String out = console.run("give Steve WOOL 4", "Steve slot 2", "Steve place 0 61 0", "Steve break 10 61 0", "quit Alex", "tick 40",
                "blocks mapa 0 61 0 0 61 0");
        assertTrue(out.contains("§6§lVITÓRIA! §fO time §fBranco §fvenceu a partida!"), out);
        assertTrue(out.contains("0 61 0 WOOL:0"), out);
        // After 300 more ticks the wool strip is gone, the red bed is back with data 9 and the
        // room accepts a new player at 1/8.
        out = console.run("tick 300", "blocks mapa -20 61 -5 20 61 5", "join Bob", "Steve tp mapa 0 61 0", "Bob /join Steve");
        assertFalse(out.contains("WOOL"), out);
        assertTrue(out.contains("10 61 0 BED_BLOCK:9"), out);
        assertTrue(out.contains("[Bob] §7Bob §eentrou na sala (§b1§e/§b8§e)!"), out);
    }

    @Test
    void eachWrongWizardStepAnswersAndNothingIsWritten() {
        Arenas.build(console);
        // The script errs on purpose: finishing before the cube, the same generator spot twice,
        // finishing a team before its bed, and a bed click on stone.
        String out = console.run("join Steve", "op Steve", "Steve tp mapa 0 61 0", "Steve /bw criar quarteto Ilhas", "Steve slot 8", "Steve right",
                "Steve slot 4", "Steve right 0 60 3", "Steve right 0 60 3", "Steve slot 0", "Steve left -20 40 -10", "Steve right 20 90 10",
                "Steve slot 8", "Steve right", "Steve right", "Steve slot 0", "Steve right -10 60 2");
        assertTrue(out.contains("[Steve] §cDefina o CuboID da Arena antes de prosseguir."), out);
        assertTrue(out.contains("[Steve] §cJá existe um gerador neste local!"), out);
        assertTrue(out.contains("[Steve] §cDefina a cama do time antes de prosseguir."), out);
        assertTrue(out.contains("[Steve] §cClique em uma cama."), out);
        // The wizard never completed, so no arena file may exist.
        assertFalse(file("arenas/mapa.yml").exists());
    }
}
