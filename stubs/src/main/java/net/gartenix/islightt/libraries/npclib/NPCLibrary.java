// Stand-in for the maker's core plug-in NightCore: the registry of NPCs.
package net.gartenix.islightt.libraries.npclib;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.gartenix.islightt.libraries.npclib.api.npc.NPC;
import net.gartenix.islightt.libraries.npclib.npc.SimpleNPC;

import org.bukkit.entity.EntityType;

public class NPCLibrary {

    private static final Map<Integer, NPC> NPCS = new ConcurrentSkipListMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    // Registered, not yet spawned.
    public static NPC createNPC(EntityType type, String name) {
        NPC npc = new SimpleNPC(IDS.incrementAndGet(), type, name);
        NPCS.put(npc.getId(), npc);
        return npc;
    }

    public static void unregister(NPC npc) {
        NPCS.remove(npc.getId());
    }

    public static NPC getById(int id) {
        return NPCS.get(id);
    }

    public static Iterable<NPC> listNPCs() {
        return NPCS.values();
    }

    // Despawns every NPC and starts the ids again at 1.
    public static void clear() {
        NPCS.values().forEach(NPC::destroy);
        IDS.set(0);
    }
}
