// Stand-in for the maker's core plug-in NightCore: player profiles (tables of values) kept in profiles.yml.
package net.gartenix.islightt.player;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.gartenix.islightt.Core;
import net.gartenix.islightt.database.data.DataContainer;
import net.gartenix.islightt.database.data.interfaces.AbstractContainer;
import net.gartenix.islightt.game.Game;
import net.gartenix.islightt.player.hotbar.Hotbar;
import net.gartenix.islightt.reflection.Accessors;
import net.gartenix.islightt.utils.StringUtils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Profile {

    private static final Map<String, Profile> PROFILES = new ConcurrentHashMap<>();
    private static File file;
    private static YamlConfiguration store;

    private final String name;
    private final Map<String, Map<String, DataContainer>> tables = new ConcurrentHashMap<>();
    private final Map<String, AbstractContainer> containers = new ConcurrentHashMap<>();
    private Game<?> game;
    private Hotbar hotbar;

    private Profile(String name) {
        this.name = name;
        table("NightCoreBedWars").put("coins", new DataContainer(0.0));
        table("NightCoreBedWars").put("selected", new DataContainer("{}"));
        table("NightCoreBedWars").put("month", new DataContainer(""));
        table("NightCoreProfile").put("cash", new DataContainer(0L));
        table("NightCoreProfile").put("clan", new DataContainer(""));
    }

    public static synchronized void setup(File profiles) {
        PROFILES.clear();
        file = profiles;
        store = YamlConfiguration.loadConfiguration(profiles);
    }

    // Creates the profile of a joining player from its saved tables.
    public static synchronized Profile load(String name) {
        Profile profile = new Profile(name);
        ConfigurationSection section = store.getConfigurationSection(name);
        if (section != null) {
            for (String table : section.getKeys(false)) {
                ConfigurationSection values = section.getConfigurationSection(table);
                for (String key : values.getKeys(false)) {
                    profile.table(table).put(key, new DataContainer(values.get(key)));
                }
            }
        }
        PROFILES.put(name, profile);
        return profile;
    }

    public static synchronized void unload(String name) {
        Profile profile = PROFILES.remove(name);
        if (profile == null) return;
        profile.save();
        profile.containers.values().forEach(AbstractContainer::gc);
    }

    public static void saveAll() {
        PROFILES.values().forEach(Profile::save);
    }

    public static Profile getProfile(String playerName) {
        return playerName == null ? null : PROFILES.get(playerName);
    }

    public static Collection<Profile> listProfiles() {
        return PROFILES.values();
    }

    public void save() {
        synchronized (Profile.class) {
            for (Map.Entry<String, Map<String, DataContainer>> table : tables.entrySet()) {
                for (Map.Entry<String, DataContainer> value : table.getValue().entrySet()) {
                    store.set(name + "." + table.getKey() + "." + value.getKey(), value.getValue().get());
                }
            }
            try {
                store.save(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private Map<String, DataContainer> table(String table) {
        return tables.computeIfAbsent(table, t -> new ConcurrentHashMap<>());
    }

    public Player getPlayer() {
        return Bukkit.getPlayerExact(name);
    }

    public Game<?> getGame() {
        return game;
    }

    public <T extends Game<?>> T getGame(Class<T> type) {
        Game<?> current = game;
        return type.isInstance(current) ? type.cast(current) : null;
    }

    public void setGame(Game<?> game) {
        this.game = game;
    }

    public boolean playingGame() {
        return game != null;
    }

    public void setHotbar(Hotbar hotbar) {
        this.hotbar = hotbar;
    }

    // Resets the player and applies the hotbar; outside a game the player goes to the lobby.
    public void refresh() {
        Player player = getPlayer();
        if (player == null) return;
        player.setHealth(player.getMaxHealth());
        player.setFoodLevel(20);
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
        player.setFireTicks(0);
        player.setAllowFlight(false);
        player.setFlying(false);
        player.getInventory().clear();
        player.getInventory().setArmorContents(new ItemStack[4]);
        if (hotbar != null) hotbar.apply(player);
        player.updateInventory();
        if (game == null) player.teleport(Core.getLobby());
    }

    public DataContainer getDataContainer(String table, String key) {
        // A key never written reads as 0.
        return table(table).computeIfAbsent(key, k -> new DataContainer(0L));
    }

    public Map<String, Map<String, DataContainer>> getTableMap() {
        return tables;
    }

    public <T extends AbstractContainer> T getAbstractContainer(String table, String key, Class<T> type) {
        AbstractContainer container = containers.computeIfAbsent(table + "." + key,
                k -> Accessors.getConstructor(type, DataContainer.class).newInstance(getDataContainer(table, key)));
        return type.cast(container);
    }

    public long getStats(String table, String... keys) {
        long sum = 0;
        for (String key : keys) {
            DataContainer container = table(table).get(key);
            if (container != null) sum += container.getAsLong();
        }
        return sum;
    }

    public String getFormatedStats(String table, String... keys) {
        return StringUtils.formatNumber(getStats(table, keys));
    }

    public void addStats(String table, long amount, String... keys) {
        for (String key : keys) {
            DataContainer container = getDataContainer(table, key);
            container.set(container.getAsLong() + amount);
        }
    }

    public double getCoins(String table) {
        return getDataContainer(table, "coins").getAsDouble();
    }

    public void addCoins(String table, double amount) {
        DataContainer container = getDataContainer(table, "coins");
        container.set(container.getAsDouble() + amount);
    }

    public void removeCoins(String table, double amount) {
        addCoins(table, -amount);
    }
}
