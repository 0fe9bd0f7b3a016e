/*
 * Each test writes a NightCore profiles file and a balloon catalogue into the freshly wiped root
 * and restarts so the plug-in reads them. It then drives the seller NPC's menu or a started match
 * through console lines. assertShop reopens the menu and checks one printed slot line; its name
 * colour and the end of its lore differ when the player can buy, cannot afford, owns or has
 * selected the cosmetic. Match effects are checked through entity dumps of world mapa.
 */
package com.gartenix.islightt.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The seller NPC's cosmetics shop and the selected cosmetics played in a match, through the console. */
class CosmeticsTest {

    private Console console;

    // Steve: 20000 coins, owns and selected Porquinho Míssil, Explosão de Ouro, Cowboy and balloon 100; Bob owns Explosões; Eve selected it.
    @BeforeEach
    void start() throws Exception {
        console = new Console();
        write("plugins/NightCore/profiles.yml", "Steve:\n  NightCoreBedWars:\n    coins: 20000\n    cosmetics: ',4,10,9,100'\n"
                + "    selected: '{\"BREAK_EFFECT\":4,\"KILL_EFFECT\":10,\"WIN_ANIMATION\":9,\"BALLOON\":100}'\n"
                + "Bob:\n  NightCoreBedWars:\n    cosmetics: ',1'\nEve:\n  NightCoreBedWars:\n    cosmetics: ',1'\n    selected: '{\"BREAK_EFFECT\":1}'\n");
        write("plugins/NightBedWars/cosmetics/balloons.yml",
                "red:\n  id: 100\n  name: Vermelho\n  icon: 'WOOL:14 : 1'\n  block: 'WOOL:14'\n  rarity: COMUM\n  coins: 100\n");
        // The files are written while the first server runs, so only the restarted server reads
        // them.
        console.restart();
    }

    @AfterEach
    void stop() {
        console.close();
    }

    @Test
    void shopShowsEachPlayersStandingInColourAndLore() {
        // The seller NPC spawned here is the one that the menu clicks address as NPC 1.
        console.run("join Steve", "join Alex", "join Bob", "join Eve", "npc world 0 100 3 seller-npc true");
        // Slot 11 shows Explosões in gold for Steve, who can pay, red for Alex, who cannot, yellow
        // for Bob, who owns it, and green for Eve, whose item also carries durability 1.
        assertShop("Steve", 11, "TNT x1 \"§6Explosões\"", "§fCusto: §65.000 Coins §7ou §b100 Cash |   | §eClique para comprar!");
        assertShop("Alex", 11, "TNT x1 \"§cExplosões\"", "Cash |   | §cVocê não possui saldo suficiente.");
        assertShop("Bob", 11, "TNT x1 \"§eExplosões\"", "§aComum |   | §eClique para selecionar!");
        assertShop("Eve", 11, "TNT x1 \"§aExplosões\"", "§aComum |   | §aSelecionado! {DURABILITY:1}");
    }

    @Test
    void buyingTakesTheCoinsAndSelectingGlows() {
        // The first click on an unowned cosmetic buys it; the second click on the same slot
        // selects it.
        String out = console.run("join Steve", "npc world 0 100 3 seller-npc true", "Steve npc right 1", "Steve click 11", "Steve click 11");
        assertTrue(out.contains("[Steve] §aVocê comprou §fExplosões§a! Clique novamente para selecionar."), out);
        assertTrue(out.contains("[Steve] §aVocê selecionou §fExplosões§a!"), out);
        console.run("Steve close");
        // The purchase cost 5.000 coins: 20.000 - 5.000 = 15.000.
        assertShop("Steve", 4, "EMERALD x1 \"§aSeu saldo\"", "§fCoins: §615.000");
    }

    @Test
    void poorUnprivilegedAndAlreadySelectedClicksAnswerAsWritten() {
        String out = console.run("join Steve", "join Alex", "join Eve", "npc world 0 100 3 seller-npc true", "Alex npc right 1", "Alex click 11",
                "Steve npc right 1", "Steve click 13", "Eve npc right 1", "Eve click 11");
        assertTrue(out.contains("[Alex] §cVocê não possui saldo suficiente para comprar §fExplosões§c."), out);
        // Slot 13 is VIP-only, and none of the three refusals takes coins, so Steve still shows
        // 20.000.
        assertTrue(out.contains("[Steve] §cEste cosmético é exclusivo para §aVIP§c."), out);
        assertTrue(out.contains("[Eve] §cEste cosmético já está selecionado."), out);
        console.run("Steve close");
        assertShop("Steve", 4, "EMERALD x1 \"§aSeu saldo\"", "§fCoins: §620.000");
    }

    @Test
    void matchPlaysTheBalloonBreakEffectKillEffectAndWinAnimationSelected() {
        Arenas.start(console);
        String out = console.run("entities mapa"); // white's balloon point is -9.5 60 2.5; it bobs
        // The stand's height is matched as 59 or 60 because the balloon moves between reads.
        assertTrue(Pattern.compile("ARMOR_STAND -9\\.50 (59|60)\\.\\d\\d 2\\.50\n").matcher(out).find(), out);
        out = console.run("Steve break 10 61 0", "entities mapa");
        // Steve's break effect spawns a pig at the broken bed's centre, one block up.
        assertTrue(out.contains("PIG 10.50 62.00 0.50"), out);
        out = console.run("Alex damage ENTITY_ATTACK 25 Steve", "entities mapa");
        // The victim is named first and the attacker last, so Steve kills Alex; each piece of the
        // split after the first marks one dropped item, 24 in all.
        assertEquals(24, out.split("DROPPED_ITEM 10.50 62.00 2.50", -1).length - 1, out);
        out = console.run("tick 40", "entities mapa");
        // The win animation puts a horse at white's point -9.5 61 2.5.
        assertTrue(out.contains("§6§lVITÓRIA!") && out.contains("HORSE -9.50 61.00 2.50"), out);
    }

    // Opens the shop for the player and checks the slot's item and the end of its lore.
    private void assertShop(String player, int slot, String item, String loreEnd) {
        String out = console.run(player + " npc right 1");
        // The appended sentinel makes index 1 exist even when the slot is absent; the check then
        // fails with the full output instead of throwing.
        String line = (out + "\n  slot " + slot + ": \n").split("\n  slot " + slot + ": ")[1].split("\n")[0];
        assertTrue(line.startsWith(item) && line.endsWith(loreEnd), out);
    }

    private void write(String path, String text) throws Exception {
        File file = new File(console.root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }
}
