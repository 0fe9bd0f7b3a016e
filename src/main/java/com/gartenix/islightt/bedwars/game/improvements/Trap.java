/*
 * A trap holds an icon text and the currency of its price; onEnter marks the intruder on the
 * owning team, removes the trap and alerts each team member with a title, a message and a sound.
 */
package com.gartenix.islightt.bedwars.game.improvements;

import com.gartenix.islightt.bedwars.game.BedWars;
import com.gartenix.islightt.bedwars.game.enums.BedWarsCurrency;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;

import net.gartenix.islightt.nms.NMS;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * A team trap bought in the upgrade shop; the first trap in the team queue fires when an enemy
 * enters the team border, and is used up.
 */
public class Trap {

    private final String icon;
    private final BedWarsCurrency currency;

    public Trap(String icon, BedWarsCurrency currency) {
        this.icon = icon;
        this.currency = currency;
    }

    public String getIcon() {
        return icon;
    }

    public BedWarsCurrency getCurrency() {
        return currency;
    }

    /**
     * The price is 1 in any currency.
     */
    public int getPrice() {
        return 1;
    }

    public void onEnter(BedWarsTeam owner, Player intruder) {
        // The trap is removed before the alerts go out, so it fires only once.
        owner.setLastTrapped(intruder);
        owner.removeTrap(this);
        // The name is the icon text after "nome>" up to the first " : ", with the {color}
        // placeholder removed: "…nome>Alarme : …" gives "§aAlarme".
        String name = "§a" + icon.substring(icon.indexOf("nome>") + 5).split(" : ")[0].replace("{color}", "");
        String who = ((BedWars) owner.getGame()).getPlayerName(intruder);
        for (Player player : owner.listPlayers()) {
            NMS.sendTitle(player, "§c§lARMADILHA ATIVADA!", name, 10, 40, 10);
            player.sendMessage("§c§lARMADILHA! " + who + " §fativou a armadilha " + name + "§f!");
            player.playSound(player.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
        }
    }
}
