/*
 * Spawns a short-lived team silverfish that attacks enemy players. Each tick while the game is in
 * EMJOGO it counts down 300 ticks in its name, finds a target within 30 blocks or drops one that
 * is offline, out of survival or over 20 blocks away, and only then runs the parent tick. Damage
 * from teammates, dead players and spectators is refused, and only players are passed on as goal
 * targets.
 */
package com.gartenix.islightt.bedwars.nms.entity;

import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.enums.BedWarsColor;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;
import com.gartenix.islightt.bedwars.nms.NMS;

import net.minecraft.server.v1_8_R3.DamageSource;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.EntitySilverfish;
import net.minecraft.server.v1_8_R3.PathfinderGoalMeleeAttack;
import net.minecraft.server.v1_8_R3.WorldSettings;
import net.gartenix.islightt.game.GameState;
import net.gartenix.islightt.player.Profile;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityTargetEvent;

public class EntityTeamSilverfish extends EntitySilverfish {

    private BedWars game;
    private BedWarsTeam team;
    private EntityPlayer targetE;
    private int time;

    public EntityTeamSilverfish(BedWars game, BedWarsTeam team) {
        super(((CraftWorld) game.getWorld()).getHandle());
        this.game = game;
        this.team = team;

        NMS.clearPathfinderGoal(this);
        // Starts with only a melee goal at speed 1.6; a target found later re-adds melee at speed
        // 1.0.
        this.goalSelector.a(1, new PathfinderGoalMeleeAttack(this, 1.6D, false));

        BedWarsColor color = team.getColor();
        // 00:15 matches the 300-tick life at 20 ticks a second.
        this.setCustomName(color.getTagColor() + "Time " + color.getName() + " §7- §e00:15");
        this.setCustomNameVisible(true);
    }

    public boolean bR() {
        return false;
    }

    @Override
    public boolean damageEntity(DamageSource damagesource, float amount) {
        if (damagesource.getEntity() != null && damagesource.getEntity() instanceof EntityPlayer) {
            Player p = (Player) damagesource.getEntity().getBukkitEntity();

            // Returning false refuses hits from dead or spectating players and from the owning
            // team.
            if ((game != null && (game.isDead(p) || game.isSpectator(p))) || (team != null && team.hasMember(p))) {
                return false;
            }
        }

        return super.damageEntity(damagesource, amount);
    }

    @Override
    public void t_() {
        // Lives for 300 ticks (15 seconds) while the game is running
        if ((game == null || team == null) || time >= 300 ||
                game.getState() != GameState.EMJOGO) {

            // Expiry notifies the team once and nulls game and team, so later ticks skip
            // removeIRatinhos().
            if (team != null)
                team.removeIRatinhos();

            this.dead = true;
            game = null;
            team = null;
            super.t_();
            return;
        }
        // Whole seconds left, rounded down: time 120 gives 180 / 20 = 9, shown as 00:09; time 290
        // gives 0.5, shown as 00:00.
        int secondsLeft = (int) ((300 - this.time) / 20D);
        BedWarsColor color = team.getColor();
        this.setCustomName(color.getTagColor() + "Time " + color.getName() + " §7- §e00:" + (secondsLeft < 10 ? "0" + secondsLeft : secondsLeft));
        this.time++;

        if (targetE == null) {
            // Takes any matching enemy within 30 blocks per axis, not the nearest one, skipping
            // NPC-tagged players and those without a profile in this game.
            this.getBukkitEntity().getNearbyEntities(30, 30, 30)
                    .stream()
                    .filter(e -> (e instanceof Player) && !e.hasMetadata("NPC"))
                    .map(e -> (Player) e)
                    .filter(p -> Profile.getProfile(p.getName()) != null && !team.hasMember(p))
                    .map(p -> Profile.getProfile(p.getName()))
                    .filter(p -> (game.equals(p.getGame())) && !game.isSpectator(p.getPlayer()))
                    .findAny()
                    .ifPresent(p -> {
                        targetE = ((CraftPlayer) p.getPlayer()).getHandle();
                        this.goalSelector.a(1, new PathfinderGoalMeleeAttack(this, 1.0D, false));
                        this.setGoalTarget(targetE, EntityTargetEvent.TargetReason.CLOSEST_PLAYER, false);
                    });
        } else {

            // Clearing the goals stops the chase until a new target re-adds melee.
            if (!targetE.getBukkitEntity().isOnline() || targetE.playerInteractManager.getGameMode() != WorldSettings.EnumGamemode.SURVIVAL ||
                    targetE.getBukkitEntity().getLocation().distance(this.getBukkitEntity().getLocation()) > 20) {
                targetE = null;
                NMS.clearPathfinderGoal(this);
                this.setGoalTarget(null, EntityTargetEvent.TargetReason.FORGOT_TARGET, false);
            }
        }

        super.t_();
    }

    @Override
    public void setGoalTarget(EntityLiving entityliving, EntityTargetEvent.TargetReason reason, boolean fire) {
        // Non-player targets never reach the parent.
        if (entityliving instanceof EntityPlayer) {
            super.setGoalTarget(entityliving, reason, fire);
        }
    }
}
