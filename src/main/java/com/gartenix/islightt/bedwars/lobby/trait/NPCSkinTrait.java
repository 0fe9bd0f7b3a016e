/*
 * Gives an NPC a fixed skin: the value and signature are turned into a Skin once, when the trait
 * is built, and that skin is applied to the NPC's entity every time it spawns.
 */
package com.gartenix.islightt.bedwars.lobby.trait;

import net.gartenix.islightt.libraries.npclib.api.npc.NPC;
import net.gartenix.islightt.libraries.npclib.npc.skin.Skin;
import net.gartenix.islightt.libraries.npclib.npc.skin.SkinnableEntity;
import net.gartenix.islightt.libraries.npclib.trait.NPCTrait;

public class NPCSkinTrait extends NPCTrait {

    private final Skin skin;

    public NPCSkinTrait(NPC npc, String value, String signature) {
        super(npc);
        this.skin = Skin.fromData(value, signature);
    }

    @Override
    public void onSpawn() {
        skin.apply((SkinnableEntity) getNPC().getEntity());
    }
}
