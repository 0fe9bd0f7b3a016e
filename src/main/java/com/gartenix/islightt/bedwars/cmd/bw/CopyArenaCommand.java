/*
 * Implements the "copyarena" subcommand, which makes numbered copies of an arena's YAML file and
 * its world folder under plugins/NightBedWars. Arguments are checked on the calling thread, then
 * copyArenas runs on an async task. For each copy, the config is copied and the world name found
 * in its coordinate lines is rewritten to the new name. The matching world folder is then
 * duplicated and the new arena is loaded on the main thread through BedWars.load. A summary is
 * queued on the main thread after the loop.
 */
package com.gartenix.islightt.bedwars.cmd.bw;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cmd.SubCommand;
import com.gartenix.islightt.bedwars.game.BedWars;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.entity.Player;

public class CopyArenaCommand extends SubCommand {

    public CopyArenaCommand() {
        super("copyarena", "copyarena <nomeDaArena> <quantidade>", "Copiar uma arena existente.", true);
    }

    @Override
    public void perform(Player player, String[] args) {
        // Exactly two arguments are accepted, so an arena name containing a space can't be given
        // here; extra words change the length and show the usage.
        if (args.length != 2) {
            player.sendMessage("§cUtilize /bw " + getUsage());
            return;
        }

        String arenaName = args[0];
        int quantity;

        try {
            quantity = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            player.sendMessage("§cA quantidade deve ser um número válido.");
            return;
        }

        // Quantity must be 1 to 50: "0" and "51" are both rejected before any file is touched,
        // which bounds the new names to arenaName1 through arenaName50.
        if (quantity <= 0) {
            player.sendMessage("§cA quantidade deve ser maior que 0.");
            return;
        }

        if (quantity > 50) {
            player.sendMessage("§cA quantidade não pode ser maior que 50.");
            return;
        }

        // Verificar se a arena original existe
        File originalFile = new File("plugins/NightBedWars/arenas/" + arenaName + ".yml");
        // The arena name goes straight into the path, so "castle" resolves to
        // plugins/NightBedWars/arenas/castle.yml relative to the server's working directory.
        if (!originalFile.exists()) {
            player.sendMessage("§cA arena '" + arenaName + "' não foi encontrada.");
            return;
        }

        player.sendMessage("§aIniciando cópia da arena '" + arenaName + "' (" + quantity + " cópias)...");

        // Executar operação assíncrona
        Main.getInstance().getServer().getScheduler().runTaskAsynchronously(Main.getInstance(), () -> {
            // IOExceptions from each copy are handled inside the loop, so this catch receives only
            // other exceptions that escape copyArenas, which ends the remaining copies early.
            try {
                copyArenas(player, arenaName, quantity, originalFile);
            } catch (Exception e) {
                player.sendMessage("§cErro ao copiar arenas: " + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Each index is handled on its own, so one failed copy doesn't stop later ones. The counts are
     * local to this call.
     */
    private void copyArenas(Player player, String arenaName, int quantity, File originalFile) {
        int successCount = 0;
        int failCount = 0;

        for (int i = 1; i <= quantity; i++) {
            // The index is appended with no separator: "castle" with quantity 3 gives castle1,
            // castle2 and castle3.
            String newArenaName = arenaName + i;
            File newFile = new File("plugins/NightBedWars/arenas/" + newArenaName + ".yml");

            try {
                // Verificar se já existe
                if (newFile.exists()) {
                    // An existing target is counted as neither success nor failure, so the two
                    // totals in the summary can add up to less than quantity.
                    player.sendMessage("§e§lAVISO: §eA arena '" + newArenaName + "' já existe, pulando...");
                    continue;
                }

                // Copiar arquivo
                Files.copy(originalFile.toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

                // Atualizar configuração
                String realArenaName = extractRealArenaName(originalFile);
                // Success is counted once the config is rewritten and the world copied. Failures in
                // the load after it do not change the counts.
                if (updateArenaConfig(newFile, realArenaName, newArenaName)) {
                    // Copiar pasta do mundo, ignorando playerdata, stats e uid.dat; the world is the
                    // one the coordinate lines name, which the file name need not match
                    if (!copyWorldFiles(realArenaName, newArenaName)) {
                        // The YAML written for this copy is deleted when its world can't be
                        // copied, so no config is left behind without a world.
                        failCount++;
                        newFile.delete();
                        player.sendMessage("§cErro ao copiar o mundo da arena '" + newArenaName + "'.");
                        continue;
                    }
                    successCount++;

                    // Carregar arena na thread principal
                    Main.getInstance().getServer().getScheduler().runTask(Main.getInstance(), () -> {
                        try {
                            // The success message comes only from the callback handed to
                            // BedWars.load, and only if the player is still online.
                            BedWars.load(newFile, () -> {
                                if (player.isOnline()) {
                                    player.sendMessage("§aArena '" + newArenaName + "' carregada com sucesso!");
                                }
                            });
                        } catch (Exception e) {
                            if (player.isOnline()) {
                                player.sendMessage("§cErro ao carregar a arena '" + newArenaName + "': " + e.getMessage());
                            }
                        }
                    });
                } else {
                    // updateArenaConfig returns false only when reading or writing threw. The
                    // copied YAML is removed again.
                    failCount++;
                    newFile.delete();
                    player.sendMessage("§cFalha ao atualizar configuração da arena '" + newArenaName + "'.");
                }

            } catch (IOException e) {
                // Reached when Files.copy or the reads before the config update throw. This path
                // deletes nothing.
                failCount++;
                player.sendMessage("§cErro ao copiar arquivo para '" + newArenaName + "': " + e.getMessage());
            }
        }

        // Resumo final
        int finalSuccessCount = successCount;
        int finalFailCount = failCount;
        // The counts were copied into effectively final locals above so this lambda can capture
        // them.
        Main.getInstance().getServer().getScheduler().runTask(Main.getInstance(), () -> {
            if (player.isOnline()) {
                player.sendMessage("§a§l========================================");
                player.sendMessage("§a§lCópia de Arenas Concluída!");
                player.sendMessage("§aArenas copiadas com sucesso: §f" + finalSuccessCount);
                if (finalFailCount > 0) {
                    player.sendMessage("§cArenas que falharam: §f" + finalFailCount);
                }
                player.sendMessage("§a§l========================================");
            }
        });
    }

    /**
     * Copies mundos/<original> to mundos/<new>, leaving out playerdata, stats and uid.dat. If the
     * source folder is missing, nothing is copied and nothing is reported. Errors are printed,
     * and false is returned.
     */
    private boolean copyWorldFiles(String originalArenaName, String newArenaName) {
        try {
            // Copiar pasta do mundo do arena original
            File originalWorldDir = new File("plugins/NightBedWars/mundos/" + originalArenaName);
            File newWorldDir = new File("plugins/NightBedWars/mundos/" + newArenaName);

            if (originalWorldDir.exists() && originalWorldDir.isDirectory()) {
                Main.getInstance().getFileUtils().copyFiles(originalWorldDir, newWorldDir, new String[]{"playerdata", "stats", "uid.dat"});
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Scans the trimmed lines for the first one that contains a semicolon and one of bed:, spawn:,
     * cubeId:, generator: or balloon:. It takes the text after its first colon and returns the
     * part before the first semicolon if that part is only ASCII letters and digits. For example,
     * "spawn: castle;10;64;5" gives "castle". If no line qualifies, or reading throws, the file
     * name without ".yml" is returned.
     */
    private String extractRealArenaName(File configFile) {
        try {
            String content = new String(Files.readAllBytes(configFile.toPath()), "UTF-8");
            // Splitting on \n leaves a trailing \r on CRLF files; the trim below removes it.
            String[] lines = content.split("\n");

            // Procurar por linhas que contenham coordenadas (bed, spawn, cubeId, etc.)
            for (String line : lines) {
                line = line.trim();
                if (line.contains(";") && (line.contains("bed:") || line.contains("spawn:") || line.contains("cubeId:") || line.contains("generator:") || line.contains("balloon:"))) {
                    // Extrair o nome do mundo da primeira coordenada
                    String[] colonSplit = line.split(":", 2);
                    if (colonSplit.length > 1) {
                        String coordPart = colonSplit[1].trim();
                        String[] semicolonSplit = coordPart.split(";");
                        if (semicolonSplit.length > 0) {
                            String worldName = semicolonSplit[0].trim();
                            // A candidate with an underscore, hyphen or dot fails this check, and
                            // the scan moves on to later lines.
                            if (!worldName.isEmpty() && worldName.matches("[a-zA-Z0-9]+")) {
                                System.out.println("Nome da arena extraído de: " + line);
                                System.out.println("Nome detectado: '" + worldName + "'");
                                return worldName;
                            }
                        }
                    }
                }
            }

            // Fallback: usar nome do arquivo sem extensão
            String fileName = configFile.getName().replace(".yml", "");
            // replace removes every ".yml" in the name, not only a trailing extension.
            System.out.println("Usando nome do arquivo como fallback: '" + fileName + "'");
            return fileName;

        } catch (Exception e) {
            e.printStackTrace();
            String fileName = configFile.getName().replace(".yml", "");
            System.out.println("Erro na extração, usando nome do arquivo: '" + fileName + "'");
            return fileName;
        }
    }

    /**
     * Rewrites the copied file in place and returns true even when nothing matched. It returns
     * false only if reading or writing throws.
     */
    private boolean updateArenaConfig(File configFile, String originalArenaName, String newArenaName) {
        try {
            String content = new String(Files.readAllBytes(configFile.toPath()), "UTF-8");

            // Debug: mostrar nomes que estão sendo processados
            System.out.println("Nome original detectado: '" + originalArenaName + "'");
            System.out.println("Novo nome: '" + newArenaName + "'");

            // Atualizar referências no arquivo de configuração usando o nome extraído
            String beforeReplace = content;
            // Plain text replacement: with "castle" and "castle2", "castle;10;64;5" becomes
            // "castle2;10;64;5", and any other text ending in "castle;" changes the same way.
            content = content.replace(originalArenaName + ";", newArenaName + ";");

            if (!beforeReplace.equals(content)) {
                System.out.println("Substituições realizadas com sucesso!");
            } else {
                System.out.println("AVISO: Nenhuma substituição foi realizada!");
                System.out.println("Procurando por: '" + originalArenaName + ";'");
            }

            // Atualizar nome do modo se necessário
            if (content.contains("mode: " + originalArenaName.toUpperCase())) {
                // Unlike the replace above, replaceFirst reads its first argument as a regular
                // expression and changes only the first match, e.g. "mode: CASTLE" to "mode:
                // CASTLE2".
                content = content.replaceFirst("mode: " + originalArenaName.toUpperCase(), "mode: " + newArenaName.toUpperCase());
            }

            // Salvar arquivo atualizado
            Files.write(configFile.toPath(), content.getBytes("UTF-8"));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
