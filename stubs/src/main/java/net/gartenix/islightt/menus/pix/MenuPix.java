// Stand-in for the maker's core plug-in NightCore: the PIX (payment) menu, informative only.
package net.gartenix.islightt.menus.pix;

import net.gartenix.islightt.libraries.menu.PlayerMenu;
import net.gartenix.islightt.player.Profile;
import net.gartenix.islightt.utils.BukkitUtils;

public class MenuPix extends PlayerMenu {

    public MenuPix(Profile profile) {
        super(profile.getPlayer(), "PIX", 3);
        setItem(11, BukkitUtils.deserializeItemStack("EMERALD : 1 : nome>&aComprar Cash : desc>&7Compre cash pelo PIX\n&7no site da rede."));
        setItem(15, BukkitUtils.deserializeItemStack("PAPER : 1 : nome>&eSeu Cash : desc>&7Cash: &f" + profile.getFormatedStats("NightCoreProfile", "cash")));
        open();
    }
}
