/*
 * Defines a trap built with the diamond currency whose onEnter runs the base Trap handling first,
 * then gives the entering player Mining Fatigue.
 */
package com.gartenix.islightt.bedwars.game.improvements.traps;

import com.gartenix.islightt.bedwars.game.enums.BedWarsCurrency;
import com.gartenix.islightt.bedwars.game.improvements.Trap;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MinerFatigueTrap extends Trap {

    public MinerFatigueTrap() {
        super("IRON_PICKAXE : 1 : esconder>tudo : nome>{color}Armadilha de Cansaço! : desc>&7Inflige Fadiga I por 10\n&7segundos.", BedWarsCurrency.DIAMOND);
    }

    @Override
    public void onEnter(BedWarsTeam owner, Player player) {
        super.onEnter(owner, player);
        // 200 ticks is 10 seconds at 20 ticks per second, and amplifier 0 is level I.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 200, 0));
    }
}
