// Stand-in for CraftBukkit v1_8_R3 CraftLivingEntity: health, potion effects, eyes, projectiles and the damage path.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import net.minecraft.server.v1_8_R3.DamageSource;
import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.EntityEgg;
import net.minecraft.server.v1_8_R3.EntityHuman;
import net.minecraft.server.v1_8_R3.EntityLargeFireball;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.EntitySnowball;
import net.minecraft.server.v1_8_R3.WorldSettings;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity {
    public CraftLivingEntity(CraftServer server, EntityLiving entity) {
        super(server, entity);
    }

    public EntityLiving getHandle() { return (EntityLiving) entity; }

    public double getHealth() { return getHandle().getHealth(); }

    // 0 kills (death events, respawn for players).
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
        getHandle().setHealth((float) health);
        // Any living entity dies here at 0 health; CraftBukkit calls die only for players.
        if (health == 0) getHandle().die(DamageSource.GENERIC);
    }

    public double getMaxHealth() { return getHandle().getMaxHealth(); }
    public double getEyeHeight() { return getHandle().getHeadHeight(); }
    public Location getEyeLocation() { return getLocation().add(0, getEyeHeight(), 0); }

    // EntityDamageEvent (EntityDamageByEntityEvent with an ATTACKER), then the NMS damage with the event's amount.
    // Nothing happens to the dead, within the hurt time to a hit not bigger than the last one, or (but for the
    // void) to players in creative or spectator mode.
    public void damage(double amount, org.bukkit.entity.Entity attacker, DamageCause cause) {
        // CraftBukkit's LivingEntity has no damage form taking a cause; its damage hands the hit
        // to the NMS entity, whose own damage code raises the event, while here the event is
        // raised before the NMS call.
        EntityLiving handle = getHandle();
        if (!handle.isAlive() || (handle.noDamageTicks > 10 && amount <= handle.lastDamage)) return;
        if (cause != DamageCause.VOID && handle instanceof EntityPlayer) {
            WorldSettings.EnumGamemode mode = ((EntityPlayer) handle).playerInteractManager.getGameMode();
            if (mode == WorldSettings.EnumGamemode.CREATIVE || mode == WorldSettings.EnumGamemode.SPECTATOR) return;
        }
        EntityDamageEvent event = attacker == null ? new EntityDamageEvent(this, cause, amount) : new EntityDamageByEntityEvent(attacker, this, cause, amount);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        handle.damageEntity(source(attacker), (float) event.getDamage());
    }

    // Who is blamed: a projectile's shooter, else the attacker itself.
    private static DamageSource source(org.bukkit.entity.Entity attacker) {
        if (attacker instanceof Projectile && ((Projectile) attacker).getShooter() instanceof CraftEntity) {
            attacker = (CraftEntity) ((Projectile) attacker).getShooter();
        }
        if (!(attacker instanceof CraftEntity)) return DamageSource.GENERIC;
        Entity handle = ((CraftEntity) attacker).getHandle();
        if (handle instanceof EntityHuman) return DamageSource.playerAttack((EntityHuman) handle);
        return handle instanceof EntityLiving ? DamageSource.mobAttack((EntityLiving) handle) : new DamageSource(handle);
    }

    public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }

    // An effect of a type already active replaces it only when forced.
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (hasPotionEffect(effect.getType()) && !force) return false;
        getHandle().effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) { return getHandle().effects.containsKey(type); }
    public void removePotionEffect(PotionEffectType type) { getHandle().effects.remove(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(getHandle().effects.values()); }

    // Spawned at the eyes and sent the way they look; a fireball gets that direction as its dirX/dirY/dirZ.
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        EntityLiving handle = getHandle();
        Entity launched;
        // Only fireballs (always large), snowballs and eggs launch; CraftBukkit also launches
        // arrows, ender pearls, thrown potions, experience bottles, small fireballs and wither
        // skulls.
        if (Fireball.class.isAssignableFrom(projectile)) {
            Vector direction = getEyeLocation().getDirection();
            launched = new EntityLargeFireball(handle.world, handle, direction.getX(), direction.getY(), direction.getZ());
        } else if (Snowball.class.isAssignableFrom(projectile)) {
            launched = new EntitySnowball(handle.world, handle);
        } else if (Egg.class.isAssignableFrom(projectile)) {
            launched = new EntityEgg(handle.world, handle);
        } else {
            throw new IllegalArgumentException("Cannot launch " + projectile.getName());
        }
        handle.world.addEntity(launched);
        return projectile.cast(launched.getBukkitEntity());
    }
}
