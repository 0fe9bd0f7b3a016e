// Stand-in for the maker's core plug-in NightCore: titles, tab header/footer and armor stands.
package net.gartenix.islightt.nms;

import net.gartenix.islightt.nms.interfaces.entity.IArmorStand;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class NMS {

    public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        ((CraftPlayer) player).sendRaw("title", title + " | " + subtitle);
    }

    public static void sendTabHeaderFooter(Player player, String header, String footer) {
        ((CraftPlayer) player).sendRaw("tab", header + " | " + footer);
    }

    // line: the hologram line owning the stand; the plug-in passes null and this stand-in keeps no lines.
    public static IArmorStand createArmorStand(Location location, String name, Object line) {
        ArmorStand stand = location.getWorld().spawn(location, ArmorStand.class);
        stand.setCustomName(name);
        stand.setCustomNameVisible(!name.isEmpty());
        return new IArmorStand() {
            @Override
            public ArmorStand getEntity() {
                return stand;
            }

            @Override
            public void killEntity() {
                stand.remove();
            }
        };
    }
}
