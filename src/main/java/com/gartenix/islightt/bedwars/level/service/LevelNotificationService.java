/*
 * Tells one player about a level-up with a chat message, a title and a sound, all built around the
 * level tag the given LevelFormatter makes for the new level.
 */
package com.gartenix.islightt.bedwars.level.service;

import com.gartenix.islightt.bedwars.level.formatter.LevelFormatter;

import net.gartenix.islightt.nms.NMS;
import net.gartenix.islightt.utils.enums.EnumSound;

import org.bukkit.entity.Player;

public class LevelNotificationService {

    private final LevelFormatter formatter;

    public LevelNotificationService(LevelFormatter formatter) {
        this.formatter = formatter;
    }

    public void notifyLevelUp(Player player, long newLevel) {
        // The tag is built once and used in both the chat text and the title's subtitle.
        String tag = formatter.formatLevelTag(newLevel);
        player.sendMessage(" \n§b§lSUBIU DE NÍVEL!\n§7Você alcançou o nível " + tag + "§7.\n ");
        NMS.sendTitle(player, "§b§lSUBIU DE NÍVEL!", tag, 10, 40, 10);
        EnumSound.LEVEL_UP.play(player, 1.0F, 1.0F);
    }
}
