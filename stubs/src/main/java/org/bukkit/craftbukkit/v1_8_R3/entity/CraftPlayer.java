// Stand-in for CraftBukkit v1_8_R3 CraftPlayer: the stand-in client, printing what the player sees.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.scoreboard.Scoreboard;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.WorldSettings;

public class CraftPlayer extends CraftHumanEntity implements Player {
    private final Set<UUID> hidden = new HashSet<UUID>();
    private String displayName;
    private boolean sneaking;
    private boolean allowFlight;
    private boolean flying;
    private int foodLevel = 20;
    private Scoreboard scoreboard;

    public CraftPlayer(CraftServer server, EntityPlayer entity) {
        super(server, entity);
        displayName = entity.getName();
        scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    @Override
    public EntityPlayer getHandle() { return (EntityPlayer) super.getHandle(); }

    public EntityType getType() { return EntityType.PLAYER; }

    @Override
    public String getName() { return getHandle().getName(); }

    @Override
    public void sendMessage(String message) { server.print("[" + getName() + "] " + message); }

    // What the client shows outside the chat: title, tab, actionbar, packet… as "[Name kind] text".
    public void sendRaw(String kind, String text) { server.print("[" + getName() + " " + kind + "] " + text); }

    public boolean isOnline() { return server.getPlayerExact(getName()) == this; }

    @Override
    public boolean isOp() { return server.isOp(getName()); }

    @Override
    public boolean hasPermission(String name) { return isOp() || server.hasPermission(getName(), name); }

    public String getDisplayName() { return displayName; }

    // The client's compass turns to the new spawn position it is sent.
    public void setCompassTarget(Location loc) {
        sendRaw("compass", loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
    }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }
    /**
     * Only the sound's name is shown, and location, volume and pitch are ignored; CraftBukkit
     * sends them all to the client in a sound packet.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sendRaw("sound", sound.name()); }
    public void updateInventory() { sendRaw("update", "inventory"); }

    public void setFoodLevel(int value) { foodLevel = value; }
    public GameMode getGameMode() { return GameMode.valueOf(getHandle().playerInteractManager.getGameMode().name()); }

    public void setGameMode(GameMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("Mode cannot be null");
        }
        getHandle().playerInteractManager.setGameMode(WorldSettings.EnumGamemode.valueOf(mode.name()));
    }

    public void setAllowFlight(boolean flight) {
        if (!flight) {
            flying = false;
        }
        allowFlight = flight;
    }

    public boolean isFlying() { return flying; }

    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    public void hidePlayer(Player player) {
        if (player != this && hidden.add(player.getUniqueId())) {
            sendRaw("hide", player.getName());
        }
    }

    public void showPlayer(Player player) {
        if (hidden.remove(player.getUniqueId())) {
            sendRaw("show", player.getName());
        }
    }

    public Scoreboard getScoreboard() { return scoreboard; }

    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) {
            throw new IllegalArgumentException("Scoreboard cannot be null");
        }
        this.scoreboard = scoreboard;
    }

    // PlayerTeleportEvent first, foreign menus close, PlayerChangedWorldEvent after a world change.
    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        // The event is raised before the dead and passenger checks, and its cancellation and any
        // new destination are ignored; CraftBukkit checks first, returns false when the event is
        // cancelled and moves to the event's destination.
        server.getPluginManager().callEvent(new PlayerTeleportEvent(this, getLocation(), location.clone(), cause));
        if (getOpenInventory().getTopInventory().getType() != org.bukkit.event.inventory.InventoryType.CRAFTING) {
            closeInventory();
        }
        World from = getWorld();
        boolean moved = super.teleport(location, cause);
        if (moved && from != getWorld()) {
            server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return moved;
    }
}
