/*
 * Break effect that launches three fireworks around a broken bed. The static launch builds each
 * firework and is also called by the fireworks win animation, so a change there changes both
 * effects.
 */
package com.gartenix.islightt.bedwars.cosmetics.types.breakeffects;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.cosmetics.types.BreakEffect;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class Fireworks extends BreakEffect {

    /**
     * The main colour and the fade colour are drawn from this pool independently, so they may
     * match.
     */
    private static final Color[] COLORS = {Color.RED, Color.AQUA, Color.YELLOW, Color.LIME, Color.FUCHSIA, Color.ORANGE, Color.WHITE};

    public Fireworks(ConfigurationSection section) {
        super(section.getLong("id"), "fireworks", section.getDouble("coins"), section.getString("permission"), section.getString("name"), section.getString("icon"));
    }

    @Override
    public void execute(Location location) {
        // Each firework goes one block up, offset on x and z by a value in [-1.5, 1.5).
        for (int i = 0; i < 3; i++)
            launch(location.clone().add(ThreadLocalRandom.current().nextDouble(-1.5, 1.5), 1, ThreadLocalRandom.current().nextDouble(-1.5, 1.5)));
    }

    /**
     * Launches one short firework of random colours, removed after 2 seconds if it still flies.
     * Also used by the fireworks win animation.
     */
    public static void launch(Location location) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Firework firework = location.getWorld().spawn(location, Firework.class);
        FireworkMeta meta = firework.getFireworkMeta();
        // The shape is picked uniformly from every FireworkEffect.Type value, and flicker is a
        // coin toss.
        meta.addEffect(FireworkEffect.builder().with(FireworkEffect.Type.values()[random.nextInt(FireworkEffect.Type.values().length)])
                .withColor(COLORS[random.nextInt(COLORS.length)]).withFade(COLORS[random.nextInt(COLORS.length)]).flicker(random.nextBoolean()).build());
        // Power 0 gives the shortest flight. The meta is written back to the firework before the
        // launch sound plays.
        meta.setPower(0);
        firework.setFireworkMeta(meta);
        location.getWorld().playSound(location, Sound.FIREWORK_LAUNCH, 1.0F, 1.0F);
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            // The isDead check skips fireworks that already burst and are gone.
            if (!firework.isDead()) firework.remove();
        }, 40L);
    }
}
