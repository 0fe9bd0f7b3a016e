/*
 * Uses the special items in a match prepared by Arenas.start, with Steve on the west island. Each
 * check reads the world back through the block and entity listings the Console prints. Each test
 * gets its own Console and match, closed in stop. count tallies how often a token appears in that
 * text.
 */
package com.gartenix.islightt.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Fireball, TNT, bedbugs, golems, bridge egg and tower in a match on the wizard's arena (Steve white, west island). */
class SpecialItemsTest {

    private Console console;

    @BeforeEach
    void start() throws Exception {
        console = new Console();
        Arenas.start(console);
    }

    @AfterEach
    void stop() {
        console.close();
    }

    /**
     * Counts by splitting: limit -1 keeps trailing empty pieces, so "aXbX" split on "X" gives 3
     * pieces and a count of 2. The word is a regular expression, so a token with regex symbols
     * would need quoting.
     */
    private static int count(String text, String word) {
        return text.split(word, -1).length - 1;
    }

    // Placed end stone is not wool or wood, so the fireball's own explosion keeps it too.
    @Test
    void fireballBreaksPlacedWoolButNotTheIslandOrPlacedEndStone() {
        // Two wool go at -7 61 1 and -7 62 1, with end stone beside them at -7 61 2.
        String out = console.run("give Steve WOOL 4", "give Steve FIREBALL 1", "give Steve ENDER_STONE 1", "Steve slot 2", "Steve place -7 61 1",
                "Steve place -7 62 1", "Steve slot 4", "Steve place -7 61 2", "blocks mapa -7 61 1 -7 62 2");
        assertEquals(2, count(out, "WOOL:0"), out);
        // From -10.5, yaw -90 faces east (+x), so the fireball flies toward the blocks at x -7.
        out = console.run("Steve tp mapa -10.5 61 1.5 -90 0", "Steve slot 3", "Steve right", "tick 10", "blocks mapa -11 60 1 -6 62 3");
        assertTrue(out.contains("[Steve sound] GHAST_FIREBALL") && !out.contains("WOOL") && out.contains("-7 61 2 ENDER_STONE"), out);
        // The leading space keeps ENDER_STONE out of the count, so nine plain STONE entries must
        // stay.
        assertEquals(9, count(out, " STONE"), out);
    }

    @Test
    void tntBreaksPlacedWoolButNotTheBed() {
        // Wool goes at -9 61 1, and the TNT is used on the top face of -9 60 3, which primes it.
        // Steve then moves away to 5 61 0.
        String out = console.run("give Steve WOOL 4", "give Steve TNT 1", "Steve slot 2", "Steve place -9 61 1", "Steve slot 3",
                "Steve right -9 60 3 UP", "Steve tp mapa 5 61 0", "entities mapa", "blocks mapa -9 61 1 -9 61 1");
        assertTrue(out.contains("PRIMED_TNT") && out.contains("-9 61 1 WOOL"), out);
        // After 60 ticks both bed halves at x -11 and -10 remain and the wool is gone. No end
        // stone is placed here, so counting STONE without a space is exact.
        out = console.run("tick 60", "blocks mapa -11 60 0 -8 62 3");
        assertTrue(out.contains("-11 61 0 BED_BLOCK:3") && out.contains("-10 61 0 BED_BLOCK:11") && !out.contains("WOOL"), out);
        assertEquals(9, count(out, "STONE"), out);
    }

    @Test
    void bedbugSnowballsStopAtFifteenBedbugs() {
        // Steve throws straight down (pitch 90), 5 ticks apart. One snowball is left, so three
        // throws made the 15 silverfish and the fourth was refused.
        String out = console.run("give Steve SNOW_BALL 4", "Steve tp mapa -10.5 61 1.5 0 90", "Steve slot 2", "Steve right", "tick 5",
                "Steve right", "tick 5", "Steve right", "tick 5", "Steve right", "tick 5", "entities mapa", "inv Steve");
        assertTrue(out.contains("[Steve] §cSeu time já possui 15 Bedbugs.") && out.contains("SNOW_BALL x1\n"), out);
        assertEquals(15, count(out, "SILVERFISH"), out);
    }

    @Test
    void golemEggsStopAtThreeGolems() {
        // MONSTER_EGG:99 is used four times on the top face of -10 60 2. Three golems appear, and
        // the refused fourth leaves one egg.
        String out = console.run("give Steve MONSTER_EGG:99 4", "Steve slot 2", "Steve right -10 60 2 UP", "Steve right -10 60 2 UP",
                "Steve right -10 60 2 UP", "Steve right -10 60 2 UP", "entities mapa", "inv Steve");
        assertTrue(out.contains("[Steve] §cSeu time já possui 3 golens spawnados.") && out.contains("MONSTER_EGG:99 x1\n"), out);
        assertEquals(3, count(out, "IRON_GOLEM"), out);
    }

    // The egg's own trail, a block under it, is two wide (the side block is beside the path, not on it).
    @Test
    void bridgeEggLaysWoolUnderItsFlightAndAnEggLeftWhenTheMatchEndsThrowsNothing() {
        // Steve stands at -8.5 61 2.5 facing east and throws the egg. After 40 ticks the box from
        // x -8 to 8 must hold at least 15 wool, including both trail blocks at x -5.
        String out = console.run("give Steve EGG 1", "Steve tp mapa -8.5 61 2.5 -90 0", "Steve slot 2", "Steve right", "tick 40",
                "blocks mapa -8 55 0 8 62 5");
        assertTrue(count(out, "WOOL") >= 15 && out.contains("-5 61 1 WOOL") && out.contains("-5 61 2 WOOL"), out);
        // An egg thrown at a wall each tick until the win: the last one ticks once the match is over.
        console.run("setblock mapa -10 62 2 STONE", "Steve tp mapa -8.5 61 2.5 90 0", "Steve break 10 61 0", "quit Alex", "Steve slot 3");
        // The loop runs at most 25 rounds, each one giving an egg, throwing it and running one
        // tick, until the victory text appears.
        for (int i = 0; i < 25 && !out.contains("VITÓRIA"); i++) {
            out = console.run("give Steve EGG 1", "Steve right", "tick");
        }
        // The last egg ticks after the win and must print no Exception.
        assertTrue(out.contains("VITÓRIA") && !out.contains("Exception"), out);
    }

    @Test
    void towerBuildsByFacingEastAndIsRefusedLookingNorth() {
        // Yaw 270 faces east. The chest is named Torre Instantânea and placed at -16 61 2, and the
        // blocks are read after 25 ticks.
        String out = console.run("give Steve CHEST 2 §aTorre Instantânea", "Steve tp mapa -14.5 61 2.5 270 0", "Steve slot 2", "Steve place -16 61 2",
                "tick 25", "blocks mapa -19 60 -1 -13 67 5");
        // TowerEast's ladder runs up the west side of the chest's block
        assertTrue(out.contains("-17 61 2 LADDER:5") && out.contains("-17 65 2 LADDER:5") && count(out, "WOOL") > 80, out);
        // Yaw 180 faces north, where the tower is refused.
        out = console.run("Steve tp mapa -14.5 61 -4.5 180 0", "Steve place -15 61 -6", "blocks mapa -17 60 -8 -13 62 -4", "inv Steve");
        assertTrue(out.contains("[Steve] §cA torre não pode ser colocada olhando para o norte."), out);
        // The block header is followed straight by the inventory, so nothing was built, and the
        // unused chest stays with its name.
        assertTrue(out.contains("[blocks mapa]\n[inv Steve]") && out.contains("CHEST x1 \"§aTorre Instantânea\""), out);
    }
}
