/*
 * Runs one diamond or emerald resource spawner in a BedWars game from a stored location string and
 * type. enable spawns a spinning display entity and a hologram above the spot, and disable removes
 * both and resets the countdown. The owner calls tick repeatedly: every other call rotates and
 * bobs the display, and every twentieth call counts down, drops one item at zero unless the spot
 * already holds the type's maximum, and refreshes the hologram. Delay and tier are read from the
 * game's event on each use, so changes there apply at the next reset.
 */
package com.gartenix.islightt.bedwars.game.object;

import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.nms.NMS;
import com.gartenix.islightt.bedwars.nms.entity.EntityGenerator;
import com.gartenix.islightt.bedwars.utils.BedWarsUtils;

import java.util.Map;

import net.gartenix.islightt.libraries.holograms.HologramLibrary;
import net.gartenix.islightt.libraries.holograms.api.Hologram;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.StringUtils;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class BedWarsGenerator {

    private final BedWars game;
    private Type type;
    private String location;
    private int countdown;

    private EntityGenerator block;
    private Hologram hologram;

    /**
     * Accepts either a "location : type" string split on the spaced colon or a map with "location"
     * and "type" keys. The type is upper-cased before Type.valueOf, so "diamond" becomes DIAMOND
     * and an unknown name throws; any other input leaves type and location null.
     */
    public BedWarsGenerator(BedWars game, Object generatorData) {
        this.game = game;
        if (generatorData instanceof String) {
            String generator = (String) generatorData;
            type = Type.valueOf(generator.split(" : ")[1].toUpperCase());
            location = generator.split(" : ")[0];
        }else if (generatorData instanceof Map) {
            Map<String, Object> genMap = (Map<String, Object>) generatorData;
            type = Type.valueOf(((String) genMap.get("type")).toUpperCase());
            location = (String) genMap.get("location");
        }
    }

    /**
     * tick cycles from 0 to 19 across calls; floatLoop true means the display is currently
     * sinking.
     */
    private int tick = 0;
    private boolean floatLoop = true;

    public void enable() {
        // Calling disable first removes any earlier entity and hologram and resets the countdown,
        // so repeated enable calls do not leave duplicates.
        disable();
        Chunk chunk = getLocation().getChunk();
        // The chunk is loaded before the display entity is created at the location.
        if (!chunk.isLoaded()) {
            chunk.load(true);
        }
        this.block = NMS.createGeneratorEntity(this);
        this.hologram = HologramLibrary.createHologram(getLocation().add(0.0, 2.4, 0.0), new String[]{
                "§eSpawnando em §c" + countdown + " §esegundos",
                type.getName(),
                "§eNível §c" + StringUtils.repeat("I", 1)
        });
    }

    public void disable() {
        this.countdown = getInitialDelay();
        if (this.block != null) {
            this.block.killEntity();
            this.block = null;
        }
        if (this.hologram != null) {
            HologramLibrary.removeHologram(this.hologram);
            this.hologram = null;
        }
    }

    /**
     * Any type other than DIAMOND uses the emerald delay.
     */
    private int getInitialDelay() {
        return this.type == Type.DIAMOND ? this.game.getEvent().getDiamondDelay() : this.game.getEvent().getEmeraldDelay();
    }

    public void tick() {
        Location loc = getLocation();
        // Every other tick, spin the displayed block and bob it up and down
        if (this.tick % 2 == 0) {
            // Needs enable to have run, since block is only set there.
            ArmorStand armorStand = this.block.getEntity();
            Location location = armorStand.getLocation();
            location.setYaw(location.getYaw() + 8.5F);
            if (!floatLoop)  {
                location.add(0, 0.08, 0);
                // With the base at Y=64 the display rises until above 65.8 and sinks until below
                // 65.17, moving 0.08 per step.
                if (armorStand.getLocation().getY() > loc.getY()+1.5+0.3) floatLoop = true;
            }else {
                location.subtract(0, 0.08, 0);
                if (armorStand.getLocation().getY() < loc.getY()+1.5-0.33) floatLoop = false;
            }
            armorStand.teleport(location);
        }
        // Once per second (every 20th call, as tick counts 0 to 19): count down and drop an item
        // unless the generator is full
        if (this.tick == 19) {
            this.tick = 0;
            int currentAmount = BedWarsUtils.getAmountOfItem(this.type.getItem(), loc);
            // At the cap (2 emeralds, 4 diamonds) both branches below are skipped, so the
            // countdown freezes until items are taken.
            boolean isFull = currentAmount >= this.type.getMaxItems();
            // With a delay of 30 the countdown takes 30 steps to reach 0 and drops on the next, so
            // one item per 31 steps; the item appears one block up with no pickup delay and zero
            // velocity.
            if (this.countdown == 0 && !isFull) {
                Item item = loc.getWorld().dropItem(loc.clone().add(0.0, 1.0, 0.0), new ItemStack(this.type.getItem()));
                item.setPickupDelay(0);
                item.setVelocity(new Vector());
                this.countdown = this.getInitialDelay();
            }else if (this.countdown > 0 && !isFull) {
                this.countdown--;
            }
            updateHologramLines(isFull);
        }else {
            this.tick++;
        }
    }

    private void updateHologramLines(boolean isFull) {
        if (isFull && (this.type == Type.DIAMOND || this.type == Type.EMERALD)) {
            this.hologram.updateLine(1, "§cO gerador está cheio.");
        }else {
            this.hologram.updateLine(1, "§eSpawnando em §c" + this.countdown + " §esegundos");
        }
        this.hologram.updateLine(3, "§eNível §c" + StringUtils.repeat("I", this.getTier()));
    }

    /**
     * EMERALD reads the emerald level and DIAMOND the diamond level from the event.
     */
    public int getTier() {
        return this.type == Type.EMERALD ? this.game.getEvent().getEmeraldLevel() : this.game.getEvent().getDiamondLevel();
    }

    public int getDelay() {
        return this.type == Type.EMERALD ? this.game.getEvent().getEmeraldDelay() : this.game.getEvent().getDiamondDelay();
    }

    public Location getLocation() {
        return BukkitUtils.deserializeLocation(this.location);
    }

    public Type getType() {
        return type;
    }

    /**
     * maxItems is how many items may lie at the generator before spawning pauses.
     */
    public enum Type {
        EMERALD(Material.EMERALD, 2),
        DIAMOND(Material.DIAMOND, 4);

        private final Material material;
        private final int maxItems;

        Type(Material material, int maxItems) {
            this.material = material;
            this.maxItems = maxItems;
        }

        public String getName() {
            if (this == EMERALD) return "§a§lESMERALDA";
            else return "§b§lDIAMANTE";
        }

        public Material getItem() {
            return this.material;
        }

        public int getMaxItems() {
            return this.maxItems;
        }

        public ItemStack getBlock() {
            // Builds the material name from the constant, so DIAMOND becomes DIAMOND_BLOCK, and
            // looks it up with Material.matchMaterial.
            return new ItemStack(Material.matchMaterial(this.name() + "_BLOCK"));
        }
    }
}
