// Stand-in for Bukkit 1.8.8 org.bukkit.event.entity.EntityExplodeEvent.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityExplodeEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
    private boolean cancel;

    /**
     * No setter here, so this is always false; Bukkit's event has setCancelled.
     */
    public boolean isCancelled() { return cancel; }
    private final Location location;
    private final List<Block> blocks;

    /**
     * yield is dropped here; Bukkit keeps it for getYield().
     */
    public EntityExplodeEvent(Entity what, Location location, List<Block> blocks, float yield) {
        super(what);
        this.location = location;
        this.blocks = blocks;
    }

    public List<Block> blockList() { return blocks; }
    public Location getLocation() { return location; }
}
