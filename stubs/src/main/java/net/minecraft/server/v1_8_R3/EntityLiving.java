// Stand-in for NMS v1_8_R3 EntityLiving: health, hurt time, potion effects, falling, death with its loot.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class EntityLiving extends Entity {
    protected float health = 20F, maxHealth = 20F;
    protected double gravity = 0.08D;
    protected Material loot;
    public int noDamageTicks;
    public float lastDamage;
    public EntityHuman killer;
    private int lastDamageByPlayerTime;
    public final List<ItemStack> drops = new ArrayList<ItemStack>();
    public final Map<PotionEffectType, PotionEffect> effects = new HashMap<PotionEffectType, PotionEffect>();

    public EntityLiving(World world) {
        super(world);
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0F, Math.min(maxHealth, health)); }
    public float getMaxHealth() { return maxHealth; }

    public boolean isAlive() { return !dead && health > 0; }
    public boolean canBeHit() { return isAlive(); }

    // Burning hurts once a second. Players move themselves (their client); everything else falls and slides.
    public void t_() {
        super.t_();
        if (noDamageTicks > 0) noDamageTicks--;
        if (fireTicks > 0 && fireTicks % 20 == 0) ((CraftLivingEntity) getBukkitEntity()).damage(1, null, EntityDamageEvent.DamageCause.FIRE_TICK);
        if (lastDamageByPlayerTime > 0 && --lastDamageByPlayerTime == 0) killer = null;
        tickEffects();
        if (!(this instanceof EntityHuman) && vehicle == null) {
            move(motX, motY, motZ);
            motY = (motY - gravity) * 0.98D;
            double friction = onGround ? 0.546D : 0.91D;
            motX *= friction;
            motZ *= friction;
        }
    }

    protected void O() {
        ((CraftLivingEntity) getBukkitEntity()).damage(4, null, EntityDamageEvent.DamageCause.VOID);
    }

    // Counts the effects down; regeneration heals one point every 50 >> amplifier ticks.
    private void tickEffects() {
        Iterator<Map.Entry<PotionEffectType, PotionEffect>> it = effects.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<PotionEffectType, PotionEffect> entry = it.next();
            PotionEffect effect = entry.getValue();
            int period = 50 >> effect.getAmplifier();
            // Only regeneration acts in this stub; on the server poison, wither and other effects
            // also work each tick.
            if (effect.getType().equals(PotionEffectType.REGENERATION) && (period <= 0 || effect.getDuration() % period == 0)) {
                setHealth(health + 1);
            }
            if (effect.getDuration() <= 1) {
                it.remove();
            } else {
                entry.setValue(new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
            }
        }
    }

    // Applies damage that already passed the Bukkit events. Within the hurt time (10 of 20 ticks) only a
    // bigger hit counts, and only by what it exceeds the last one.
    public boolean damageEntity(DamageSource source, float amount) {
        if (!isAlive()) return false;
        float applied = amount;
        if (noDamageTicks > 10) {
            if (amount <= lastDamage) return false;
            applied = amount - lastDamage;
        } else {
            noDamageTicks = 20;
        }
        lastDamage = amount;
        if (source.getEntity() instanceof EntityHuman) {
            killer = (EntityHuman) source.getEntity();
            lastDamageByPlayerTime = 100;
        }
        // Unlike the server, no armour, resistance effect or absorption lowers the amount here, so
        // it comes off health unchanged.
        setHealth(health - applied);
        if (health <= 0) die(source);
        return true;
    }

    // A mob's death: its loot goes through EntityDeathEvent to the ground, then it is gone.
    public void die(DamageSource source) {
        drops.clear();
        // Looting is always 0 here, while the server passes the looting level of the killer's
        // weapon.
        dropDeathLoot(killer != null, 0);
        EntityDeathEvent event = new EntityDeathEvent((CraftLivingEntity) getBukkitEntity(), new ArrayList<ItemStack>(drops));
        Bukkit.getPluginManager().callEvent(event);
        Location at = getBukkitEntity().getLocation();
        for (ItemStack item : event.getDrops()) world.getWorld().dropItemNaturally(at, item);
        // Unlike the server, where the body stays for a 20-tick death animation before it is
        // removed, the mob is removed at once.
        die();
    }

    protected void dropDeathLoot(boolean killedByPlayer, int looting) {
        if (loot != null) drops.add(new ItemStack(loot, 1 + world.random.nextInt(3 + looting)));
    }
}
