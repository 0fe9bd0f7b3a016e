/*
 * Checks plugin start-up, /bw subcommands, build mode, the waiting-lobby tool, world copying,
 * block generators, /kboom and void damage. Each check scripts a Console and reads back its output
 * and the files written under its root. Each test makes a fresh Console in start and closes it in
 * stop. Arenas.create adds the arena world mapa where a test needs one, and restart shows what the
 * plugin saved and spawns again.
 */
package com.gartenix.islightt.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Start, /bw, copyworld, blockgenerator, kboom and void damage, through the console. */
class ServerTest {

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
    void bothPluginsStartWithoutErrors() {
        // The start-up text must name both plugins as enabling. Any Exception in it, such as a
        // logged stack trace, fails the check.
        String out = console.all();
        assertTrue(out.contains("Enabling NightCore"), out);
        assertTrue(out.contains("Enabling NightBedWars"), out);
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void bwListsSubCommandsAndKeepsPlayerOnlyOnesFromTheConsole() {
        // An unknown subcommand, nada, makes the plugin answer with its list of subcommands.
        String list = console.run("join Steve", "Steve /bw nada");
        assertTrue(list.contains("[Steve] §e/bw criar [solo/dupla/quarteto] [nome] §7- Criar uma sala."), list);
        assertTrue(list.contains("/bw copyworld [mundo] [vezes]"), list);
        // From the console /bw info is refused, since it needs a player's world.
        assertTrue(console.run("/bw info").contains("[console] §cEste comando é apenas para jogadores."));
    }

    @Test
    void bwInfoDescribesThePlayersWorld() {
        // Steve is alone in world, so the player count is 1.
        String out = console.run("join Steve", "Steve /bw info");
        assertTrue(out.contains("§aMapa: §6world"), out);
        assertTrue(out.contains("§aJogadores: §61"), out);
    }

    @Test
    void buildModeAloneLetsAPlainPlayerPlaceAndBreakInTheLobby() {
        // The same place and break are tried three times. Before /bw build they are refused. While
        // it is on, the stone goes and the wool stays. After the second /bw build turns it off
        // they are refused again, so the last listing still shows only wool.
        String out = console.run("setblock world 0 63 0 STONE", "join Steve", "give Steve WOOL 2", "Steve slot 1", "Steve place 0 64 0",
                "Steve break 0 63 0", "blocks world 0 63 0 0 64 0", "Steve /bw build", "Steve place 0 64 0", "Steve break 0 63 0",
                "blocks world 0 63 0 0 64 0", "Steve /bw build", "Steve place 0 63 0", "Steve break 0 64 0", "blocks world 0 63 0 0 64 0");
        assertTrue(out.endsWith("[blocks world]\n  0 63 0 STONE:0\n[Steve] §aModo construtor ativado.\n[blocks world]\n  0 64 0 WOOL:0\n"
                + "[Steve] §cModo construtor desativado.\n[blocks world]\n  0 64 0 WOOL:0\n"), out);
    }

    @Test
    void setLobbyToolSavesWhereTheArenasPlayersWait() throws Exception {
        Arenas.create(console);
        // Steve stands at 3.7 62 -5.2 with yaw 90 and pitch 0, takes the lobby tool from /bw
        // setlobby and uses it. Alex then joins with /join Steve.
        String out = console.run("Steve tp mapa 3.7 62 -5.2 90 0", "Steve /bw setlobby", "Steve slot 0", "Steve right", "inv Steve",
                "join Alex", "Alex /join Steve", "entities mapa");
        assertTrue(out.contains("[Steve] §aO local de espera da sala §fIlhas §afoi salvo.") && !out.contains("BEACON"), out);
        // The saved spot is snapped to the block centre: x 3.7 floors to 3 and becomes 3.5, and z
        // -5.2 floors to -6 and becomes -5.5. Yaw and pitch are kept.
        assertTrue(new String(Files.readAllBytes(new File(console.root, "plugins/NightBedWars/arenas/mapa.yml").toPath()), "UTF-8")
                .contains("waitingLobby: mapa;3.5;62.0;-5.5;90.0;0.0"));
        // Alex is sent to that saved spot in mapa.
        assertTrue(out.contains("PLAYER 3.50 62.00 -5.50"), out);
    }

    @Test
    void copyWorldCopiesTheBackupAndRefusesBadInput() throws Exception {
        // A backup is a folder under plugins/NightBedWars/mundos, and one small file is enough to
        // check that contents are copied.
        File backup = new File(console.root, "plugins/NightBedWars/mundos/castle");
        backup.mkdirs();
        Files.write(new File(backup, "blocks.txt").toPath(), "0 64 0 STONE 0\n".getBytes("UTF-8"));
        // "dois" is not a number and "nada" has no backup, so both are refused. Copying castle 2
        // times makes castle1 and castle2, so the later single copy finds castle1 already there
        // and skips it.
        String out = console.run("join Steve", "Steve /bw copyworld castle dois", "Steve /bw copyworld nada 2",
                "Steve /bw copyworld castle 2", "tick 40", "Steve /bw copyworld castle 1", "tick 40");
        assertTrue(out.contains("Não existe um mundo com o nome \"nada\""), out);
        assertTrue(out.contains("Mundo \"castle2\" copiado com sucesso! (2/2)"), out);
        assertTrue(out.contains("Mundo \"castle1\" já existe, pulando..."), out);
        // The copy lands beside the backup in mundos with the file unchanged.
        assertEquals("0 64 0 STONE 0\n", new String(Files.readAllBytes(
                new File(backup.getParentFile(), "castle2/blocks.txt").toPath()), "UTF-8"));
    }

    @Test
    void blockGeneratorIsSavedAndSpawnedAgainAfterARestartAlsoInAnArenaWorld() throws Exception {
        Arenas.create(console);
        // The emerald generator appears as an ARMOR_STAND entity at Steve's spot in world.
        String out = console.run("Steve tp world 0 100 0", "Steve /bw blockgenerator spawn emerald", "entities world");
        assertTrue(out.contains("§aBloco gerador de §aesmeralda §aspawnado com sucesso!"), out);
        assertTrue(out.contains("ARMOR_STAND"), out);
        // A second, diamond generator goes into the arena world mapa. After the restart both must
        // be spawned again from what was saved.
        console.run("Steve tp mapa 5 70 5", "Steve /bw blockgenerator spawn diamond");
        console.restart();
        assertTrue(console.run("entities world").contains("ARMOR_STAND"));
        out = console.run("entities mapa");
        // x 5.00 matches the spot 5 70 5 where it was placed.
        assertTrue(out.contains("ARMOR_STAND 5.00 "), out);
        // Far from any block in another world than the emerald one, the remove finds none.
        out = console.run("join Steve", "Steve tp mapa -20 61 -20", "Steve /bw blockgenerator remove emerald");
        assertTrue(out.contains("[Steve] §cNenhum bloco gerador encontrado nesta localização!"), out);
        // Back at the emerald spot in world, remove deletes the generator and its armor stand is
        // gone.
        out = console.run("Steve tp world 0 100 0", "Steve /bw blockgenerator remove emerald", "entities world");
        assertTrue(out.contains("§aBloco gerador removido com sucesso!"), out);
        assertFalse(out.contains("ARMOR_STAND"), out);
    }

    @Test
    void kboomNeedsPermissionThenLaunchesAndCoolsDown() {
        // Without permission the command is refused before any launch.
        String out = console.run("join Steve", "join Alex", "Steve /kboom Alex");
        assertTrue(out.contains("§cVocê não tem permissão para usar este comando."), out);
        // role.novaplusplus allows the command: Alex gets the launch message and a LIGHTNING
        // entity appears.
        out = console.run("perm Steve role.novaplusplus", "Steve /kboom Alex", "entities world");
        assertTrue(out.contains("[Alex] §c§lKBOOM: §f➜ Você foi lançado aos ares por §cSteve§f!"), out);
        assertTrue(out.contains("LIGHTNING"), out);
        out = console.run("tick 5", "entities world");
        // Five ticks later only one player is left at the joining spot 0.50 100.00 0.50, so Alex
        // has been moved.
        assertEquals(1, out.split("PLAYER 0.50 100.00 0.50", -1).length - 1, out);
        // Either 19 or 20 seconds passes, so the check does not depend on how the remaining time
        // is rounded.
        assertTrue(console.run("Steve /kboom Alex").matches("(?s).*§cAguarde (19|20) segundos para usar novamente.*"));
    }

    @Test
    void voidTakesHalfTheHealthThenKills() {
        // Alex needs two void hits: he is still alive 20 ticks after the first, and the second
        // kills him.
        String out = console.run("join Alex", "Alex tp world 0 -5 0", "Alex damage VOID 4", "tick 20");
        assertFalse(out.contains("died"), out);
        assertTrue(console.run("Alex damage VOID 4").contains("[Alex] Alex died"));
        // 10 of 20 points are left after the first hit, so a 10-point fall kills.
        out = console.run("join Steve", "Steve tp world 0 -5 0", "Steve damage VOID 4", "tick 20", "Steve tp world 0 64 0", "Steve damage FALL 10");
        assertTrue(out.contains("[Steve] Steve died"), out);
    }
}
