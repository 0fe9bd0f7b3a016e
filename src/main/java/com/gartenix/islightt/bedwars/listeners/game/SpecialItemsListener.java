package com.gartenix.islightt.bedwars.listeners.game;

import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.nms.NMS;
import com.gartenix.islightt.bedwars.nms.entity.EntityTeamIronGolem;
import com.gartenix.islightt.bedwars.nms.entity.EntityTeamSilverfish;
import com.gartenix.islightt.bedwars.towers.TowerEast;
import com.gartenix.islightt.bedwars.towers.TowerSouth;
import com.gartenix.islightt.bedwars.towers.TowerWest;
import com.gartenix.islightt.bedwars.utils.BedWarsUtils;

import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.enums.EnumSound;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;

// Pop-up tower, bedbug snowball, plug-in explosions (TNT and fireballs) and the team mobs' counters.
public class SpecialItemsListener implements Listener {

    /**
     * Matched against the exact display name, colour code included.
     */
    public static final String TOWER = "§aTorre Instantânea";

    // The tower is picked by the way the player looks (yaw 0 is south, 90 west, 180 north, 270 east);
    // there is no north tower, so a player looking north is refused.
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent evt) {
        ItemStack item = evt.getItemInHand();
        // Chests without this name are placed as ordinary blocks.
        if (item == null || item.getType() != Material.CHEST || !item.hasItemMeta() || !TOWER.equals(item.getItemMeta().getDisplayName())) {
            return;
        }
        Player player = evt.getPlayer();
        Profile profile = Profile.getProfile(player.getName());
        BedWars game = profile == null ? null : profile.getGame(BedWars.class);
        // Runs after GameListener's default priority, and ignoreCancelled skips chests it already
        // refused.
        if (game == null || game.getState() != GameState.EMJOGO || game.isSpectator(player)) {
            return;
        }
        // The chest itself never stays; the tower is built in its place.
        evt.setCancelled(true);
        // GameListener listed the chest as a placed block; the tower lists its own blocks.
        game.listBlocks().remove(evt.getBlock());
        // Java's % keeps the sign, so the yaw is brought into 0..360. For example, -90 becomes
        // 270, which is east.
        float yaw = (player.getLocation().getYaw() % 360 + 360) % 360;
        Location location = evt.getBlockPlaced().getLocation();
        DyeColor color = game.getTeam(player).getColor().getColor();
        if (yaw >= 225 && yaw < 315) {
            new TowerEast(location.getWorld(), location, color, game);
        } else if (yaw >= 315 || yaw < 45) {
            new TowerSouth(location.getWorld(), location, color, game);
        } else if (yaw >= 45 && yaw < 135) {
            new TowerWest(location.getWorld(), location, color, game);
        } else {
            player.sendMessage("§cA torre não pode ser colocada olhando para o norte.");
            EnumSound.NOTE_BASS.play(player, 1.0f, 0.5f);
            return;
        }
        // The chest is taken only when a tower was built. A refusal while looking north keeps it.
        BedWarsUtils.removeItem(player.getInventory(), Material.CHEST, 1);
    }

    // Each bedbug snowball counts 5 for its team (BedWarsTeam.addRatinhos), so it lets out 5 bedbugs.
    @EventHandler
    public void onProjectileHit(ProjectileHitEvent evt) {
        if (!(evt.getEntity() instanceof Snowball) || !evt.getEntity().hasMetadata("BEDWARS_SNOWBALL")) {
            return;
        }
        // The metadata holds the thrower's team, set when the snowball was made.
        BedWarsTeam team = (BedWarsTeam) evt.getEntity().getMetadata("BEDWARS_SNOWBALL").get(0).value();
        BedWars game = (BedWars) team.getGame();
        // No bedbugs come out once the match is not running.
        if (game.getState() == GameState.EMJOGO) {
            for (int i = 0; i < 5; i++) {
                NMS.createSilverfish(game, team, evt.getEntity().getLocation());
            }
        }
    }

    // A team mob killed before its time runs out leaves its team's count here; expiry is counted by the mob.
    @EventHandler
    public void onEntityDeath(EntityDeathEvent evt) {
        Entity entity = evt.getEntity();
        if (!entity.hasMetadata("BEDWARS_TEAM")) {
            return;
        }
        BedWarsTeam team = (BedWarsTeam) entity.getMetadata("BEDWARS_TEAM").get(0).value();
        // The NMS handle class tells a golem from a bedbug.
        Object handle = ((CraftEntity) entity).getHandle();
        if (handle instanceof EntityTeamIronGolem) {
            team.removeIromGolens();
        } else if (handle instanceof EntityTeamSilverfish) {
            team.removeIRatinhos();
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityExplode(EntityExplodeEvent evt) {
        Entity entity = evt.getEntity();
        BedWars game = BedWars.getByWorldName(evt.getLocation().getWorld().getName());
        // Only blocks placed during the match break (never the map, beds or protected areas); they leave the list.
        if (game != null && (entity.hasMetadata("BEDWARS_TNT") || entity.hasMetadata("BEDWARS_FIREBALL"))) {
            // HIGHEST gives this the last say over which blocks the explosion breaks. Explosions
            // outside a game, or without these tags, are untouched.
            evt.blockList().removeIf(block -> !game.listBlocks().contains(block) || game.hasProtection(block.getLocation()));
            game.listBlocks().removeAll(evt.blockList());
        }
    }
}
