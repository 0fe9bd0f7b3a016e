/*
 * Spawns a team iron golem that fights enemy players for 4800 ticks while the game is in EMJOGO.
 * Each tick first checks expiry, then runs the parent tick, writes the time left into its name,
 * and either looks for a target within 10 blocks or drops one that is no longer valid. Damage from
 * teammates, dead players and spectators is refused, it drops no loot, and only players are passed
 * on as goal targets.
 */
package com.gartenix.islightt.bedwars.nms.entity;

import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.enums.BedWarsColor;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.nms.NMS;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import net.minecraft.server.v1_8_R3.DamageSource;
import net.minecraft.server.v1_8_R3.EntityIronGolem;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PathfinderGoalMeleeAttack;
import net.minecraft.server.v1_8_R3.PathfinderGoalMoveTowardsRestriction;
import net.minecraft.server.v1_8_R3.PathfinderGoalMoveTowardsTarget;
import net.minecraft.server.v1_8_R3.PathfinderGoalRandomLookaround;
import net.minecraft.server.v1_8_R3.WorldSettings;
import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.player.Profile;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityTargetEvent;

public class EntityTeamIronGolem extends EntityIronGolem {

    private BedWars game;
    private BedWarsTeam team;
    private EntityPlayer targetE;
    /**
     * Formats the remaining milliseconds as minutes and seconds for the name tag.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("mm:ss");
    static {
        // The remaining time is a duration, so it is formatted in UTC, not in the server's time zone.
        SDF.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Ticks lived while the game runs, raised once per tick up to the 4800 limit.
     */
    private int time;

    public EntityTeamIronGolem(BedWars game, BedWarsTeam team) {
        super(((CraftWorld) game.getWorld()).getHandle());
        this.game = game;
        this.team = team;

        // Default goals are replaced: melee first, then moving toward the target within 32 blocks,
        // then toward its restriction, then looking around; lower numbers take priority.
        NMS.clearPathfinderGoal(this);
        this.goalSelector.a(1, new PathfinderGoalMeleeAttack(this, 1.0D, false));
        this.goalSelector.a(2, new PathfinderGoalMoveTowardsTarget(this, 0.9D, 32F));
        this.goalSelector.a(3, new PathfinderGoalMoveTowardsRestriction(this, 1.0D));
        this.goalSelector.a(4, new PathfinderGoalRandomLookaround(this));

        BedWarsColor color = team.getColor();
        // 04:00 matches the 4800-tick life at 20 ticks a second.
        this.setCustomName(color.getTagColor() + "Time " + color.getName() + " §7- §e04:00");
        this.setCustomNameVisible(true);
    }

    @Override
    protected void dropDeathLoot(boolean flag, int i) {
    }

    @Override
    public boolean damageEntity(DamageSource damagesource, float amount) {
        // Returning false refuses hits from players who are dead, spectating or on the owning
        // team; any other damage goes to the parent.
        if (damagesource.getEntity() != null && damagesource.getEntity() instanceof EntityPlayer) {
            Player p = (Player) damagesource.getEntity().getBukkitEntity();

            if ((game != null && (game.isDead(p) || game.isSpectator(p))) || (team != null && team.hasMember(p))) {
                return false;
            }
        }

        return super.damageEntity(damagesource, amount);
    }

    @Override
    public void t_() {
        // Lives for 4800 ticks (4 minutes) while the game is running
        if ((game == null || team == null) || time >= 4800 ||
                game.getState() != GameState.EMJOGO) {

            // On expiry the team is told once; game and team are nulled so later ticks return here
            // without calling removeIromGolens() again.
            if (team != null)
                team.removeIromGolens();

            this.dead = true;
            game = null;
            team = null;
            targetE = null;
            super.t_();
            return;
        }

        super.t_();

        double ticksLeft = 4800 - this.time;
        BedWarsColor color = team.getColor();
        // Example: time 20 leaves 4780 ticks, 4780 / 20 * 1000 = 239000 ms, shown as 03:59.
        this.setCustomName(color.getTagColor() + "Time " + color.getName() + " §7- §e" + SDF.format(ticksLeft / 20 * 1000));
        this.time++;

        if (targetE == null) {
            // With no target, any player within 10 blocks per axis who has a profile in this game,
            // is not on the team, is not a spectator and has no NPC metadata is taken; findAny
            // does not pick the nearest.
            this.getBukkitEntity().getNearbyEntities(10, 10, 10)
                    .stream()
                    .filter(e -> (e instanceof Player) && !e.hasMetadata("NPC"))
                    .map(e -> (Player) e)
                    .filter(p -> Profile.getProfile(p.getName()) != null && !team.hasMember(p))
                    .map(p -> Profile.getProfile(p.getName()))
                    .filter(p -> (game.equals(p.getGame())) && !game.isSpectator(p.getPlayer()))
                    .findAny()
                    .ifPresent(p -> {
                        targetE = ((CraftPlayer) p.getPlayer()).getHandle();
                        // Goals are added again because dropping a target clears them.
                        this.goalSelector.a(1, new PathfinderGoalMeleeAttack(this, 1.0D, false));
                        this.goalSelector.a(2, new PathfinderGoalMoveTowardsTarget(this, 0.9D, 32F));
                        this.goalSelector.a(3, new PathfinderGoalMoveTowardsRestriction(this, 1.0D));
                        this.goalSelector.a(4, new PathfinderGoalRandomLookaround(this));
                        this.setGoalTarget(targetE, EntityTargetEvent.TargetReason.CLOSEST_PLAYER, false);
                    });
        } else {

            // The target is dropped when offline, out of survival mode, over 20 blocks away, or a
            // spectator or dead in this game.
            if (!targetE.getBukkitEntity().isOnline() || targetE.playerInteractManager.getGameMode() != WorldSettings.EnumGamemode.SURVIVAL ||
                    targetE.getBukkitEntity().getLocation().distance(this.getBukkitEntity().getLocation()) > 20
                    || game.isSpectator(Profile.getProfile(targetE.getName()).getPlayer())
                    || game.isDead(Profile.getProfile(targetE.getName()).getPlayer())) {
                targetE = null;
                NMS.clearPathfinderGoal(this);
                this.setGoalTarget(null, EntityTargetEvent.TargetReason.FORGOT_TARGET, false);
            }
        }
    }

    @Override
    public void setGoalTarget(EntityLiving entityliving, EntityTargetEvent.TargetReason reason, boolean fire) {
        if (entityliving instanceof EntityPlayer) {
            super.setGoalTarget(entityliving, reason, fire);
        }
    }
}
