/*
 * Models one Bed Wars team, read from a config section of serialized locations, and tracks its bed
 * state, upgrades, traps, counters and each member's equipment. The game lifecycle runs through
 * it: the constructor reads the config, members join via addMember, and startGame picks an island
 * balloon, eliminates an empty team and spawns the shop and upgrade NPCs. During the match, tick
 * drives the heal pool and the resource generator, and refresh applies upgrade enchantments and
 * effects. Role moves from ALIVE to BROKEN_BED to ELIMINATED. reset returns every mutable field to
 * its starting value and removes the NPCs so the team can host another match.
 */
package com.gartenix.islightt.bedwars.game.team;

import com.google.common.collect.ImmutableList;
import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.container.SelectedContainer;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;
import com.gartenix.islightt.bedwars.cosmetics.object.IslandBalloon;
import com.gartenix.islightt.bedwars.cosmetics.types.Balloon;
import com.gartenix.islightt.bedwars.cosmetics.types.ShopSkin;
import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.enums.BedWarsColor;
import com.gartenix.islightt.bedwars.game.enums.BedWarsUpgrade;
import com.gartenix.islightt.bedwars.game.improvements.Trap;
import com.gartenix.islightt.bedwars.lobby.trait.NPCSkinTrait;
import com.gartenix.islightt.bedwars.utils.BedWarsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.gartenix.islightt.game.GameTeam;
import net.gartenix.islightt.libraries.holograms.HologramLibrary;
import net.gartenix.islightt.libraries.holograms.api.Hologram;
import net.gartenix.islightt.libraries.npclib.NPCLibrary;
import net.gartenix.islightt.libraries.npclib.api.npc.NPC;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.BukkitUtils;
import net.gartenix.islightt.utils.CubeID;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Extends GameTeam but overrides isAlive so liveness follows the Role here rather than the
 * parent's rule.
 */
public class BedWarsTeam extends GameTeam {

    private final BedWarsColor color;
    private Role role;
    /**
     * Name of the player who last set off a trap; it is only reported while lastTrappedTime, an
     * expiry timestamp in epoch milliseconds, is in the future.
     */
    private String lastTrapped;
    private long lastTrappedTime;
    private final double iron = 1;
    /**
     * Countdown in generator runs until the next gold drop. Each run subtracts 0.5, so the
     * starting 6 drops gold on the 13th run, and the reset value of 4 drops it on every 9th run
     * after that. Steps of 0.5 are exact in binary, so the == 0 test is reached.
     */
    private double gold = 6;
    /**
     * Emerald countdown, used only at IRON_FORGE tier 3 or higher: starting at 15 it drops on the
     * 31st run, then on every 61st run after resetting to 30.
     */
    private double emerald = 15;
    private final List<Trap> traps = new ArrayList<>();
    private int iromGolens = 0;
    private int ratinhos = 0;
    /**
     * Upgrade tiers; an upgrade missing from the map counts as tier 0.
     */
    private final Map<BedWarsUpgrade, Integer> upgrades = new HashMap<>();
    private final Map<UUID, TeamEquipment> equipments = new HashMap<>();
    private final CubeID cubeID;
    private final String bedLocation, respawn, generator, itemShop, upgradeShop;
    private NPC npcShop;
    private NPC npcUpgrades;
    private Hologram hologramShop;
    private Hologram hologramUpgrades;
    protected IslandBalloon islandBalloon;
    private final String balloon;
    /**
     * Toggled on each generator run at IRON_FORGE tier 1, so the bonus run happens every other
     * tick.
     */
    private boolean tick;

    public BedWarsTeam(BedWars game, ConfigurationSection section, int size) {
        super(game, section.getString("spawn"), size);
        this.role = Role.ALIVE;
        // Color index equals the number of teams already registered, so teams get colors in
        // declaration order; this requires fewer teams than BedWarsColor values.
        this.color = BedWarsColor.values()[game.listTeams().size()];
        this.cubeID = new CubeID(section.getString("cubeId"));
        this.bedLocation = section.getString("bed");
        this.respawn = section.getString("respawn");
        this.balloon = section.getString("balloon");
        this.generator = section.getString("generator");
        this.itemShop = section.getString("itemshop");
        this.upgradeShop = section.getString("upgradeshop");
    }

    @Override
    public void addMember(Player player) {
        super.addMember(player);
        equipments.put(player.getUniqueId(), new TeamEquipment(player, color));
    }

