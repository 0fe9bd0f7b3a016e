/*
 * Defines a trap built with the diamond currency whose onEnter runs the base Trap handling first
 * and then gives the entering player Blindness and Slowness.
 */
package com.gartenix.islightt.bedwars.game.improvements.traps;

import com.gartenix.islightt.bedwars.game.enums.BedWarsCurrency;
import com.gartenix.islightt.bedwars.game.improvements.Trap;
import com.gartenix.islightt.bedwars.game.team.BedWarsTeam;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ItsaTrap extends Trap {

    public ItsaTrap() {
        super("TRIPWIRE_HOOK : 1 : nome>{color}É uma armadilha! : desc>&7Inflige Cegueira e Lentidão\n&7por 8 segundos.", BedWarsCurrency.DIAMOND);
    }

    @Override
    public void onEnter(BedWarsTeam owner, Player player) {
        super.onEnter(owner, player);
        // 160 ticks is 8 seconds at 20 ticks per second; amplifier 1 on Slowness gives level II,
        // while amplifier 0 on Blindness gives level I.
        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 160, 0));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 160, 1));
    }
}
