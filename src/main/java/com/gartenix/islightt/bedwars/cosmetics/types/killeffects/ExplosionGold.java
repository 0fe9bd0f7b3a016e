/*
 * Kill effect that bursts gold ingots, nuggets and blocks upward from a location, then removes
 * them three seconds later with a puff of smoke. The drops are tracked in a list captured by the
 * delayed task, which is what cleans them up.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.killeffects;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.types.KillEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.gartenix.islightt.utils.enums.EnumRarity;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class ExplosionGold extends KillEffect {

    public ExplosionGold(ConfigurationSection section) {
        super(section.getLong("id"), EnumRarity.fromName(section.getString("rarity")), section.getDouble("coins"), section.getInt("cash"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public void execute(Player viewer, Location loc) {
        final Random rand = new Random();
        // Location.add changes the passed object in place, so the caller's location also ends up
        // one block higher.
        loc.add(0, 1, 0);


        final List<Item> spawnedItems = new ArrayList<>();

        // i runs from 0 through 7, giving eight passes of three drops each, so 24 items are
        // spawned.
        for (int i=0; i<=7; i++) {
            final Item drop1 = loc.getWorld().dropItem(loc, new ItemStack(Material.GOLD_INGOT));
            final Item drop2 = loc.getWorld().dropItem(loc, new ItemStack(Material.GOLD_NUGGET));
            final Item drop3 = loc.getWorld().dropItem(loc, new ItemStack(Material.GOLD_BLOCK));

            // A pickup delay far longer than the three-second lifetime keeps players from
            // collecting the gold. The velocity adds a small random sideways spread around a 0.6
            // upward push.
            drop1.setPickupDelay(200000);
            drop1.setTicksLived(5);
            drop1.setVelocity(new Vector(rand.nextGaussian()/7.0D, 0.6, rand.nextGaussian()/7.0D));

            drop2.setPickupDelay(200000);
            drop2.setTicksLived(5);
            drop2.setVelocity(new Vector(rand.nextGaussian()/7.0D, 0.6, rand.nextGaussian()/7.0D));

            drop3.setPickupDelay(200000);
            drop3.setTicksLived(5);
            drop3.setVelocity(new Vector(rand.nextGaussian()/7.0D, 0.6, rand.nextGaussian()/7.0D));

            loc.getWorld().playSound(loc, Sound.STEP_STONE, 1.0F, 1.3F);
            spawnedItems.add(drop1);
            spawnedItems.add(drop2);
            spawnedItems.add(drop3);
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (Item item : spawnedItems) {
                    if (!item.isDead()) {
                        item.remove();
                        item.getWorld().playEffect(item.getLocation(), Effect.SMOKE, 1);
                    }
                }
            }
        };
        // At 20 ticks a second, 20 * 3 gives a 60-tick delay; items that are already dead are
        // skipped.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), task, 20 * 3);
    }

}
