/*
 * Implements the "copyworld" subcommand, which copies the folder
 * plugins/NightBedWars/mundos/<world> into <world>1 through <world>N with no exclusions. Arguments
 * are checked on the calling thread, and the copies run one after another on a single async task.
 * Every message to the sender goes through a task scheduled on the main thread. Two atomic
 * counters are updated by the async loop and read by the final summary task.
 */
package com.gartenix.islightt.bedwars.cmd.bw;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cmd.SubCommand;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class CopyWorldCommand extends SubCommand {

    public CopyWorldCommand() {
        super("copyworld", "copyworld [mundo] [vezes]", "Copiar um mundo múltiplas vezes.", false);
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Only the first two arguments are read; extra ones are ignored.
        if (args.length < 2) {
            sender.sendMessage("§cUtilize /bw " + getUsage());
            return;
        }

        String worldName = args[0];

        // Validar o número de cópias
        int copies;
        try {
            // The 1 to 50 range check sits inside the try; a value such as "abc" lands in the
            // catch instead.
            copies = Integer.parseInt(args[1]);
            if (copies <= 0) {
                sender.sendMessage("§cO número de cópias deve ser maior que 0.");
                return;
            }
            if (copies > 50) {
                sender.sendMessage("§cO número máximo de cópias é 50.");
                return;
            }
        } catch (NumberFormatException e) {
            sender.sendMessage("§cO número de cópias deve ser um número válido.");
            return;
        }

        // Verificar se o mundo existe na pasta de mundos
        File originalWorldFolder = new File("plugins/NightBedWars/mundos", worldName);
        if (!originalWorldFolder.exists() || !originalWorldFolder.isDirectory()) {
            sender.sendMessage("§cNão existe um mundo com o nome \"" + worldName + "\" na pasta de mundos.");
            return;
        }

        sender.sendMessage("§aIniciando processo de cópia de " + copies + " mundo(s)...");

        // Executar a cópia de forma assíncrona
        AtomicInteger completed = new AtomicInteger(0);
        // AtomicInteger gives the lambdas effectively final holders that the async loop can
        // increment and a later main-thread task can read.
        AtomicInteger failed = new AtomicInteger(0);

        Bukkit.getScheduler().runTaskAsynchronously(Main.getInstance(), () -> {
            // For example, "lobby" with 3 copies targets lobby1, lobby2 and lobby3 in turn.
            for (int i = 1; i <= copies; i++) {
                String newWorldName = worldName + i;
                File newWorldFolder = new File("plugins/NightBedWars/mundos", newWorldName);

                // Verificar se já existe um mundo com esse nome
                if (newWorldFolder.exists()) {
                    Bukkit.getScheduler().runTask(Main.getInstance(), () ->
                            sender.sendMessage("§eMundo \"" + newWorldName + "\" já existe, pulando..."));
                    // Unlike copyarena, an existing target is counted here as a failure.
                    failed.incrementAndGet();
                    continue;
                }

                try {
                    // Copiar os arquivos do mundo
                    Main.getInstance().getFileUtils().copyFiles(originalWorldFolder, newWorldFolder, new String[0]);

                    completed.incrementAndGet();
                    // i changes every iteration, so its current value is captured in a final local
                    // for the message lambda.
                    final int currentCopy = i;
                    Bukkit.getScheduler().runTask(Main.getInstance(), () ->
                            sender.sendMessage("§aMundo \"" + newWorldName + "\" copiado com sucesso! (" + currentCopy + "/" + copies + ")"));

                } catch (Exception e) {
                    failed.incrementAndGet();
                    Bukkit.getScheduler().runTask(Main.getInstance(), () ->
                            sender.sendMessage("§cErro ao copiar mundo \"" + newWorldName + "\": " + e.getMessage()));
                }
            }

            // Mensagem final
            Bukkit.getScheduler().runTask(Main.getInstance(), () ->
                    sender.sendMessage("§aProcesso concluído! " + completed.get() + " mundo(s) copiado(s) com sucesso" +
                            (failed.get() > 0 ? ", " + failed.get() + " falharam." : ".")));
        });
    }
}
