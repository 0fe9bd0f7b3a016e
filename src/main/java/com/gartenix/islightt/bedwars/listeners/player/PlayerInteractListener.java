/*
 * Routes player clicks on NPCs, blocks and held items into the BedWars plugin's menus and in-match
 * mechanics. Both NPC handlers check the NPC's data keys in a fixed order and open the menu for
 * the first key found, so an NPC carrying several keys opens only one menu. The interact handler
 * runs at LOWEST priority, so it acts before other handlers and they see its cancellations. It
 * first forwards clicks with named items to the map-creation or waiting-lobby setup session, then
 * cancels every interaction outside a BedWars game unless the player is a builder. Inside a
 * running game it guards enemy chests and beds and turns fireballs, TNT, snowballs, spawn eggs,
 * eggs and compasses into custom actions, all but the compass consuming one item.
 */
package com.gartenix.islightt.bedwars.listeners.player;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cmd.bw.BuildCommand;
import com.gartenix.islightt.bedwars.cmd.bw.CreateCommand;
import com.gartenix.islightt.bedwars.cmd.bw.WaitingLobbyCommand;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.enums.BedWarsMode;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.listeners.game.FireballListener;
import com.gartenix.islightt.bedwars.menus.MenuPlay;
import com.gartenix.islightt.bedwars.menus.MenuShop;
import com.gartenix.islightt.bedwars.menus.MenuStatsNPC;
import com.gartenix.islightt.bedwars.menus.shop.MenuItemShop;
import com.gartenix.islightt.bedwars.menus.shop.MenuTrackerShop;
import com.gartenix.islightt.bedwars.menus.shop.MenuUpgradeShop;
import com.gartenix.islightt.bedwars.mission.MissionManager;
import com.gartenix.islightt.bedwars.nms.NMS;
import com.gartenix.islightt.bedwars.utils.BedWarsUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.libraries.npclib.api.event.NPCLeftClickEvent;
import net.gartenix.islightt.libraries.npclib.api.event.NPCRightClickEvent;
import net.gartenix.islightt.libraries.npclib.api.npc.NPC;
import net.gartenix.islightt.menus.MenuDeliveries;
import net.gartenix.islightt.menus.pix.MenuPix;
import net.gartenix.islightt.player.Profile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class PlayerInteractListener implements Listener {

    private static final Map<String, Long> fireballflood = new HashMap<>();
    private static final DecimalFormat df = new DecimalFormat("###.#");

    /**
     * Opens a menu on left click, picked by the first matching NPC data key; players without a
     * loaded profile and NPCs with none of the keys get nothing.
     */
    @EventHandler
    public void onNPCLeftClick(NPCLeftClickEvent evt) {
        Player player = evt.getPlayer();
        Profile profile = Profile.getProfile(player.getName());
        MissionManager missionManager = Main.getInstance().getMissionManager();
        if (profile != null) {
            NPC npc = evt.getNPC();
            if (npc.data().has("play-npc")) {
                // The stored value must name a known mode: if fromName returns null,
                // requireNonNull throws NullPointerException and no menu opens.
                new MenuPlay(profile, Objects.requireNonNull(BedWarsMode.fromName(npc.data().get("play-npc"))));
            } else if(npc.data().has("delivery-npc")) {
                new MenuDeliveries(profile);
            } else if(npc.data().has("stats-npc")) {
                new MenuStatsNPC(profile);
            } else if (npc.data().has("seller-npc")) {
                new MenuShop(profile);
            } else if (npc.data().has("team-shop")) {
                BedWars game = profile.getGame(BedWars.class);
                // Team shops need the clicker's team, so only players in a BedWars game who are
                // not spectating can open them.
                if (game == null || game.isSpectator(player)) {
                    return;
                }
                String type = npc.data().get("team-shop");
                // Any value other than "item", compared without case, opens the upgrade shop, so
                // "upgrade" and any mistyped value both land there.
                if (type.equalsIgnoreCase("item")) {
                    new MenuItemShop(profile, game.getTeam(player));
                } else {
                    new MenuUpgradeShop(player, game.getTeam(player));
                }
            } else if (npc.data().has("pix-npc")) {

                new MenuPix(profile);

            } else if (npc.data().has("mission-npc")) {
                missionManager.openMissionMenu(profile.getPlayer());
            }
        }
    }

    /**
     * Mirrors onNPCLeftClick key for key, so either mouse button opens the same menu; a change to
     * one branch needs the same change here to keep the two alike.
     */
    @EventHandler
    public void onNPCRightClick(NPCRightClickEvent evt) {
        Player player = evt.getPlayer();
        Profile profile = Profile.getProfile(player.getName());
        MissionManager missionManager = Main.getInstance().getMissionManager();

        if (profile != null) {
            NPC npc = evt.getNPC();
            if (npc.data().has("play-npc")) {
                new MenuPlay(profile, Objects.requireNonNull(BedWarsMode.fromName(npc.data().get("play-npc"))));
            } else if(npc.data().has("delivery-npc")) {
                new MenuDeliveries(profile);
            } else if(npc.data().has("stats-npc")) {
                new MenuStatsNPC(profile);
            } else if (npc.data().has("seller-npc")) {
                new MenuShop(profile);
            } else if (npc.data().has("team-shop")) {
                BedWars game = profile.getGame(BedWars.class);
                if (game == null || game.isSpectator(player)) {
                    return;
                }
                String type = npc.data().get("team-shop");
                if (type.equalsIgnoreCase("item")) {
                    new MenuItemShop(profile, game.getTeam(player));
                } else {
                    new MenuUpgradeShop(player, game.getTeam(player));
                }
            } else if (npc.data().has("pix-npc")) {

                new MenuPix(profile);

            } else if (npc.data().has("mission-npc")) {

                missionManager.openMissionMenu(profile.getPlayer());

            }
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerInteract(PlayerInteractEvent evt) {
        ItemStack item = evt.getItem();
        Player player = evt.getPlayer();
        Profile profile = Profile.getProfile(player.getName());
        if (profile != null) {
            // A creation session applies only while the player is in the same world as the value
            // stored for them; clicks go to the handler only when the held item has a custom
            // display name, which is what the handler receives.
            if (CreateCommand.CREATING.containsKey(player) && CreateCommand.CREATING.get(player).getWorld().equals(player.getWorld())) {
                if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                    CreateCommand.handleClick(profile, item.getItemMeta().getDisplayName(), evt);
                }
            } else if (WaitingLobbyCommand.WAITING_LOBBY.containsKey(player)) {
                if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                    WaitingLobbyCommand.handleClick(profile, item.getItemMeta().getDisplayName(), evt);
                }
            }
            // The setup branches do not return, so the same click still passes these game checks;
            // with no game and no builder mode it is cancelled after the setup handler has already
            // run.
            BedWars game = profile.getGame(BedWars.class);
            if (game == null && !BuildCommand.hasBuilder(player)) {
                evt.setCancelled(true);
                return;
            }
            if (game != null) {
                // Only non-spectators in the EMJOGO state reach the chest, bed and item rules;
                // everyone else in a game, spectators included, falls to the final else and has
                // the interaction cancelled.
                if (game.getState() == GameState.EMJOGO && !game.isSpectator(player)) {
                    if (evt.getClickedBlock() != null && evt.getClickedBlock().getType() == Material.CHEST) {
                        Location location = evt.getClickedBlock().getLocation();
                        // The chest's owner is the first team whose border contains the chest; a
                        // chest outside every border matches no team and stays open to anyone.
                        BedWarsTeam team = game.listTeams().stream().filter(t -> t.getBorder().contains(location)).findFirst().orElse(null);
                        // The chest is locked only when its team is still in play and the clicker
                        // is not a member of it; once the team is ELIMINATED anyone may open it.
                        if (team != null && team.getRole() != BedWarsTeam.Role.ELIMINATED && !team.hasMember(player)) {
                            evt.setCancelled(true);
                            player.sendMessage("§cVocê não pode abrir este baú enquanto o time não estiver eliminado.");
                        }
                    } else if (evt.getAction().name().contains("RIGHT") && evt.getClickedBlock() != null && evt.getClickedBlock().getType().name().contains("BED")) {
                        ItemStack inHand = player.getItemInHand();
                        if (player.isSneaking() && inHand != null && inHand.getType() != Material.AIR && inHand.getType().isBlock()) {
                            return; // permite colocar bloco mesmo agachado
                        }
                        evt.setCancelled(true);
                    } else if (item != null && evt.getAction().name().contains("RIGHT")) {
                        if (item.getType() == Material.WATER_BUCKET || item.getType() == Material.LAVA_BUCKET) {
                            // With no clicked block this branch does nothing and the event goes on
                            // uncancelled.
                            if (evt.getClickedBlock() != null) {
                                Block block = evt.getClickedBlock();
                                // Both the clicked block and the one above it must lie inside the
                                // game's cube area; otherwise the pour is refused.
                                if (game.getCubeId().contains(block.getLocation()) && game.getCubeId().contains(block.getRelative(BlockFace.UP).getLocation())) {
                                    if (game.hasProtection(block.getLocation())) {
                                        evt.setCancelled(true);
                                        player.sendMessage("§cVocê não colocar isso aqui.");
                                        return;
                                    }
                                    // Scheduled for the next tick, after the server has put the
                                    // empty bucket in the hand, so the empty bucket is removed;
                                    // remove(Material) takes every BUCKET stack, not just one.
                                    Bukkit.getScheduler().runTask(Main.getInstance(), () -> player.getInventory().remove(Material.BUCKET));
                                } else {
                                    evt.setCancelled(true);
                                    player.sendMessage("§cVocê não colocar isso aqui.");
                                }
                            }
                        } else if (item.getType() == Material.FIREBALL) {
                            // The eye direction is read before launching and handed to the
                            // fireball's setup along with its metadata key.
                            Vector direction = player.getEyeLocation().getDirection();
                            Fireball f = player.launchProjectile(Fireball.class);
                            FireballListener fireballEvent = new FireballListener(f);
                            fireballEvent.setDirection(direction);
                            fireballEvent.setMetaData("BEDWARS_FIREBALL");
                            // The velocity is the fireball's own direction scaled by 5, so its
                            // speed is five times that vector's length.
                            fireballEvent.setVelocity(f.getDirection().multiply(5));
                            fireballEvent.setIncendiary(false);
                            FireballListener.tryUseFireball(player);
                            BedWarsUtils.removeItem(player.getInventory(), item.getType(), 1);
                            // Cancelling keeps the item's vanilla right-click behaviour from
                            // running as well.
                            evt.setCancelled(true);
                        } else if(item.getType() == Material.TNT) {
                            // TNT - Colocar na posição ao lado da face clicada, seja no chão ou no ar

                            Block clickedBlock = evt.getClickedBlock();
                            // TNT needs a clicked block; right-clicking air with TNT returns
                            // before cancelling, so nothing is spawned or consumed.
                            if (clickedBlock == null) return;

                            BlockFace face = evt.getBlockFace();
                            // The target is the neighbour on the clicked face, e.g. clicking the
                            // top face of a block at y=64 aims at y=65.
                            Location baseLocation = clickedBlock.getRelative(face).getLocation();
                            Block targetBlock = baseLocation.getBlock();

                            // Verifica se o bloco abaixo está livre
                            Block blockBelow = targetBlock.getRelative(BlockFace.DOWN);
                            org.bukkit.Material type = blockBelow.getType();
                            // With no support below, the TNT entity is expected to drop, which
                            // decides the small lift below.
                            boolean shouldFall = type == org.bukkit.Material.AIR || type.isTransparent();

                            // Centraliza no bloco
                            Location spawnLoc = targetBlock.getLocation().add(0.5, 0, 0.5);
                            // Worked example: target block (10, 65, -3) gives a spawn point of
                            // (10.5, 65.0, -2.5), or (10.5, 65.1, -2.5) when the block below is
                            // air or transparent.
                            if (shouldFall) {
                                spawnLoc.add(0, 0.1, 0); // sobe um pouco quando não há apoio embaixo
                            }

                            // A primed TNT entity is spawned directly; no TNT block is placed in
                            // the world.
                            TNTPrimed tnt = player.getWorld().spawn(spawnLoc, TNTPrimed.class);
                            tnt.setFuseTicks(50); // tempo de explosão (~2.5s)

                            tnt.setMetadata("BEDWARS_TNT", new org.bukkit.metadata.FixedMetadataValue(Main.getInstance(), true));
                            player.playSound(player.getLocation(), org.bukkit.Sound.DIG_GRASS, 1.0F, 0.8F);

                            // Zera a velocidade inicial
                            tnt.setVelocity(new Vector(0, 0, 0));

                            BedWarsUtils.removeItem(player.getInventory(), Material.TNT, 1);
                            // Resends the inventory so the client shows the removed TNT straight
                            // away.
                            player.updateInventory();
                            evt.setCancelled(true);
                        } else if (item.getType() == Material.SNOW_BALL) {
                            final BedWarsTeam team = game.getTeam(player);
                            // A player with no team gets no effect and the event is not cancelled.
                            if (team != null && evt.getAction().name().contains("RIGHT")) {
                                evt.setCancelled(true);
                                // The team limit is 15; the counter only goes up here through
                                // addRatinhos, after a snowball has been spawned.
                                if (team.getRatinho() >= 15) {
                                    player.sendMessage("§cSeu time já possui 15 Bedbugs.");
                                    evt.setCancelled(true);
                                    return;
                                }

                                // The spawn point is 1.2 blocks ahead of the eyes along the view,
                                // away from the thrower.
                                Location loc = player.getEyeLocation().add(player.getEyeLocation().getDirection().multiply(1.2));

                                org.bukkit.entity.Snowball snowball = (org.bukkit.entity.Snowball) loc.getWorld().spawnEntity(loc, org.bukkit.entity.EntityType.SNOWBALL);

                                // loc keeps the eye location's yaw and pitch, so the snowball
                                // flies along the view at 0.5 blocks per tick.
                                snowball.setVelocity(loc.getDirection().normalize().multiply(0.5));
                                snowball.setShooter(player);

                                // The team object itself is stored as the value, so code that
                                // reads BEDWARS_SNOWBALL gets the thrower's team.
                                snowball.setMetadata("BEDWARS_SNOWBALL", new org.bukkit.metadata.FixedMetadataValue(Main.getInstance(), team));

                                // Consome o item
                                BedWarsUtils.removeItem(player.getInventory(), item.getType(), 1);

                                team.addRatinhos();
                            }
                        } else if (item.getType() == Material.MONSTER_EGG) {
                            final BedWarsTeam team = game.getTeam(player);
                            if (team == null) {
                                return;
                            }
                            // Spawn eggs act only on RIGHT_CLICK_BLOCK; right-clicking air falls
                            // through uncancelled and does nothing.
                            if (evt.getAction() == Action.RIGHT_CLICK_BLOCK) {
                                evt.setCancelled(true);
                                    // At most 3 golems per team; the counter only rises here,
                                    // after a spawn.
                                    if (team.getIromGolens() >= 3) {
                                        player.sendMessage("§cSeu time já possui 3 golens spawnados.");
                                        evt.setCancelled(true);
                                        return;
                                    }
                                // The golem appears one block above the clicked block, e.g. a
                                // click on y=64 spawns it at y=65.
                                NMS.createIronGolem(game, team, evt.getClickedBlock().getLocation().clone().add(0, 1, 0), player);
                                team.addIromGolens();
                                BedWarsUtils.removeItem(player.getInventory(), item.getType(), 1);
                            }
                        } else if (item.getType() == Material.EGG) {
                            final BedWarsTeam team = game.getTeam(player);
                            if (team == null) {
                                return;
                            }
                            if (evt.getAction().name().contains("RIGHT")) {
                                // Cancelling keeps the vanilla egg throw from happening alongside
                                // NMS.createEgg.
                                evt.setCancelled(true);
                                NMS.createEgg(player, team);
                                BedWarsUtils.removeItem(player.getInventory(), item.getType(), 1);
                            }
                        } else if (item.getType() == Material.COMPASS) {
                            evt.setCancelled(true);
                            // The compass is not consumed, so it can reopen the tracker shop any
                            // number of times.
                            new MenuTrackerShop(player, game.getTeam(player));
                        }
                    } else if (evt.getAction().name().contains("LEFT") && game.isSpectator(player)) {
                        if (player.getOpenInventory() == null) {
                            evt.setCancelled(true);
                        }
                    }
                } else {
                    // Resends the inventory so the client matches the server after the cancelled
                    // interaction.
                    player.updateInventory();
                    evt.setCancelled(true);
                }
            }
        }
    }

}
