/*
 * Lets a permitted player strike another online player with lightning and launch them upward,
 * outside matches. Non-admins face three limits: they cannot use it while in a game, must wait out
 * a per-player cooldown, and each successful use records a new timestamp; holders of role.mod skip
 * all three.
 */
package com.gartenix.islightt.bedwars.cmd;

import java.util.HashMap;
import java.util.UUID;

import net.gartenix.islightt.player.Profile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class kBoomCommand extends Commands {

    /**
     * Maps each user's UUID to the millisecond time of their last successful use; it lives on this
     * command instance and entries are never removed.
     */
    private final HashMap<UUID, Long> cooldowns = new HashMap<>();
    private final int cooldownTime = 20;

    public kBoomCommand() {
        super("kboom", "kboom");
    }

    @Override
    public void perform(CommandSender sender, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cEste comando só pode ser usado por jogadores.");
            return;
        }

        Player player = (Player) sender;
        Profile profile = Profile.getProfile(player.getName());
        
        if(!player.hasPermission("role.novaplusplus")) {
            player.sendMessage("§cVocê não tem permissão para usar este comando.");
            return;
        }

        boolean isAdmin = player.hasPermission("role.mod");

        if (!isAdmin && profile != null && profile.playingGame()) {
            player.sendMessage("§cVocê não pode usar este comando enquanto estiver em uma partida.");
            return;
        }

        UUID playerId = player.getUniqueId();

        // Verificação de cooldown (ignorada para admins)
        if (!isAdmin && cooldowns.containsKey(playerId)) {
            // Both times are cut to whole seconds before subtracting: last use 100500 ms and now
            // 115900 ms give 100 + 20 - 115 = 5 seconds left, and at 0 the command is allowed
            // again.
            long timeLeft = (cooldowns.get(playerId) / 1000) + cooldownTime - (System.currentTimeMillis() / 1000);
            if (timeLeft > 0) {
                player.sendMessage("§cAguarde " + timeLeft + " segundos para usar novamente.");
                return;
            }
        }

        // The cooldown is checked before the argument, so a user still waiting never sees the
        // usage hint.
        if (args.length == 0) {
            player.sendMessage("§cUtilize /" + label + " [jogador]");
            return;
        }

        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            player.sendMessage("§cJogador não encontrado.");
            return;
        }

        Profile profileTarget = Profile.getProfile(target.getName());
        if (profileTarget != null && profileTarget.playingGame()) {
            player.sendMessage("§cO jogador " + target.getName() + " está em uma partida e não pode ser afetado.");
            return;
        }

        // Efeito kboom: raios e lançamento para cima
        Location targetLocation = target.getLocation();
        for (int i = 0; i < 6; i++) {
            target.getWorld().strikeLightning(targetLocation);
        }
        Vector velocity = target.getVelocity();
        // Only the vertical component is replaced; the target keeps its current horizontal
        // velocity.
        velocity.setY(4);
        target.setVelocity(velocity);

        player.sendMessage("§c§lKBOOM: §f➜ §c" + target.getName() + " §ffoi lançado para cima com um raio!");
        target.sendMessage("§c§lKBOOM: §f➜ Você foi lançado aos ares por §c" + player.getName() + "§f!");

        // The timestamp is stored only after a successful effect, so failed lookups or refused
        // targets do not start the cooldown.
        if (!isAdmin) {
            cooldowns.put(playerId, System.currentTimeMillis());
        }
    }
}
