/*
 * Win animation whose only work, once the superclass has taken the player, is asking the NMS layer
 * for a mountable ender dragon for that player.
 */
package com.gartenix.islightt.bedwars.cosmetics.object.winanimations;

import com.gartenix.islightt.bedwars.cosmetics.object.AbstractExecutor;
import com.gartenix.islightt.bedwars.nms.NMS;

import org.bukkit.entity.Player;

public class EnderDragonExecutor extends AbstractExecutor {

    public EnderDragonExecutor(Player player) {
        super(player);

        NMS.createMountableEnderDragon(player);
    }
}
