// Stand-in for CraftBukkit v1_8_R3 CraftWorld: a world's blocks in memory, its NMS entities, their ticks and explosions.
// Blocks are saved in <folder>/blocks.txt (`x y z MATERIAL data` a line; every other block is AIR), the spawn in <folder>/level.txt.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.EntityEnderDragon;
import net.minecraft.server.v1_8_R3.EntityFireworks;
import net.minecraft.server.v1_8_R3.EntityHorse;
import net.minecraft.server.v1_8_R3.EntityItem;
import net.minecraft.server.v1_8_R3.EntityLightning;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityPig;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.EntitySnowball;
import net.minecraft.server.v1_8_R3.EntitySquid;
import net.minecraft.server.v1_8_R3.EntityTNTPrimed;
import net.minecraft.server.v1_8_R3.WorldServer;
import net.minecraft.server.v1_8_R3.WorldSettings;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Squid;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftWorld implements World {
    private static final Material[] MATERIALS = Material.values();
    private final CraftServer server;
    private final String name;
    private final File folder;
    private final WorldServer handle = new WorldServer(this);
    // packed position -> material ordinal << 4 | data
    private final Map<Long, Integer> blocks = new ConcurrentHashMap<Long, Integer>();
    private final Map<Long, CraftChunk> chunks = new ConcurrentHashMap<Long, CraftChunk>();
    private final Set<Long> loadedChunks = ConcurrentHashMap.newKeySet();
    private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();
    private double spawnX = 0.5, spawnY = 100, spawnZ = 0.5;

    public CraftWorld(CraftServer server, String name, File folder) {
        this.server = server;
        this.name = name;
        this.folder = folder;
    }

    // Reads <folder>/blocks.txt and <folder>/level.txt (`x y z` of the spawn) when they exist.
    public void load() {
        try {
            File level = new File(folder, "level.txt");
            if (level.isFile()) {
                String[] spawn = new String(Files.readAllBytes(level.toPath()), StandardCharsets.UTF_8).trim().split("\\s+");
                spawnX = Double.parseDouble(spawn[0]);
                spawnY = Double.parseDouble(spawn[1]);
                spawnZ = Double.parseDouble(spawn[2]);
            }
            File file = new File(folder, "blocks.txt");
            if (file.isFile()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] part = line.trim().split("\\s+");
                    if (part.length >= 4) {
                        setBlock(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]),
                                Material.valueOf(part[3]), part.length > 4 ? Integer.parseInt(part[4]) : 0);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load world " + name, e);
        }
        loadedChunks.add(chunkKey((int) Math.floor(spawnX) >> 4, (int) Math.floor(spawnZ) >> 4));
    }

    /**
     * Unlike CraftBukkit, which saves chunks and level data through the NMS world, this writes
     * only the two text files.
     */
    public void save() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<Long, Integer> block : new TreeMap<Long, Integer>(blocks).entrySet()) {
            long key = block.getKey();
            out.append((int) (key >> 38)).append(' ').append((int) (key << 26 >> 52)).append(' ').append((int) (key << 38 >> 38))
                    .append(' ').append(MATERIALS[block.getValue() >> 4].name()).append(' ').append(block.getValue() & 15).append('\n');
        }
        try {
            folder.mkdirs();
            Files.write(new File(folder, "blocks.txt").toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
            Files.write(new File(folder, "level.txt").toPath(), (spawnX + " " + spawnY + " " + spawnZ + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save world " + name, e);
        }
    }

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (y & 0xFFF) << 26) | (z & 0x3FFFFFF);
    }

    private static long chunkKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    // Blocks
    public Material getType(int x, int y, int z) {
        Integer block = blocks.get(key(x, y, z));
        return block == null ? Material.AIR : MATERIALS[block >> 4];
    }

    public Material getType(double x, double y, double z) {
        return getType((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean isSolid(double x, double y, double z) { return getType(x, y, z).isSolid(); }

    public byte getData(int x, int y, int z) {
        Integer block = blocks.get(key(x, y, z));
        return (byte) (block == null ? 0 : block & 15);
    }

    public void setBlock(int x, int y, int z, Material type, int data) {
        if (type == Material.AIR) {
            blocks.remove(key(x, y, z));
        } else {
            blocks.put(key(x, y, z), type.ordinal() << 4 | (data & 15));
            loadedChunks.add(chunkKey(x >> 4, z >> 4));
        }
    }

    public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    public Block getBlockAt(Location location) { return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()); }

    /**
     * Returns a chunk view without loading it or adding it to the loaded set, whereas
     * CraftBukkit's getChunkAt loads or generates the chunk.
     */
    public Chunk getChunkAt(int x, int z) { return chunks.computeIfAbsent(chunkKey(x, z), k -> new CraftChunk(this, x, z)); }
    public Chunk getChunkAt(Location location) { return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4); }

    public boolean isChunkLoaded(int x, int z) { return loadedChunks.contains(chunkKey(x, z)); }
    /**
     * Only marks the chunk as loaded; nothing is read or generated, unlike CraftBukkit.
     */
    public void loadChunk(int x, int z) { loadedChunks.add(chunkKey(x, z)); }

    // The chunks holding blocks, the spawn chunk and those loaded on request.
    public Chunk[] getLoadedChunks() {
        List<Chunk> loaded = new ArrayList<Chunk>();
        for (long key : loadedChunks) loaded.add(getChunkAt((int) (key >> 32), (int) key));
        return loaded.toArray(new Chunk[0]);
    }

    // World
    public String getName() { return name; }
    public File getWorldFolder() { return folder; }
    public WorldServer getHandle() { return handle; }
    public Location getSpawnLocation() { return new Location(this, spawnX, spawnY, spawnZ); }

    // Entities
    public List<Entity> getEntityHandles() { return entities; }

    // Every live entity ticks (a rider follows its mount), the dead are dropped, then players pick up items.
    public void tick() {
        for (Entity entity : entities) {
            if (entity.dead) continue;
            try {
                entity.t_();
            } catch (Throwable e) {
                server.printError("Exception ticking entity " + entity.getClass().getSimpleName() + " #" + entity.getId(), e);
            }
            Entity rider = entity.passenger;
            if (rider != null) rider.setPosition(entity.locX, entity.locY + entity.length * 0.75, entity.locZ);
        }
        for (Entity entity : entities) {
            if (entity.dead) {
                if (entity.passenger != null) entity.passenger.mount(null);
                if (entity.vehicle != null) entity.mount(null);
                entities.remove(entity);
            }
        }
        for (Entity item : entities) {
            if (!(item instanceof EntityItem) || item.dead || ((EntityItem) item).pickupDelay > 0) continue;
            for (Entity player : entities) {
                if (player instanceof EntityPlayer && ((EntityPlayer) player).isAlive() && !item.dead
                        && ((EntityPlayer) player).playerInteractManager.getGameMode() != WorldSettings.EnumGamemode.SPECTATOR
                        && player.distanceSquared(item.locX, item.locY, item.locZ) <= 2.25) {
                    pickup((EntityPlayer) player, (EntityItem) item);
                }
            }
        }
    }

    // As much of the stack as fits goes to the inventory, unless PlayerPickupItemEvent is cancelled.
    private void pickup(EntityPlayer handle, EntityItem item) {
        Player player = handle.getBukkitEntity();
        PlayerInventory inventory = player.getInventory();
        ItemStack stack = item.getItemStack();
        int room = 0;
        for (ItemStack slot : inventory.getContents()) {
            room += slot == null || slot.getType() == Material.AIR ? stack.getMaxStackSize()
                    : slot.isSimilar(stack) ? Math.max(0, slot.getMaxStackSize() - slot.getAmount()) : 0;
        }
        int taken = Math.min(room, stack.getAmount());
        if (taken == 0) return;
        PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, (Item) item.getBukkitEntity(), stack.getAmount() - taken);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        ItemStack given = stack.clone();
        given.setAmount(taken);
        inventory.addItem(given);
        if (taken == stack.getAmount()) {
            item.die();
        } else {
            stack.setAmount(stack.getAmount() - taken);
        }
    }

    private <T extends org.bukkit.entity.Entity> List<T> bukkitEntities(Class<T> type) {
        List<T> list = new ArrayList<T>();
        for (Entity entity : entities) {
            if (!entity.dead && type.isInstance(entity.getBukkitEntity())) list.add(type.cast(entity.getBukkitEntity()));
        }
        return list;
    }

    public List<Player> getPlayers() { return bukkitEntities(Player.class); }
    public List<org.bukkit.entity.Entity> getEntities() { return bukkitEntities(org.bukkit.entity.Entity.class); }

    // The entities whose position lies in the box of half-sizes (x, y, z) around LOCATION.
    public Collection<org.bukkit.entity.Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<org.bukkit.entity.Entity> list = new ArrayList<org.bukkit.entity.Entity>();
        for (Entity entity : entities) {
            if (!entity.dead && Math.abs(entity.locX - location.getX()) <= x && Math.abs(entity.locY - location.getY()) <= y
                    && Math.abs(entity.locZ - location.getZ()) <= z) {
                list.add(entity.getBukkitEntity());
            }
        }
        return list;
    }

    public Item dropItem(Location location, ItemStack item) {
        EntityItem entity = new EntityItem(handle, location.getX(), location.getY(), location.getZ(), item.clone());
        entity.pickupDelay = 10;
        handle.addEntity(entity);
        return (Item) entity.getBukkitEntity();
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location.clone().add(handle.random.nextFloat() * 0.7 - 0.35, handle.random.nextFloat() * 0.7 - 0.35,
                handle.random.nextFloat() * 0.7 - 0.35), item);
    }

    /**
     * This spawns only these eight entity kinds; CraftBukkit spawns far more and throws
     * IllegalArgumentException only for the rest.
     */
    public <T extends org.bukkit.entity.Entity> T spawn(Location location, Class<T> clazz) {
        Entity entity;
        if (TNTPrimed.class.isAssignableFrom(clazz)) {
            entity = new EntityTNTPrimed(handle);
        } else if (Snowball.class.isAssignableFrom(clazz)) {
            entity = new EntitySnowball(handle);
        } else if (ArmorStand.class.isAssignableFrom(clazz)) {
            entity = new EntityArmorStand(handle);
        } else if (EnderDragon.class.isAssignableFrom(clazz)) {
            entity = new EntityEnderDragon(handle);
        } else if (Pig.class.isAssignableFrom(clazz)) {
            entity = new EntityPig(handle);
        } else if (Squid.class.isAssignableFrom(clazz)) {
            entity = new EntitySquid(handle);
        } else if (Horse.class.isAssignableFrom(clazz)) {
            entity = new EntityHorse(handle);
        } else if (Firework.class.isAssignableFrom(clazz)) {
            entity = new EntityFireworks(handle);
        } else {
            throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        }
        entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        handle.addEntity(entity);
        return clazz.cast(entity.getBukkitEntity());
    }

    public org.bukkit.entity.Entity spawnEntity(Location location, EntityType type) {
        if (type.getEntityClass() == null) throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        return spawn(location, type.getEntityClass());
    }

    public LightningStrike strikeLightning(Location location) { return strike(location, false); }
    public LightningStrike strikeLightningEffect(Location location) { return strike(location, true); }

    private LightningStrike strike(Location location, boolean effect) {
        EntityLightning lightning = new EntityLightning(handle, location.getX(), location.getY(), location.getZ(), effect);
        handle.addEntity(lightning);
        return (LightningStrike) lightning.getBukkitEntity();
    }

    // An explosion of POWER: living entities within 2 x POWER take up to 7 x 2 x POWER + 1 damage (less with the
    // distance) and everything there is pushed away; then, when breaking blocks, the non-air blocks within POWER
    // except bedrock and obsidian go through EntityExplodeEvent and, unless it is cancelled, those left in its list
    // become air.
    public void explode(Entity source, double x, double y, double z, float power, boolean breakBlocks) {
        // Vanilla scales impact by how exposed the entity is to the blast, but here it comes only
        // from distance, so blocks give no cover.
        double reach = power * 2;
        for (Entity entity : entities) {
            double distance = Math.sqrt(entity.distanceSquared(x, y, z));
            if (entity.dead || entity == source || entity instanceof EntityArmorStand || distance > reach) continue;
            double impact = 1 - distance / reach;
            if (distance > 0) {
                entity.motX += (entity.locX - x) / distance * impact;
                entity.motY += (entity.locY - y) / distance * impact;
                entity.motZ += (entity.locZ - z) / distance * impact;
            }
            if (entity instanceof EntityLiving) {
                ((CraftLivingEntity) entity.getBukkitEntity()).damage((int) ((impact * impact + impact) / 2 * 7 * reach + 1),
                        source.getBukkitEntity(), EntityDamageEvent.DamageCause.ENTITY_EXPLOSION);
            }
        }
        if (!breakBlocks) return;
        List<Block> list = new ArrayList<Block>();
        int r = (int) Math.ceil(power);
        for (int bx = (int) Math.floor(x) - r; bx <= (int) Math.floor(x) + r; bx++) {
            for (int by = (int) Math.floor(y) - r; by <= (int) Math.floor(y) + r; by++) {
                for (int bz = (int) Math.floor(z) - r; bz <= (int) Math.floor(z) + r; bz++) {
                    Material type = getType(bx, by, bz);
                    double dx = bx + 0.5 - x, dy = by + 0.5 - y, dz = bz + 0.5 - z;
                    // Vanilla picks blocks by casting rays weakened by blast resistance; this test
                    // only checks the sphere, so a wall does not shield what lies behind it.
                    if (type != Material.AIR && type != Material.BEDROCK && type != Material.OBSIDIAN && dx * dx + dy * dy + dz * dz <= power * power) {
                        list.add(getBlockAt(bx, by, bz));
                    }
                }
            }
        }
        // The yield 1/power matches what vanilla passes, but no block drops are made from it here.
        EntityExplodeEvent event = new EntityExplodeEvent(source.getBukkitEntity(), new Location(this, x, y, z), list, 1F / power);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Block block : list) block.setType(Material.AIR);
        }
    }

    // Effects and sounds at a location reach the clients within range, which print them.
    private void show(Location location, double range, String kind, String text) {
        for (Player player : getPlayers()) {
            if (player.getLocation().distanceSquared(location) <= range * range) {
                ((CraftPlayer) player).sendRaw(kind, text);
            }
        }
    }

    /**
     * The data argument is ignored here, unlike CraftBukkit, which uses it for effects such as
     * smoke direction or block particles.
     */
    public void playEffect(Location location, Effect effect, int data) {
        show(location, 64, "effect", effect.name());
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show(location, Math.max(16, 16 * volume), "sound", sound.name());
    }

    private final Spigot spigot = new Spigot() {
        public void playEffect(Location location, Effect effect) {
            show(location, 64, "effect", effect.name());
        }
    };

    public Spigot spigot() { return spigot; }

    public boolean equals(Object o) { return o == this; }
}
