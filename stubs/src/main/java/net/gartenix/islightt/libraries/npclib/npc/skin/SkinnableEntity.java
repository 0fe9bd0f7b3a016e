// Stand-in for the maker's core plug-in NightCore: an NPC entity that can wear a player skin.
package net.gartenix.islightt.libraries.npclib.npc.skin;

public interface SkinnableEntity {

    void setSkin(Skin skin);
}
