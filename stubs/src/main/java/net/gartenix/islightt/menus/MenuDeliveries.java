// Stand-in for the maker's core plug-in NightCore: the deliveries (rewards) menu, informative only.
package net.gartenix.islightt.menus;

import net.gartenix.islightt.libraries.menu.PlayerMenu;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.BukkitUtils;

public class MenuDeliveries extends PlayerMenu {

    public MenuDeliveries(Profile profile) {
        super(profile.getPlayer(), "Entregas", 3);
        setItem(13, BukkitUtils.deserializeItemStack("STORAGE_MINECART : 1 : nome>&aEntregas : desc>&7Nenhuma entrega disponível\n&7no momento."));
        setItem(22, BukkitUtils.deserializeItemStack("PAPER : 1 : nome>&eInformações : desc>&7Novas entregas chegam\n&7todos os dias."));
        open();
    }
}
