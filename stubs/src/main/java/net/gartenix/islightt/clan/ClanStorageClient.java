// Stand-in for the maker's core plug-in NightCore: clan lookups from clans.yml.
package net.gartenix.islightt.clan;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.gartenix.islightt.Core;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ClanStorageClient {

    private static final ClanStorageClient INSTANCE = new ClanStorageClient();

    public static ClanStorageClient getInstance() {
        return INSTANCE;
    }

    // clans.<tag>.gold (boolean) and clans.<tag>.members (names).
    public static void createDefaults(File file) {
        if (file.exists()) return;
        YamlConfiguration config = new YamlConfiguration();
        config.set("clans.NGT.gold", true);
        config.set("clans.NGT.members", Collections.emptyList());
        try {
            config.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Completes with the member's clan, null without one, or exceptionally when the file cannot be read.
    public CompletableFuture<Clan> getClanByMember(String playerName) {
        CompletableFuture<Clan> future = new CompletableFuture<>();
        try {
            File file = new File(Core.getInstance().getDataFolder(), "clans.yml");
            ConfigurationSection clans = YamlConfiguration.loadConfiguration(file).getConfigurationSection("clans");
            Clan found = null;
            for (String tag : clans == null ? Collections.<String>emptySet() : clans.getKeys(false)) {
                if (clans.getStringList(tag + ".members").contains(playerName)) {
                    found = new Clan();
                    found.data.put("tag", tag);
                    found.data.put("gold", clans.getBoolean(tag + ".gold"));
                    break;
                }
            }
            future.complete(found);
        } catch (RuntimeException e) {
            future.completeExceptionally(e);
        }
        return future;
    }

    public static class Clan {

        private final Map<String, Object> data = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T get(String key) {
            return (T) data.get(key);
        }

        public Object getOrDefault(String key, Object def) {
            return data.getOrDefault(key, def);
        }
    }
}
