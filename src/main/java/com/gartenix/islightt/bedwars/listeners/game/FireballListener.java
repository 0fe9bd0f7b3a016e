/*
 * Handles fireballs tagged with BEDWARS_FIREBALL metadata. On impact it sets off a block-breaking
 * explosion without fire at the fireball. It then pushes the shooter away, or every nearby player
 * when there is no player shooter, and gives each player in range temporary fall protection, using
 * radius, speed and height from the "fireball" config. The explode handler keeps only wool and
 * wood-like blocks in the break list, and the damage handler zeroes the fireball's damage to
 * players. The fall handler caps fall damage at 3 while protection lasts, and setDirection reaches
 * the server fireball's fields through reflection resolved once in the static block.
 */
package com.gartenix.islightt.bedwars.listeners.game;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.utils.ConfigUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.gartenix.islightt.utils.enums.EnumSound;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class FireballListener implements Listener {
    /**
     * The fireball behind the accessor methods. The event handlers never read it; they work on the
     * entity each event supplies.
     */
    private Fireball fireball;
    private static Field FireballX;
    private static Field FireballY;
    private static Field FireballZ;
    private static Method FireballHandle;
    static {
        // Takes the fourth package segment of the server class, e.g.
        // org.bukkit.craftbukkit.v1_8_R3 gives "v1_8_R3.". Dots become commas first because split
        // takes a regex, where "." would match every character.
        final String version = Bukkit.getServer().getClass().getPackage().getName().replace(".",",").split(",")[3] + ".";
        final String nmsFireball = "net.minecraft.server." + version + "EntityFireball";
        final String craftFireball = "org.bukkit.craftbukkit." + version+ "entity.CraftFireball";
        try {
            final Class<?> fireballClass = Class.forName(nmsFireball);
            FireballX = fireballClass.getDeclaredField("dirX");
            FireballY = fireballClass.getDeclaredField("dirY");
            FireballZ = fireballClass.getDeclaredField("dirZ");
            FireballHandle = Class.forName(craftFireball).getDeclaredMethod("getHandle");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Bukkit.shutdown();
        } catch (NoSuchFieldException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @EventHandler
    public void onProjectileHit(final ProjectileHitEvent evt) {
        final Projectile proj = evt.getEntity();

        // Only fireballs carrying BEDWARS_FIREBALL, as setMetaData can set, are handled here;
        // other projectiles are left untouched.
        if(!(proj instanceof Fireball))
            return;

        if(!proj.hasMetadata("BEDWARS_FIREBALL"))
            return;

        final Location explosionLocation = proj.getLocation();

        // Explosão sem fogo, quebrando blocos; the fireball is its source, so onFireballExplode filters the blocks
        ((CraftWorld) explosionLocation.getWorld()).getHandle().createExplosion(((CraftEntity) proj).getHandle(), explosionLocation.getX(), explosionLocation.getY(), explosionLocation.getZ(), 2.0F, false, true);

        // Radius is the half-size of the search box on each axis, so 3 searches a 6-block cube
        // around the impact.
        final double radius = ConfigUtils.getConfig("fireball").getDouble("fireball.radius");
        final double radiusForce = ConfigUtils.getConfig("fireball").getDouble("fireball.speed");
        final double heightForce = ConfigUtils.getConfig("fireball").getDouble("fireball.height");

        for(final Entity entity : explosionLocation.getWorld().getNearbyEntities(explosionLocation, radius, radius, radius)) {
            if(entity instanceof Player) {
                Player p = (Player) entity;
                Player shooter = null;
                if(proj.getShooter() instanceof Player)
                    shooter = (Player) proj.getShooter();

                // Both forces are halved first, e.g. speed 3 and height 1 give a push of 1.5 and a
                // lift of 0.5. Other players in range are not pushed but still get the fall
                // protection below.
                if(shooter == null || p.getUniqueId().equals(shooter.getUniqueId())) {
                    pushAway(p, explosionLocation, heightForce / 2D, radiusForce / 2D);
                }

                // Proteção contra dano de queda (metadata temporária)
                final FixedMetadataValue protection = new org.bukkit.metadata.FixedMetadataValue(Main.getInstance(), System.currentTimeMillis());
                // Setting this key again for the same plugin replaces the earlier value, so the
                // removal task checks for its own value object before removing.
                p.setMetadata("FIREBALL_FALL_PROTECTION", protection);

                // Remove proteção após 5 segundos (100 ticks), unless a later hit has renewed it
                Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
                    if (p.getMetadata("FIREBALL_FALL_PROTECTION").contains(protection))
                        p.removeMetadata("FIREBALL_FALL_PROTECTION", Main.getInstance());
                }, 100L);
            }
        }

        proj.remove();
    }

    /**
     * Replaces the velocity rather than adding to it. The player-to-explosion vector is normalized
     * and scaled by the negated, clamped rf, so it points away from the blast, and hf, clamped to
     * [-4, 4], becomes Y. E.g. a blast 2 blocks east at the same height with rf 1.5 and hf 0.5
     * gives (-1.5, 0.5, 0).
     */
    private void pushAway(LivingEntity player, Location location, double hf, double rf) {
        hf = Math.max(-4D, Math.min(4D, hf));
        rf = Math.max(-4D, Math.min(4D, -1 * rf));

        player.setVelocity(location.toVector().subtract(player.getLocation().toVector()).normalize().multiply(rf).setY(hf));
    }

    @EventHandler
    public void onFireballExplode(final EntityExplodeEvent event) {
        if(!(event.getEntity() instanceof Fireball))
            return;

        Fireball fireball = (Fireball)event.getEntity();
        if(!fireball.hasMetadata("BEDWARS_FIREBALL"))
            return;

        event.blockList().removeIf(block -> !isAllowedBlock(block.getType()));
    }

    @EventHandler
    public void onFallDamage(final EntityDamageEvent event) {
        if(event.getCause() != EntityDamageEvent.DamageCause.FALL)
            return;
        if(!(event.getEntity() instanceof Player))
            return;

        Player player = (Player)event.getEntity();

        // Only players marked by onProjectileHit within the last 100 ticks, counted from their
        // latest hit, get the cap.
        if(!player.hasMetadata("FIREBALL_FALL_PROTECTION"))
            return;

        // Limita o dano de queda a no máximo 3
        double maxFallDamage = 3.0;

        // Smaller falls keep their damage, e.g. 7 becomes 3 and 2 stays 2.
        if(event.getDamage() > maxFallDamage) {
            event.setDamage(maxFallDamage);
        }
    }

    /**
     * Matches substrings of the enum name, so e.g. WOOD_STAIRS and SPRUCE_FENCE_GATE pass while
     * STONE does not.
     */
    private boolean isAllowedBlock(Material material) {
        if(material == Material.WOOL) return true;
        final String name = material.name();
        return name.contains("WOOD") || name.contains("PLANKS") || name.contains("FENCE")
                || name.contains("DOOR") || name.contains("GATE") || name.contains("STAIRS");
    }

    public FireballListener(final Fireball fireball){this.fireball = fireball;}

    public Fireball getFireball(){
        return this.fireball;
    }

    /**
     * Stores true under the given key for this plugin; BEDWARS_FIREBALL is the key the handlers
     * above check.
     */
    public void setMetaData(final String data) {
        this.fireball.setMetadata(data, new FixedMetadataValue(Main.getInstance(), true));

    }
    public void setVelocity(final Vector velocity){this.fireball.setVelocity(velocity);}
    public void despawn() {
        this.fireball.remove();
    }
    public void setName(final String name) {
        this.fireball.setCustomName(name);
    }
    public String getName() {
        return this.fireball.getCustomName();
    }
    public Location getLocation() {
        return this.fireball.getLocation();
    }
    public void setIncendiary(final Boolean fire) {
        this.fireball.setIsIncendiary(fire);
    }
    public void setNameVisible(final Boolean visible) {
        this.fireball.setCustomNameVisible(visible);
    }
    public Boolean isNameVisible() {
        return this.fireball.isCustomNameVisible();
    }
    /**
     * Writes each component times 0.1 into the dirX, dirY and dirZ fields of the server-side
     * fireball, e.g. (0, 0, 1) becomes dirZ 0.1. Needs the static block to have found the class,
     * the fields and getHandle.
     */
    public void setDirection(final Vector direction) {
        try {
            Object handle = FireballHandle.invoke(this.fireball);
            FireballX.set(handle, direction.getX()*0.1 );
            FireballY.set(handle, direction.getY()*0.1 );
            FireballZ.set(handle, direction.getZ()*0.1);

        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays GHAST_FIREBALL for the player with arguments 1 and 2 and returns true in every case,
     * with no other check.
     */
    public static boolean tryUseFireball(Player player) {
        EnumSound.GHAST_FIREBALL.play(player, 1F, 2F);
        return true;
    }

    @EventHandler
    public void onFireballDamage(final EntityDamageByEntityEvent event) {
        // Verifica se o dano é causado por uma fireball
        if(!(event.getDamager() instanceof Fireball)) return;

        // Verifica se a entidade atingida é um jogador
        if(!(event.getEntity() instanceof Player)) return;

        Fireball fireball = (Fireball) event.getDamager();

        // Verifica se é uma fireball do BedWars
        if(!fireball.hasMetadata("BEDWARS_FIREBALL")) return;

        // Remove o dano causado pela explosão
        event.setDamage(0.0D);
    }


}
