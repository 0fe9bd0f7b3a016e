/*
 * Shows floating text to a single player using fake entities that exist only in the packets sent
 * to that player. Each HologramLine holds an entity id from the manager, its text and its
 * position, and the lines stack downward from the anchor, LINE_HEIGHT apart. spawn has to run
 * first, because every editing method returns early while spawned is false. Every change reaches
 * the client through one of four packet builders, and a failed send is logged while the loop
 * carries on with the next line.
 */
package com.gartenix.islightt.bedwars.hook.protocollib;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Hologram {

    private final Player player;
    private final HologramManager manager;
    /**
     * CopyOnWriteArrayList lets the for-each loops in spawn and destroy walk a snapshot. List
     * order is display order: index 0 sits at the anchor and each later index sits LINE_HEIGHT
     * lower.
     */
    private final List<HologramLine> lines;
    /**
     * This is the top line's anchor, and it is replaced only by teleport. It is always stored as a
     * clone, so moving the caller's Location object never moves the hologram.
     */
    private Location location;
    /**
     * spawn sets this and destroy clears it, and it guards every mutator. Packets are therefore
     * never sent for entity ids the client has not been told about yet.
     */
    private boolean spawned;

    private static final double LINE_HEIGHT = 0.25;
    private static final byte INVISIBLE_FLAG = 0x20;

    protected Hologram(Player player, Location location, List<String> lines, HologramManager manager) {
        this.player = player;
        this.location = location.clone();
        this.manager = manager;
        this.lines = new CopyOnWriteArrayList<>();
        this.spawned = false;

        // This only builds the lines and draws one id per line in order; nothing is sent to the
        // client until spawn.
        for (int i = 0; i < lines.size(); i++) {
            Location lineLocation = calculateLineLocation(i);
            HologramLine line = new HologramLine(
                    manager.generateEntityId(),
                    lines.get(i),
                    lineLocation
            );
            this.lines.add(line);
        }
    }

    protected void spawn() {
        // An offline player makes spawn return with spawned still false, so a later call can still
        // send the entities. A second call on a spawned hologram sends nothing.
        if (spawned || !player.isOnline()) return;

        for (HologramLine line : lines) {
            try {
                sendSpawnPacket(line);
                // Metadata follows the spawn packet because it addresses the id that packet
                // introduced. The spawn packet carries an empty watcher, so the text and
                // invisibility come only from this packet.
                sendMetadataPacket(line);
            } catch (InvocationTargetException e) {
                manager.getPlugin().getLogger().warning("Erro ao spawnar linha do holograma: " + e.getMessage());
            }
        }

        spawned = true;
    }

    public void updateLine(int lineIndex, String newText) {
        // An out-of-range index is ignored silently. Only metadata is resent, because the line's
        // position does not change.
        if (!isValidLineIndex(lineIndex) || !spawned) return;

        HologramLine line = lines.get(lineIndex);
        line.setText(newText);

        try {
            sendMetadataPacket(line);
        } catch (InvocationTargetException e) {
            manager.getPlugin().getLogger().warning("Erro ao atualizar linha do holograma: " + e.getMessage());
        }
    }

    public void addLine(String text) {
        if (!spawned) return;

        // The new line goes below the current last one. With three lines it gets index 3 and sits
        // 0.75 below the anchor.
        int newIndex = lines.size();
        Location lineLocation = calculateLineLocation(newIndex);
        HologramLine newLine = new HologramLine(
                manager.generateEntityId(),
                text,
                lineLocation
        );

        lines.add(newLine);

        try {
            sendSpawnPacket(newLine);
            sendMetadataPacket(newLine);
        } catch (InvocationTargetException e) {
            manager.getPlugin().getLogger().warning("Erro ao adicionar linha do holograma: " + e.getMessage());
        }
    }

    public void removeLine(int lineIndex) {
        if (!isValidLineIndex(lineIndex) || !spawned) return;

        // Removing a line shifts every later line up one index, so repositionLines has to move
        // each one to its new height. For example, removing index 0 of three lines moves the other
        // two from -0.25 and -0.5 to 0 and -0.25.
        HologramLine line = lines.remove(lineIndex);

        try {
            sendDestroyPacket(line);
        } catch (InvocationTargetException e) {
            manager.getPlugin().getLogger().warning("Erro ao remover linha do holograma: " + e.getMessage());
        }

        repositionLines();
    }

    public void teleport(Location newLocation) {
        if (!spawned || newLocation == null) return;

        this.location = newLocation.clone();

        // Each line's offset is recomputed from its index, so the stack keeps its spacing at the
        // new spot.
        for (int i = 0; i < lines.size(); i++) {
            HologramLine line = lines.get(i);
            Location newLineLocation = calculateLineLocation(i);
            line.setLocation(newLineLocation);

            try {
                sendTeleportPacket(line);
            } catch (InvocationTargetException e) {
                manager.getPlugin().getLogger().warning("Erro ao teleportar linha do holograma: " + e.getMessage());
            }
        }
    }

    public void destroy() {
        if (!spawned) return;

        for (HologramLine line : lines) {
            try {
                sendDestroyPacket(line);
            } catch (InvocationTargetException e) {
                manager.getPlugin().getLogger().warning("Erro ao destruir linha do holograma: " + e.getMessage());
            }
        }

        // After this the object holds no lines, so a later spawn only sets spawned back to true
        // and shows nothing.
        lines.clear();
        spawned = false;
    }

    public List<String> getLines() {
        // This returns a new list of the current texts, so editing it does not change the
        // hologram.
        return lines.stream().map(HologramLine::getText)
                .collect(java.util.ArrayList::new, java.util.ArrayList::add, java.util.ArrayList::addAll);
    }

    public String getLine(int lineIndex) {
        // An out-of-range index gives null instead of an exception.
        return isValidLineIndex(lineIndex) ? lines.get(lineIndex).getText() : null;
    }

    public boolean isSpawned() {
        return spawned;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        // A clone is returned so the caller cannot shift the anchor that later line positions are
        // computed from.
        return location.clone();
    }

    public int getLineCount() {
        return lines.size();
    }

    private boolean isValidLineIndex(int index) {
        return index >= 0 && index < lines.size();
    }

    private Location calculateLineLocation(int lineIndex) {
        // Index 2 sits 2 × 0.25 = 0.5 blocks below the anchor. The clone comes first so that
        // subtract leaves location itself unchanged.
        return location.clone().subtract(0, lineIndex * LINE_HEIGHT, 0);
    }

    /**
     * This is called after a removal and teleports every line, including lines whose index did not
     * change.
     */
    private void repositionLines() {
        for (int i = 0; i < lines.size(); i++) {
            HologramLine line = lines.get(i);
            Location newLocation = calculateLineLocation(i);
            line.setLocation(newLocation);

            try {
                sendTeleportPacket(line);
            } catch (InvocationTargetException e) {
                manager.getPlugin().getLogger().warning("Erro ao reposicionar linha: " + e.getMessage());
            }
        }
    }

    private void sendSpawnPacket(HologramLine line) throws InvocationTargetException {
        PacketContainer packet = manager.getProtocolManager().createPacket(PacketType.Play.Server.SPAWN_ENTITY_LIVING);

        // Entity type 30 is the armor stand; coordinates are sent as fixed-point values (x32)
        Location loc = line.getLocation();
        // Slot 0 is the entity id, slot 1 the type, slots 2–4 the position, and the last three
        // slots are zero. For x = 10.5 the value written is 336, and the int cast truncates toward
        // zero, so -0.01 becomes 0.
        packet.getIntegers()
                .write(0, line.getEntityId())
                .write(1, 30)
                .write(2, (int) (loc.getX() * 32))
                .write(3, (int) (loc.getY() * 32))
                .write(4, (int) (loc.getZ() * 32))
                .write(5, 0)
                .write(6, 0)
                .write(7, 0);

        packet.getBytes()
                .write(0, (byte) 0)
                .write(1, (byte) 0)
                .write(2, (byte) 0);

        // The empty watcher only fills the packet's metadata field; the visible state arrives with
        // sendMetadataPacket.
        WrappedDataWatcher watcher = new WrappedDataWatcher();
        packet.getDataWatcherModifier().write(0, watcher);
        
        manager.getProtocolManager().sendServerPacket(player, packet);
    }

    private void sendMetadataPacket(HologramLine line) throws InvocationTargetException {
        PacketContainer packet = manager.getProtocolManager().createPacket(PacketType.Play.Server.ENTITY_METADATA);

        packet.getIntegers().write(0, line.getEntityId());

        // Invisible entity with a visible custom name
        WrappedDataWatcher watcher = new WrappedDataWatcher();
        watcher.setObject(0, INVISIBLE_FLAG);
        watcher.setObject(2, line.getText());
        watcher.setObject(3, (byte) 1);
        watcher.setObject(10, (byte) 0x01);

        // The whole watchable list is copied into the packet, so each updateLine resends all four
        // values along with the new text.
        packet.getWatchableCollectionModifier().write(0, watcher.getWatchableObjects());
        manager.getProtocolManager().sendServerPacket(player, packet);
    }

    private void sendTeleportPacket(HologramLine line) throws InvocationTargetException {
        PacketContainer packet = manager.getProtocolManager().createPacket(PacketType.Play.Server.ENTITY_TELEPORT);

        packet.getIntegers().write(0, line.getEntityId());

        Location loc = line.getLocation();
        // This uses the same fixed-point encoding as the spawn packet, so y = 64.25 is written as
        // 2056.
        packet.getIntegers()
                .write(1, (int) (loc.getX() * 32))
                .write(2, (int) (loc.getY() * 32))
                .write(3, (int) (loc.getZ() * 32));

        packet.getBytes()
                .write(0, (byte) 0)
                .write(1, (byte) 0);

        // The boolean is written only where the packet has such a field; if the write throws, the
        // packet is sent without it.
        try {
            packet.getBooleans().write(0, true);
        } catch (Exception ignored) {
        }

        manager.getProtocolManager().sendServerPacket(player, packet);
    }

    private void sendDestroyPacket(HologramLine line) throws InvocationTargetException {
        PacketContainer packet = manager.getProtocolManager().createPacket(PacketType.Play.Server.ENTITY_DESTROY);

        // The packet takes an array of ids, but each call destroys only one line's entity.
        packet.getIntegerArrays().write(0, new int[]{line.getEntityId()});

        manager.getProtocolManager().sendServerPacket(player, packet);
    }


    /**
     * Holds the client-side state of one line: the entity id is fixed for the line's life, while
     * the text and location change with updates.
     */
    private static class HologramLine {
        private final int entityId;
        private String text;
        private Location location;

        public HologramLine(int entityId, String text, Location location) {
            this.entityId = entityId;
            this.text = text;
            this.location = location.clone();
        }

        public int getEntityId() {
            return entityId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location.clone();
        }
    }
}
