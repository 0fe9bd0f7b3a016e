// Stand-in for the maker's core plug-in NightCore: item and location text forms.
package net.gartenix.islightt.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BukkitUtils {

    // "MATERIAL[:data] : amount[ : nome>TEXT][ : desc>L1\nL2][ : esconder>tudo]", "&" codes as colours.
    public static ItemStack deserializeItemStack(String text) {
        String[] parts = text.split(" : ");
        String[] type = parts[0].trim().split(":");
        int amount = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 1;
        ItemStack item = new ItemStack(Material.valueOf(type[0].toUpperCase()), amount, type.length > 1 ? Short.parseShort(type[1]) : 0);
        ItemMeta meta = item.getItemMeta();
        for (int i = 2; i < parts.length; i++) {
            String option = parts[i];
            String value = StringUtils.formatColors(option.substring(option.indexOf('>') + 1));
            if (option.startsWith("nome>")) {
                meta.setDisplayName(value);
            } else if (option.startsWith("desc>")) {
                List<String> lore = new ArrayList<>();
                for (String line : value.split("\n")) lore.add(line);
                meta.setLore(lore);
            } else if (option.equals("esconder>tudo")) {
                meta.addItemFlags(ItemFlag.values());
            }
        }
        item.setItemMeta(meta);
        return item;
    }

    public static String serializeLocation(Location location) {
        return location.getWorld().getName() + ";" + location.getX() + ";" + location.getY() + ";" + location.getZ()
                + ";" + location.getYaw() + ";" + location.getPitch();
    }

    // "world;x;y;z[;yaw;pitch]", spaces after ";" allowed.
    public static Location deserializeLocation(String text) {
        String[] parts = text.split(";");
        Location location = new Location(Bukkit.getWorld(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                Double.parseDouble(parts[2].trim()), Double.parseDouble(parts[3].trim()));
        if (parts.length > 5) {
            location.setYaw(Float.parseFloat(parts[4].trim()));
            location.setPitch(Float.parseFloat(parts[5].trim()));
        }
        return location;
    }

    // A hidden enchantment, so the item only glows.
    public static void putGlowEnchantment(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.addEnchant(Enchantment.DURABILITY, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
    }
}
