// Stand-in for ProtocolLib: builds packets and "sends" them by printing them for the player.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ProtocolManager {

    /**
     * Fields start empty here, while a ProtocolLib packet starts with every field at its default.
     */
    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    // Prints "[<name> packet] <TYPE> <field>=[values]...".
    public void sendServerPacket(Player player, PacketContainer packet) {
        ((CraftPlayer) player).sendRaw("packet", packet.toString());
    }
}
