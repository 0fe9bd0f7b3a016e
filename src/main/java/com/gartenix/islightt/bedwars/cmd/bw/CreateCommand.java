/*
 * Handles the "criar" subcommand and the interactive arena setup that follows it. perform stores a
 * BWCreator session for the player in CREATING, replaces their inventory with setup tools and
 * starts the shared display timer. handleClick dispatches on the display name of the item used and
 * passes block or player locations to that player's BWCreator. BWCreator holds cubes, protection
 * areas, team data and generators, and its proceed method is called from the "Prosseguir" item.
 * CREATING and CUBE_ID are static, so all setup sessions share one map and one timer.
 */
package com.gartenix.islightt.bedwars.cmd.bw;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.api.BWCreator;
import com.gartenix.islightt.bedwars.cmd.SubCommand;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.enums.BedWarsMode;
import com.gartenix.islightt.bedwars.utils.BedWarsUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.StringUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class CreateCommand extends SubCommand {

	/**
	 * Handle of the running display timer, or null when none is running; startCubeId reads it so
	 * that a second timer is never created.
	 */
	public static BukkitTask CUBE_ID;

	/**
	 * A concurrent map, because the display task iterates and removes entries while commands
	 * add them.
	 */
	public static final Map<Player, BWCreator> CREATING = new ConcurrentHashMap<>();

	public CreateCommand() {
		super("criar", "criar [solo/dupla/quarteto] [nome]", "Criar uma sala.", true);
	}

	@Override
	public void perform(Player p, String[] args) {
		// Only one arena per world: creation is refused if BedWars already has an arena for the
		// player's current world.
		BedWars arena = BedWars.getByWorldName(p.getWorld().getName());

		if (arena != null) {
			p.sendMessage("§cJá existe uma sala neste mundo.");
			return;
		}

		// At least a mode and one word of name are needed.
		if (args.length <= 1) {
			p.sendMessage("§cUtilize /bw " + getUsage());
			return;
		}

		BedWarsMode mode = BedWarsMode.fromName(args[0]);
		if (mode == null) {
			p.sendMessage("§cUtilize /bw " + getUsage());
			return;
		}

		String name = StringUtils.join(args, 1, " ");

		// put replaces any earlier session of the same player, so running the command again starts
		// over.
		CREATING.put(p, new BWCreator(p.getWorld(), name, mode));

		// The player's items and armor are cleared, not saved, before the setup tools are handed
		// out.
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);

		// handleClick dispatches on these display names, so a name changed here has to change
		// there too.
		p.getInventory().setItem(0, BukkitUtils.deserializeItemStack("BLAZE_ROD : 1 : nome>&aCuboID da Arena"));
		p.getInventory().setItem(1, BukkitUtils.deserializeItemStack("BARRIER : 1 : nome>&aCuboID de Proteção : desc>&7Utilize esta ferramenta para definir\n&7locais protegidos."));
		p.getInventory().setItem(2, BukkitUtils.deserializeItemStack("STAINED_CLAY:4 : 1 : nome>&aConfirmar Proteção : desc>&7Confirma o atual CuboID de Proteção."));
		p.getInventory().setItem(4, BukkitUtils.deserializeItemStack("DIAMOND_BLOCK : 1 : nome>&bGerador de Diamantes"));
		p.getInventory().setItem(5, BukkitUtils.deserializeItemStack("EMERALD_BLOCK : 1 : nome>&2Gerador de Esmeraldas"));
		p.getInventory().setItem(8, BukkitUtils.deserializeItemStack("STAINED_CLAY:13 : 1 : nome>&aProsseguir"));
		p.updateInventory();

		Profile.getProfile(p.getName()).setHotbar(null);

		startCubeId();
	}

	/**
	 * Branches are tested in order and the first match wins, so the exact "Proteção" check must
	 * come before the broader "§aCuboID" prefix, which would also match it. Every branch that
	 * matches cancels the event and reads CREATING.get(p), so the player needs an active session.
	 */
	public static void handleClick(Profile profile, String display, PlayerInteractEvent e) {
		Player p = profile.getPlayer();

		if (display.equals("§aCuboID de Proteção")) {
			e.setCancelled(true);

			// Cliques no ar não têm bloco
			if (e.getClickedBlock() == null) {
				return;
			}

			// A left click sets corner 1 and a right click sets corner 2; an action named with
			// neither word, such as PHYSICAL, changes nothing.
			if (e.getAction().name().contains("LEFT")) {
				CREATING.get(p).setProtectionCube(true, e.getClickedBlock().getLocation());
				p.sendMessage("§aBorda de Proteção 1 setada.");
			} else if (e.getAction().name().contains("RIGHT")) {
				CREATING.get(p).setProtectionCube(false, e.getClickedBlock().getLocation());
				p.sendMessage("§aBorda de Proteção 2 setada.");
			}

		} else if (display.equals("§aConfirmar Proteção")) {
			e.setCancelled(true);

			CREATING.get(p).addProtection(p);

		} else if (display.startsWith("§aCuboID")) {
			e.setCancelled(true);

			// Cliques no ar não têm bloco
			if (e.getClickedBlock() == null) {
				return;
			}

			if (e.getAction().name().contains("LEFT")) {
				CREATING.get(p).setCube(true, e.getClickedBlock().getLocation());
				p.sendMessage("§aBorda 1 setada.");
			} else if (e.getAction().name().contains("RIGHT")) {
				CREATING.get(p).setCube(false, e.getClickedBlock().getLocation());
				p.sendMessage("§aBorda 2 setada.");
			}

		} else if (display.startsWith("§aCama")) {
			e.setCancelled(true);

			if (e.getClickedBlock() != null && BedWarsUtils.isBedBlock(e.getClickedBlock())) {
				// Adding 0.5 on X and Z moves from the block corner to its centre: a bed at 10,
				// 64, -3 is stored as 10.5, 64, -2.5.
				CREATING.get(p).setTeamData("bed", BukkitUtils.serializeLocation(e.getClickedBlock().getLocation().clone().add(0.5, 0, 0.5)));

				p.sendMessage("§aA localização da cama foi salva.");
			} else {
				p.sendMessage("§cClique em uma cama.");
			}

		} else if (display.startsWith("§aSpawn") || display.startsWith("§aRespawn")) {
			e.setCancelled(true);

			String type = display.startsWith("§aSpawn") ? "spawn" : "respawn";

			// Uses the centre of the block at the player's position, then copies yaw and pitch, so
			// the direction the player faces is saved as well.
			Location location = p.getLocation().getBlock().getLocation().clone().add(0.5, 0, 0.5);
			location.setYaw(p.getLocation().getYaw());
			location.setPitch(p.getLocation().getPitch());

			CREATING.get(p).setTeamData(type, BukkitUtils.serializeLocation(location));

			p.sendMessage("§aA localização do " + type + " foi salva.");

		} else if (display.startsWith("§aBalão")) {
			e.setCancelled(true);

			if (e.getClickedBlock() != null) {

				CREATING.get(p).setTeamData("balloon", BukkitUtils.serializeLocation(e.getClickedBlock().getLocation().clone().add(0.5, 0, 0.5)));
				p.sendMessage("§aA localização do balão foi salva.");

			} else {
				p.sendMessage("§cClique em um bloco.");
			}

		} else if (display.startsWith("§aGerador")) {
			e.setCancelled(true);

			// Unlike the other team points, the generator stores the player's exact position
			// without centring it on a block.
			CREATING.get(p).setTeamData("generator", BukkitUtils.serializeLocation(p.getLocation()));

			p.sendMessage("§aA localização do gerador foi salva.");

		} else if (display.startsWith("§aLoja de I")) {
			e.setCancelled(true);

			Location location = p.getLocation().getBlock().getLocation().clone().add(0.5, 0, 0.5);
			location.setYaw(p.getLocation().getYaw());
			location.setPitch(p.getLocation().getPitch());

			CREATING.get(p).setTeamData("itemshop", BukkitUtils.serializeLocation(location));

			p.sendMessage("§aA localização da loja de itens foi salva.");

		} else if (display.startsWith("§aLoja de Mel")) {
			e.setCancelled(true);

			Location location = p.getLocation().getBlock().getLocation().clone().add(0.5, 0, 0.5);
			location.setYaw(p.getLocation().getYaw());
			location.setPitch(p.getLocation().getPitch());

			CREATING.get(p).setTeamData("upgradeshop", BukkitUtils.serializeLocation(location));

			p.sendMessage("§aA localização da loja de melhorias foi salva.");

		} else if (display.startsWith("§bGerador") || display.startsWith("§2Gerador")) {
			e.setCancelled(true);

			// type is used only in the error message, to name the block this tool expects.
			String type = display.startsWith("§b") ? "diamante" : "esmeralda";

			if (display.startsWith("§bGerador") && e.getClickedBlock() != null && e.getClickedBlock().getType() == Material.DIAMOND_BLOCK) {
				// addGenerator returns false when a generator already exists at the location,
				// which is the centre of the clicked block.
				if (CREATING.get(p).addGenerator(e.getClickedBlock().getLocation().clone().add(0.5, 0, 0.5), "diamond")) {
					p.sendMessage("§aGerador de diamante adicionado!");
				} else {
					p.sendMessage("§cJá existe um gerador neste local!");
				}
			} else if (display.startsWith("§2Gerador") && e.getClickedBlock() != null && e.getClickedBlock().getType() == Material.EMERALD_BLOCK) {
				if (CREATING.get(p).addGenerator(e.getClickedBlock().getLocation().clone().add(0.5, 0, 0.5), "emerald")) {
					p.sendMessage("§aGerador de esmeralda adicionado!");
				} else {
					p.sendMessage("§cJá existe um gerador neste local!");
				}
			} else {
				p.sendMessage("§cClique em um bloco de " + type + ".");
			}

		} else if (display.equals("§aProsseguir")) {
			e.setCancelled(true);

			CREATING.get(p).proceed(p);
		}
	}

	/**
	 * Starts at most one timer, which runs every 20 ticks on the main thread. It drops offline
	 * players, and cancels itself and clears CUBE_ID once no sessions remain. Removing entries
	 * while iterating is allowed on a ConcurrentHashMap.
	 */
	public static void startCubeId() {
		if (CUBE_ID == null) {
			CUBE_ID = new BukkitRunnable() {
				@Override
				public void run() {
					if (CREATING.isEmpty()) {
						cancel();
						// Clearing the handle lets the next startCubeId call schedule a new timer.
						CUBE_ID = null;
						return;
					}

					for (Map.Entry<Player, BWCreator> entry : CREATING.entrySet()) {
						Player player = entry.getKey();

						if (!player.isOnline()) {
							CREATING.remove(player);
							continue;
						}

						// Sessions are drawn once per run, for online players only.
						entry.getValue().display(player);
					}
				}
			}.runTaskTimer(Main.getInstance(), 0L, 20L);
		}
	}
}
