// Stand-in for ProtocolLib: packet types, only those the plug-in sends.
package com.comphenix.protocol;

/**
 * Only a name here; ProtocolLib's types also carry protocol, sender and id.
 */
public class PacketType {

    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public static class Play {

        public static class Server {
            public static final PacketType SPAWN_ENTITY_LIVING = new PacketType("SPAWN_ENTITY_LIVING");
            public static final PacketType ENTITY_METADATA = new PacketType("ENTITY_METADATA");
            public static final PacketType ENTITY_TELEPORT = new PacketType("ENTITY_TELEPORT");
            public static final PacketType ENTITY_DESTROY = new PacketType("ENTITY_DESTROY");
        }
    }
}
