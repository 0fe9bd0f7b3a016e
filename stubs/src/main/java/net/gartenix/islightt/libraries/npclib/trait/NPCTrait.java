// Stand-in for the maker's core plug-in NightCore: behaviour attached to an NPC.
package net.gartenix.islightt.libraries.npclib.trait;

import net.gartenix.islightt.libraries.npclib.api.npc.NPC;

public abstract class NPCTrait {

    private final NPC npc;

    public NPCTrait(NPC npc) {
        this.npc = npc;
    }

    public NPC getNPC() {
        return npc;
    }

    // Called by the NPC after each spawn.
    public abstract void onSpawn();
}
