/*
 * Kill effect that fires a spray of snowballs, plus static helpers that turn a block into snow or
 * ice for a few seconds and then restore it. congelarBlock records the block's type and data,
 * swaps in a cold material, and schedules the restore. The static list of frozen locations is
 * shared across every call and is emptied only by those restore tasks.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.killeffects;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.types.KillEffect;

import java.util.ArrayList;
import java.util.Random;

import net.gartenix.islightt.utils.enums.EnumRarity;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.util.Vector;

public class SnowBomb extends KillEffect {

    public SnowBomb(ConfigurationSection section) {
        super(section.getLong("id"), EnumRarity.fromName(section.getString("rarity")), section.getDouble("coins"), section.getInt("cash"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public void execute(Player viewer, Location loc) {
        final Random rand = new Random();
        loc.add(0, 1, 0);

        // i runs from 0 through 50, so 51 named snowballs fly out with a small random sideways
        // spread and a 0.2 upward push, each with a snow step sound.
        for (int i=0; i<=50; i++) {
            final Snowball snow = (Snowball) loc.getWorld().spawnEntity(loc, EntityType.SNOWBALL);
            snow.setCustomName("snowbomb");
            snow.setBounce(false);
            snow.setVelocity(new Vector(rand.nextGaussian()/7.0D, 0.2, rand.nextGaussian()/7.0D));

            loc.getWorld().playSound(loc, Sound.STEP_SNOW, 1.0F, 1.3F);
        }

    }

    public static ArrayList<Location> blocosCongelados = new ArrayList<>();

    public static void congelarBlock(Location loc) {
        // A block that is already frozen is skipped; otherwise a second call would save the cold
        // material as the old type and restore the block to it.
        if (blocosCongelados.contains(loc)) {
            return;
        }

        final World world = loc.getWorld();
        final Block b = world.getBlockAt(loc);

        final byte oldDamage = b.getData();
        final Material oldType = b.getType();

        b.setType(getRandCool());
        blocosCongelados.add(loc);

        Runnable cool = new Runnable() {
            @Override
            public void run() {
                Random rand = new Random();

                // The particles play before the restore, so getTypeId still reports the cold
                // material and the break particles show it.
                for (int i=0; i<20; i++) {
                    Location newLoc = b.getLocation().clone();
                    newLoc.add(rand.nextFloat(), 1.2, rand.nextFloat());
                    b.getWorld().playEffect(newLoc, Effect.TILE_BREAK, b.getTypeId());
                }

                b.setType(oldType);
                b.setData(oldDamage);
                blocosCongelados.remove(loc);
            }
        };

        // getRand(5, 10) gives 5 to 10 seconds, so the restore runs 100 to 200 ticks later.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), cool, 20 * getRand(5, 10));
    }

    /**
     * Both bounds are inclusive: getRand(5, 10) computes nextInt(6) + 5, which yields 5 through
     * 10.
     */
    private static int getRand(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    public static Material getRandCool() {
        final Material[] all = {Material.SNOW_BLOCK, Material.ICE, Material.PACKED_ICE};
        Material rand = null;
        try {
            // getRand(0, 3) returns 0 through 3. A draw of 3 recurses until one of the three
            // materials is hit, so each of them is equally likely.
            rand = all[getRand(0, all.length)];
        } catch (ArrayIndexOutOfBoundsException e) {
            // the index can land one past the end; draw again
            rand = getRandCool();
        }
        return rand;
    }
}
