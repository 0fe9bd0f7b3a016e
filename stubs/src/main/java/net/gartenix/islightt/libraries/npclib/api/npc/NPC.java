// Stand-in for the maker's core plug-in NightCore: a server-side NPC.
package net.gartenix.islightt.libraries.npclib.api.npc;

import net.gartenix.islightt.libraries.npclib.trait.NPCTrait;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public interface NPC {

    int getId();

    MetadataStore data();

    // Each trait's onSpawn runs after every spawn.
    void addTrait(NPCTrait trait);

    void spawn(Location location);

    void destroy();

    Entity getEntity();
}
