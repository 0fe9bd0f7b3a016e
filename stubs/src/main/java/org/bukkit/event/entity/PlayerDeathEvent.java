// Stand-in for Bukkit 1.8.8 org.bukkit.event.entity.PlayerDeathEvent (shares EntityDeathEvent's handler list).
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
    private String deathMessage;
    private boolean keepInventory;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
        super(player, drops, droppedExp);
        this.deathMessage = deathMessage;
    }

    @Override
    public Player getEntity() { return (Player) entity; }
    public void setDeathMessage(String deathMessage) { this.deathMessage = deathMessage; }
    public String getDeathMessage() { return deathMessage; }
    /**
     * Always false here, since nothing sets it; Bukkit's event has setKeepInventory.
     */
    public boolean getKeepInventory() { return keepInventory; }
}
