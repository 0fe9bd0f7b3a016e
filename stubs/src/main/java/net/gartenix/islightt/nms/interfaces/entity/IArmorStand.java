// Stand-in for the maker's core plug-in NightCore: an armor stand made by its NMS helper.
package net.gartenix.islightt.nms.interfaces.entity;

import org.bukkit.entity.ArmorStand;

public interface IArmorStand {

    ArmorStand getEntity();

    void killEntity();
}
