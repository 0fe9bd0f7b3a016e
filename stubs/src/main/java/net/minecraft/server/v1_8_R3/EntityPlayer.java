// Stand-in for NMS v1_8_R3 EntityPlayer: a connected player; its death drops, tells everybody and respawns at once.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class EntityPlayer extends EntityHuman {
    public final PlayerInteractManager playerInteractManager = new PlayerInteractManager();

    public EntityPlayer(WorldServer world, String name, UUID uuid) {
        super(world, name, uuid);
    }

    public CraftPlayer getBukkitEntity() {
        if (bukkitEntity == null) bukkitEntity = new CraftPlayer((CraftServer) Bukkit.getServer(), this);
        return (CraftPlayer) bukkitEntity;
    }

    // The client moves by the velocity the server gave it (as long as it has one): it flies with gravity (none
    // while flying) and drag until it rests on a block, each step a PlayerMoveEvent; a fall of over 3 blocks hurts.
    public void t_() {
        super.t_();
        if (dead || vehicle != null || (motX == 0 && motY == 0 && motZ == 0)) return;
        CraftPlayer player = getBukkitEntity();
        Location from = player.getLocation();
        float fell = move(motX, motY, motZ);
        double friction = onGround ? 0.546D : 0.91D;
        motX = Math.abs(motX * friction) < 0.005 ? 0 : motX * friction;
        motZ = Math.abs(motZ * friction) < 0.005 ? 0 : motZ * friction;
        motY = onGround ? 0 : player.isFlying() ? motY * 0.91D : (motY - 0.08D) * 0.98D;
        Location to = player.getLocation();
        if (to.getX() != from.getX() || to.getY() != from.getY() || to.getZ() != from.getZ()) {
            Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(player, from, to));
        }
        if (fell > 3) player.damage(Math.ceil(fell - 3), null, EntityDamageEvent.DamageCause.FALL);
    }

    // PlayerDeathEvent (inventory and armour as drops), the death message to every online player, then
    // PlayerRespawnEvent and a respawn with full health at its location (default: this world's spawn).
    public void die(DamageSource source) {
        // The server leaves the player dead until the client asks to respawn; this stub respawns
        // it at once.
        CraftPlayer player = getBukkitEntity();
        PlayerInventory inventory = player.getInventory();
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack[] items : new ItemStack[][] {inventory.getContents(), inventory.getArmorContents()}) {
            for (ItemStack item : items) {
                if (item != null && item.getType() != org.bukkit.Material.AIR) drops.add(item);
            }
        }
        Entity by = source.getEntity();
        String message = getName() + (by == null ? " died" : " was slain by " + by.getBukkitEntity().getName());
        PlayerDeathEvent event = new PlayerDeathEvent(player, drops, 0, message);
        Bukkit.getPluginManager().callEvent(event);
        Location at = player.getLocation();
        if (!event.getKeepInventory()) {
            inventory.clear();
            inventory.setArmorContents(null);
            for (ItemStack item : event.getDrops()) world.getWorld().dropItemNaturally(at, item);
        }
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
            for (Player online : Bukkit.getOnlinePlayers()) online.sendMessage(event.getDeathMessage());
        }
        // The bed flag is always false here; the server passes true when the respawn point is a
        // bed.
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, world.getWorld().getSpawnLocation(), false);
        Bukkit.getPluginManager().callEvent(respawn);
        health = maxHealth;
        fireTicks = noDamageTicks = 0;
        fallDistance = 0;
        motX = motY = motZ = 0;
        killer = null;
        effects.clear();
        player.teleport(respawn.getRespawnLocation());
    }
}
