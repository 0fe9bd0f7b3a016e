/*
 * Runs shop actions in a match prepared by Arenas.start. Players right-click shop NPCs by number,
 * click menu slots and close the menu, and the assertions read chat lines and inventory listings
 * from the Console output. Each test gets its own Console and match, closed in stop.
 */
package com.gartenix.islightt.bedwars;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Item, upgrade and tracker shops in a match on the wizard's arena (Steve white: NPC 1 items, NPC 2 upgrades). */
class ShopTest {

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

    @Test
    void forgeIronBuysWoolSwordAndFireballThenTooLittleIronIsRefused() {
        // After 300 ticks of iron, the clicks buy wool, a stone sword that replaces the wooden
        // one, and a fireball. The second fireball is refused 30 iron short, which leaves 10 iron.
        String out = console.run("tick 300", "Steve npc right 1", "Steve click 19", "Steve click 20", "Steve click 34", "Steve click 34",
                "Steve close", "inv Steve");
        assertTrue(out.contains("[Steve] §aVocê comprou §fBola de Fogo§a!"), out);
        assertTrue(out.contains("[Steve] §cVocê não possui recursos suficientes! Faltam §f30 §fFerro§c."), out);
        // lastIndexOf takes the listing of the final inv command. The newline after x10 keeps it
        // from matching a longer count such as x100.
        String inv = out.substring(out.lastIndexOf("[inv Steve]"));
        assertTrue(inv.contains("slot 0: STONE_SWORD") && inv.contains("IRON_INGOT x10\n") && inv.contains("WOOL x16")
                && inv.contains("FIREBALL x1") && !inv.contains("WOOD_SWORD"), inv);
    }

    @Test
    void sharpenedSwordsEnchantOnlyTheTeamsSwordsThenAreMaxed() {
        // Of 8 diamonds, the first upgrade click costs 4 and the second is refused at max level,
        // which leaves 4. Only the sword of Steve's team gets DAMAGE_ALL 1, and Alex's stays
        // plain.
        String out = console.run("give Steve DIAMOND 8", "Steve npc right 2", "Steve click 10", "Steve click 10", "Steve close", "inv Steve", "inv Alex");
        assertTrue(out.contains("[Steve] §cEsta melhoria já está no nível máximo."), out);
        assertTrue(out.contains("slot 0: WOOD_SWORD x1 {DAMAGE_ALL:1}\n  slot 1: IRON_INGOT x4\n  slot 2: DIAMOND x4\n"), out);
        assertTrue(out.contains("[inv Alex] slot na mão 0, inventário aberto: nenhum\n  slot 0: WOOD_SWORD x1\n"), out);
    }

    @Test
    void ironForgeDropsHalfAgainAsMuchIronAsTheEnemyForge() {
        console.run("give Steve DIAMOND 2", "Steve npc right 2", "Steve click 12", "Steve close");
        String out = console.run("tick 200", "inv Steve", "inv Alex");
        // both had 4 ingots: +60 against +40
        assertTrue(out.substring(0, out.indexOf("[inv Alex]")).contains("IRON_INGOT x64"), out);
        // Steve has 4 + 60 = 64 and Alex 4 + 40 = 44, where 60 is 40 times 1.5. The newline keeps
        // x44 from matching a longer count.
        assertTrue(out.substring(out.indexOf("[inv Alex]")).contains("IRON_INGOT x44\n"), out);
    }

    @Test
    void trapsFireInTurnWhenAnEnemyEntersTheBaseAndAFourthIsRefused() {
        // Alternating slots 29 and 30 queues three traps, which spend 3 of the 4 diamonds. The
        // fourth is refused because the queue is full.
        String out = console.run("give Steve DIAMOND 4", "Steve npc right 2", "Steve click 29", "Steve click 30", "Steve click 29", "Steve click 30",
                "Steve close", "inv Steve");
        assertTrue(out.contains("[Steve] §cA fila de armadilhas está cheia.") && out.contains("DIAMOND x1\n"), out);
        // Alex entering Steve's base at -10 61 -1 fires the first queued trap. Stepping out to 0
        // 61 0 and back fires the next one, in queue order.
        out = console.run("Alex tp mapa -10 61 -1", "tick 1");
        assertTrue(out.contains("[Steve title] §c§lARMADILHA ATIVADA! | §aÉ uma armadilha!"), out);
        assertTrue(out.contains("[Steve] §c§lARMADILHA! §cAlex §fativou a armadilha §aÉ uma armadilha!§f!"), out);
        out = console.run("Alex tp mapa 0 61 0", "Alex tp mapa -10 61 -1", "tick 1");
        assertTrue(out.contains("[Steve title] §c§lARMADILHA ATIVADA! | §aArmadilha de Cansaço!"), out);
    }

    @Test
    void trackerPointsTheCompassAtTheEnemyForTwoEmeralds() {
        // Alex stands at 5 61 -3, and using the compass opens the tracker. Its slot 10 costs both
        // emeralds and points the compass at the red team's player there.
        String out = console.run("Alex tp mapa 5 61 -3", "give Steve COMPASS 1", "give Steve EMERALD 2", "Steve slot 2", "Steve right",
                "Steve click 10", "inv Steve");
        assertTrue(out.contains("[Steve compass] 5 61 -3\n[Steve] §aSua bússola agora aponta para o Time §cVermelho§a."), out);
        assertFalse(out.contains("EMERALD x"), out);
    }

    @Test
    void quickBuyRowKeepsAnItemAfterLeavingAndComingBack() {
        // The clicks on 49, 37 and 49 put TNT into the quick-buy row. Steve then quits, joins
        // again and uses /rejoin before the row is checked.
        console.run("Steve npc right 1", "Steve click 49", "Steve click 37", "Steve click 49", "Steve close",
                "quit Steve", "join Steve", "Steve /rejoin", "tick 120");
        // Slot 0 is the first quick-buy entry, so it must now be TNT at 4 gold, and the 4 gold
        // given buys it.
        String out = console.run("give Steve GOLD_INGOT 4", "Steve npc right 1", "Steve click 0");
        assertTrue(out.contains("  slot 0: TNT x1 \"§fTNT\" | §7Custo: §f4 §6Ouro"), out);
        assertTrue(out.contains("[Steve] §aVocê comprou §fTNT§a!"), out);
    }
}
