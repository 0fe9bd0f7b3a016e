/*
 * Abstract base for kill-effect cosmetics; each subclass plays its effect in execute, which
 * BedWars.kill calls with the killer and the victim's death location. setupEffects first fills the
 * config from the bundled defaults and only then builds each known effect from its section, so a
 * section missing from the server's file still gets the bundled values. getSelected finds the
 * effect a profile has chosen in its SelectedContainer.
 */
package com.gartenix.islightt.bedwars.cosmetics.types;

import com.gartenix.islightt.bedwars.Main;
import com.gartenix.islightt.bedwars.container.SelectedContainer;
import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;
import com.gartenix.islightt.bedwars.cosmetics.types.killeffects.ExplosionGold;
import com.gartenix.islightt.bedwars.cosmetics.types.killeffects.SnowBomb;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.plugin.config.NConfig;
import net.gartenix.islightt.utils.enums.EnumRarity;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Base for kill effects, played at the victim's location for the killer's selection. Read from the
 * killeffects config, whose missing sections are copied from the bundled killeffects.yml.
 */
public abstract class KillEffect extends Cosmetic {

    /**
     * Read when the class is first initialised, so touching any static KillEffect member loads the
     * cosmetics/killeffects config.
     */
    private static final NConfig CONFIG = Main.getInstance().getConfig("cosmetics", "killeffects");

    private final String name, icon;

    /**
     * Unlike the section-based cosmetics, rarity and cash come in as arguments; cash arrives as an
     * int and is stored in the inherited cash field.
     */
    public KillEffect(long id, EnumRarity rarity, double coins, int cash, String permission, String name, String icon) {
        super(id, CosmeticType.KILL_EFFECT, coins, permission);
        this.rarity = rarity;
        this.cash = cash;
        this.name = name;
        this.icon = icon;
    }

    public abstract void execute(Player viewer, Location loc);

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ItemStack getIcon(Profile profile) {
        return buildIcon(profile, "§7Efeito exibido ao abater\n§7um jogador.", name, icon);
    }

    public static KillEffect getSelected(Profile profile) {
        return profile.getAbstractContainer("NightCoreBedWars", "selected", SelectedContainer.class).getSelected(CosmeticType.KILL_EFFECT, KillEffect.class);
    }

    public static void setupEffects() {
        FileConfiguration bundled = YamlConfiguration.loadConfiguration(new InputStreamReader(Main.getInstance().getResource("killeffects.yml"), StandardCharsets.UTF_8));
        // Only top-level keys the server config lacks are copied, so effects already in it keep
        // their edited values. A copied effect is written one direct child at a time, with nested
        // sections taken whole through bundled.get.
        for (String key : bundled.getKeys(false)) {
            if (CONFIG.contains(key)) continue;
            for (String dataKey : bundled.getConfigurationSection(key).getKeys(false))
                CONFIG.set(key + "." + dataKey, bundled.get(key + "." + dataKey));
        }

        // explosao de ouro
        new ExplosionGold(CONFIG.getSection("explosiongold"));

        // bomba de neve
        new SnowBomb(CONFIG.getSection("snowbomb"));
    }
}