    @Override
    public void removeMember(Player player) {
        super.removeMember(player);
        // A team whose bed is gone is eliminated once the parent's own isAlive reports no one
        // left; this calls super deliberately, because the override below is role-based.
        if (role == Role.BROKEN_BED && !super.isAlive()) {
            this.role = Role.ELIMINATED;
        }
        TeamEquipment equipment = equipments.remove(player.getUniqueId());
        if (equipment != null) {
            equipment.destroy();
        }
    }

    /**
     * Counts the members whose UUID is in the given list; players outside the team are ignored.
     */
    public int aliveCount(List<UUID> players) {
        return (int) listPlayers().stream().filter(player -> players.contains(player.getUniqueId())).count();
    }

    /**
     * True when no member appears in the list, which includes a team with no members.
     */
    public boolean isEliminated(List<UUID> players) {
        return listPlayers().stream().noneMatch(player -> players.contains(player.getUniqueId()));
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void enableNPCs() {
        // Default skin as a value and signature joined by a colon. A randomly chosen member's
        // selected shop skin replaces it, and both NPCs get the same skin.
        String data = "ewogICJ0aW1lc3RhbXAiIDogMTU5ODkxMjYxNDAwNywKICAicHJvZmlsZUlkIiA6ICJiODQ4MTQ0MzgxMmQ0OWQ5" +
                "YmZhYmE0OGYxNGM2YzgyMiIsCiAgInByb2ZpbGVOYW1lIiA6ICJOb3RCb3JhZ28iLAogICJzaWdu" +
                "YXR1cmVSZXF1aXJlZCIgOiB0cnVlLAogICJ0ZXh0dXJlcyIgOiB7CiAgICAiU0tJTiIgOiB7CiAg" +
                "ICAgICJ1cmwiIDogImh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjA0ZmFh" +
                "NTQzZGI3MDNmOWQ0Zjc4ZTA0OTE5YmJiMTBhZTY5ZWNlN2UxY2EyYzY3M2ZiOTMxYzA5NWQzODYx" +
                "ZSIKICAgIH0KICB9Cn0=:Hsg/WmvoHn+THWVicbXnyjR5eIc9HbyhrQiiTRdjDdW1RtTaTpltBX6CD8oL1" +
                "cOYYz7+HUCUH1mPsaHTDV8uiczklYn3aFhwu0pWNxoy5tvkib3Ug/DS2SUUprjkak2ewKu2emdBNph3RSkgrLZU0R6tEGgnb" +
                "ffvMod+DGWrOJsLHXC+cAdXHPfC6UuWJBB5F9TJK2h5ynVQBWDJ5HoE9I2RppiPTcZ+nReUhjKmyJEiWyCSgtE7wWdCjD+oL" +
                "WkOqgWWMEVno7CVVPD+jV9kZuuD+24aziRlKsN8wKb7eJa6YUc/5IHRYrl7jV34kE5edWk8bbY8RRp+r4BbdLjC38E1hoVKJ" +
                "JAflHai6Py7pw6E6vDE0a8fM1yzfsvGUL9MquttAv5g29DH8+wB2AcgHZ7rgGDAOpJb37GINYI6/AZ7di29aXTL6gI7itl6v" +
                "D5Gsh4HgTmCKgd3zCGq5+xpMOHf7hGgBLwtktgWtUXgFa2GVxNrCzt+CPwaANDRLCXDyu0eEIXFL3FGX/MBKfexfb98R/ffW" +
                "WjZYRfzfBoWAwW+RJU13o+njzIgbQI0WZre6G6fGbaMYZHvK0ihBgWWwfIEV9exomiVFAwe0gL3MHyM8guvXwK3W39v/93Zl" +
                "k9HkDADc/uVAJqqc1vd4e7gF4nHjp4LDa04IurqZtjh1Kw=";

        List<ShopSkin> skins = listPlayers().stream()
                .map(player -> ((SelectedContainer) Profile.getProfile(player.getName()).getAbstractContainer("NightCoreBedWars", "selected", SelectedContainer.class)).getSelected(CosmeticType.SHOP_SKIN, ShopSkin.class))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        if (!skins.isEmpty()) {
            ShopSkin sh = skins.get(ThreadLocalRandom.current().nextInt(skins.size()));
            data = sh.getValue() + ":" + sh.getSignature();
        }

        // The chunk is loaded before the hologram and NPC are created at that location.
        Chunk chunk = getShopLocation().getChunk();
        if (!chunk.isLoaded()) {
            chunk.load(true);
        }
        // The hologram sits half a block above the stored shop point; getShopLocation deserializes
        // from the string each call, so the stored location string is not changed.
        this.hologramShop = HologramLibrary.createHologram(getShopLocation().add(0, 0.5, 0), true, "§eClique para abrir!", color.getTagColor() + "§lLOJA");
        this.npcShop = NPCLibrary.createNPC(EntityType.PLAYER, "§8[NPC] ");

        // The skin data is split at the colon, index 0 being the texture value and 1 the
        // signature, so the string needs that separator.
        this.npcShop.addTrait(new NPCSkinTrait(npcShop, data.split(":")[0], data.split(":")[1]));
        // The "team-shop" data value tells the two NPCs apart: "item" for the shop, "upgrade" for
        // upgrades.
        this.npcShop.data().set("team-shop", "item");
        this.npcShop.data().set("gravity", true);
        this.npcShop.data().set("hide-by-teams", true);

        this.npcShop.spawn(getShopLocation());

        Chunk chunk2 = getUpgradeLocation().getChunk();
        if (!chunk2.isLoaded()) {
            chunk2.load(true);
        }

        this.hologramUpgrades = HologramLibrary.createHologram(getUpgradeLocation().add(0, 0.5, 0), true, "§eClique para abrir!", color.getTagColor() + "§lMELHORIAS");
        this.npcUpgrades = NPCLibrary.createNPC(EntityType.PLAYER, "§8[NPC] ");

        this.npcUpgrades.addTrait(new NPCSkinTrait(npcUpgrades, data.split(":")[0], data.split(":")[1]));
        this.npcUpgrades.data().set("team-shop", "upgrade");
        this.npcUpgrades.data().set("gravity", true);
        this.npcUpgrades.data().set("hide-by-teams", true);

        this.npcUpgrades.spawn(getUpgradeLocation());

    }

    /**
     * Each handle is null-checked and cleared, so this can be called repeatedly and before
     * enableNPCs.
     */
    public void disableNPCs() {
        if (hologramShop != null) {
            HologramLibrary.removeHologram(hologramShop);
            hologramShop = null;
        }
        if (hologramUpgrades != null) {
            HologramLibrary.removeHologram(hologramUpgrades);
            hologramUpgrades = null;
        }
        if (npcShop != null) {
            npcShop.destroy();
            npcShop = null;
        }
        if (npcUpgrades != null) {
            npcUpgrades.destroy();
            npcUpgrades = null;
        }
    }

    /**
     * Both NPC fields must be set, meaning enableNPCs has already run, or this throws
     * NullPointerException.
     */
    public void disableGravity() {
        npcShop.data().set("gravity", false);
        npcUpgrades.data().set("gravity", false);
    }

    public void startGame() {
        // One balloon is drawn at random from the members' selections; if no one selected one, no
        // island balloon is created.
        Balloon balloon = null;
        List<Balloon> balloons = listPlayers().stream()
                .map(player -> ((SelectedContainer) Profile.getProfile(player.getName()).getAbstractContainer("NightCoreBedWars", "selected", SelectedContainer.class)).getSelected(CosmeticType.BALLOON, Balloon.class))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        if (!balloons.isEmpty()) {
            balloon = balloons.get(ThreadLocalRandom.current().nextInt(balloons.size()));
        }

        if (balloon != null) {
            islandBalloon = new IslandBalloon(BukkitUtils.deserializeLocation(this.balloon), balloon);
        }

        // A team with no one in it at start is eliminated at once and both bed blocks are removed.
        if (!super.isAlive()) {
            this.role = Role.ELIMINATED;
            Block bed = getBedLocation().getBlock();
            BedWarsUtils.getBedNeighbor(bed).setType(Material.AIR);
            bed.setType(Material.AIR);
        }
        enableNPCs();
    }

    public void equip(Player player) {
        TeamEquipment equipment = equipments.get(player.getUniqueId());
        if (equipment != null) {
            equipment.refresh();
        }
    }

    /**
     * Stores a new TeamEquipment built from the player's current state, replacing any earlier
     * entry.
     */
    public void save(Player player) {
        equipments.remove(player.getUniqueId());
        equipments.put(player.getUniqueId(), new TeamEquipment(player, color));
    }

    public void refresh(Player player) {
        refresh(player, false);
    }

    /**
     * Haste is only reapplied when nonShop is true. Its amplifier is tier minus one, so tier 1
     * gives Haste I (amplifier 0).
     */
    public void refresh(Player player, boolean nonShop) {
        if (hasUpgrade(BedWarsUpgrade.MANIAC_MINER) && nonShop) {
            player.removePotionEffect(PotionEffectType.FAST_DIGGING);
            player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, getTier(BedWarsUpgrade.MANIAC_MINER) - 1));
        }
        if (hasUpgrade(BedWarsUpgrade.SHARPENED_SWORDS)) {
            for (int i = 0; i < player.getInventory().getSize(); i++) {
                ItemStack item = player.getInventory().getItem(i);
                // Any item whose material name contains "_SWORD" or "_AXE" counts as a weapon.
                // Existing Sharpness is removed first so the level always equals the current tier.
                if (item != null && (item.getType().name().contains("_SWORD") || item.getType().name().contains("_AXE"))) {
                    if (item.containsEnchantment(Enchantment.DAMAGE_ALL)) {
                        item.removeEnchantment(Enchantment.DAMAGE_ALL);
                    }
                    // addEnchantment enforces the enchantment's level range, so a tier outside
                    // that range throws here.
                    item.addEnchantment(Enchantment.DAMAGE_ALL, getTier(BedWarsUpgrade.SHARPENED_SWORDS));
                    player.getInventory().setItem(i, item);
                }
            }
        }
        if (hasUpgrade(BedWarsUpgrade.REINFORCED_ARMOR)) {
            ItemStack[] items = player.getInventory().getArmorContents();
            for (ItemStack item : items) {
                if (item != null && item.getType() != Material.AIR) {
                    if (item.containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)) {
                        item.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
                    }
                    // addUnsafeEnchantment skips the level range check, so any Protection tier is
                    // accepted.
                    item.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, getTier(BedWarsUpgrade.REINFORCED_ARMOR));
                }
            }
        }
        // Sends the changed inventory to the client.
        player.updateInventory();
    }

    @Override
    public void reset() {
        super.reset();
        this.role = Role.ALIVE;
        this.lastTrapped = null;
        this.lastTrappedTime = 0;
        if (islandBalloon != null) {
            islandBalloon.despawn();
            islandBalloon = null;
        }
        traps.clear();
        iromGolens = 0;
        ratinhos = 0;
        // Restores the same starting countdowns as the field initializers.
        gold = 6;
        emerald = 15;
        tick = false;
        equipments.values().forEach(TeamEquipment::destroy);
        equipments.clear();
        upgrades.clear();
        disableNPCs();
    }

    public void evolve(BedWarsUpgrade upgrade) {
        // Raises the tier by one, starting from 0, so the first purchase gives tier 1.
        upgrades.put(upgrade, getTier(upgrade) + 1);
    }

    public void breakBed() {
        // Only a team in ALIVE or REJOIN can lose its bed, so a repeat break does nothing.
        if (!(role.equals(Role.ALIVE) || role.equals(Role.REJOIN))) {
            return;
        }

        setRole(Role.BROKEN_BED);

        Block bed = getBedLocation().getBlock();
        // A bed is two blocks, and both halves are set to air.
        Block neighbor = BedWarsUtils.getBedNeighbor(bed);

        bed.setType(Material.AIR);
        neighbor.setType(Material.AIR);

        listPlayers().forEach(player -> Profile.getProfile(player.getName()));
    }

    public void setLastTrapped(Player player) {
        // The trap record expires 90 000 ms (90 seconds) from now.
        this.lastTrappedTime = System.currentTimeMillis() + 90000;
        this.lastTrapped = player.getName();
    }

    @Override
    public boolean isAlive() {
        return !(role == Role.ELIMINATED);
    }

    public Location getBedLocation() {
        return BukkitUtils.deserializeLocation(bedLocation);
    }

    public Location getRespawnLocation() {
        return BukkitUtils.deserializeLocation(respawn);
    }

    public Location getShopLocation() {
        return BukkitUtils.deserializeLocation(itemShop);
    }

    public Location getUpgradeLocation() {
        return BukkitUtils.deserializeLocation(upgradeShop);
    }

    public String getLastTrapped() {
        // An expired record is cleared lazily on read; the method returns an empty string when
        // there is none.
        if (lastTrappedTime < System.currentTimeMillis()) {
            lastTrapped = null;
        }
        return lastTrapped == null ? "" : lastTrapped;
    }

    public Role getRole() {
        return role;
    }

    public boolean isBed(Block breakBlock) {
        // Once the bed is broken, no block counts as this team's bed anymore.
        if (!(role.equals(Role.ALIVE) || role.equals(Role.REJOIN))) {
            return false;
        }
        Block teamBed = getBedLocation().getBlock();
        return BedWarsUtils.getBedNeighbor(teamBed).equals(breakBlock) || teamBed.equals(breakBlock);
    }

    public void addTrap(Trap trap) {
        this.traps.add(trap);
    }

    public void removeTrap(Trap trap) {
        this.traps.remove(trap);
    }

    public List<Trap> getTraps() {
        // Returns a snapshot, so callers cannot change the internal trap list.
        return ImmutableList.copyOf(traps);
    }

    public Integer getIromGolens() {
        return iromGolens;
    }

    public void addIromGolens() {
        this.iromGolens++;
    }

    public void removeIromGolens() {
        this.iromGolens--;
    }

    public Integer getRatinho() {
        return ratinhos;
    }

    public void addRatinhos() {
        // This counter grows by five per call and shrinks by one per removeIRatinhos call.
        this.ratinhos += 5;
    }

    public void removeIRatinhos() {
        this.ratinhos--;
    }

    public CubeID getBorder() {
        return cubeID;
    }

    public int getTier(BedWarsUpgrade upgrade) {
        return upgrades.getOrDefault(upgrade, 0);
    }

    public boolean hasUpgrade(BedWarsUpgrade upgrade) {
        return getTier(upgrade) != 0;
    }

    public BedWarsColor getColor() {
        return color;
    }

    public TeamEquipment getEquipment(Player player) {
        return equipments.get(player.getUniqueId());
    }

    /**
     * Called once per game tick cycle. The heal pool shows 300 happy-villager particles at random
     * points in the team border, scheduled as a task on the server scheduler.
     */
    public void tick() {
        if (hasUpgrade(BedWarsUpgrade.HEAL_POOL)) {
            Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
                for (int i = 0; i < 300; i++) {
                    Location random = getBorder().getRandomLocation();
                    random.getWorld().spigot().playEffect(random, Effect.HAPPY_VILLAGER);
                }
            });

            listPlayers().forEach(player -> {
                if (!getGame().isSpectator(player) && getBorder().contains(player.getLocation()) && !player.hasPotionEffect(PotionEffectType.REGENERATION)) {
                    player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 0));
                }
            });
        }
        tickGenerator(true);
    }

    /**
     * Each run drops up to one iron ingot per team slot, counts down gold and emeralds, and, if
     * upgrade is true, adds bonus runs for the IRON_FORGE tier.
     */
    private void tickGenerator(boolean upgrade) {
        Location loc = BukkitUtils.deserializeLocation(generator);
        int level = BedWarsUtils.getAmountOfItem(org.bukkit.Material.IRON_INGOT, loc);
        int amount = 0;
        while (amount < getTeamSize()) {
            // Caps iron near the generator at 32. For example, with 30 already there and a team
            // size of 4, only the first two drops happen (30 and 31 are below 32).
            if (level + amount < 32) {
                Item item = loc.getWorld().dropItem(loc, new ItemStack(org.bukkit.Material.IRON_INGOT));
                item.setPickupDelay(0);
                item.setVelocity(new Vector());
            }
            amount++;
        }

        if (gold == 0) {
            gold = 4;

            level = BedWarsUtils.getAmountOfItem(org.bukkit.Material.GOLD_INGOT, loc);
            amount = 0;
            while (amount < getTeamSize()) {
                // Gold uses the same cap rule with a limit of 24.
                if (level + amount < 24) {
                    Item item = loc.getWorld().dropItem(loc, new ItemStack(org.bukkit.Material.GOLD_INGOT));
                    item.setPickupDelay(0);
                    item.setVelocity(new Vector());
                }
                amount++;
            }
        } else {
            gold -= 0.5;
        }

        level = getTier(BedWarsUpgrade.IRON_FORGE);
        if (level > 2) {
            if (emerald == 0) {
                emerald = 30;

                amount = BedWarsUtils.getAmountOfItem(org.bukkit.Material.EMERALD, loc);
                for (int i = 0; i < getTeamSize(); i++) {
                    // Emeralds are capped at 16 near the generator.
                    if (amount + i < 16) {
                        Item item = loc.getWorld().dropItem(loc, new ItemStack(org.bukkit.Material.EMERALD));
                        item.setPickupDelay(0);
                        item.setVelocity(new Vector());
                    }
                }
            } else {
                emerald -= 0.5;
            }
        }

        // Here level holds the IRON_FORGE tier. Bonus runs pass false so they never recurse
        // further, but they also count down gold and emeralds, so higher tiers speed those up:
        // tier 1 adds a run every other tick, tiers 2 and 3 add one, tier 4 adds two.
        if (upgrade&& level > 0) {
            if (level == 1) {
                tick = !tick;
                if (tick) {
                    tickGenerator(false);
                }
            } else if (level == 2 || level == 3) {
                tickGenerator(false);
            } else if (level == 4) {
                tickGenerator(false);
                tickGenerator(false);
            }
        }
    }

    /**
     * ALIVE and REJOIN still have a bed, BROKEN_BED has lost it but has members left, and
     * ELIMINATED is out of the game.
     */
    public enum Role {
        ALIVE, BROKEN_BED, REJOIN, ELIMINATED
    }

}
