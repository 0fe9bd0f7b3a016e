// Stand-in for the maker's core plug-in NightCore: a player skin (texture value and signature).
package net.gartenix.islightt.libraries.npclib.npc.skin;

public class Skin {

    private final String value, signature;

    private Skin(String value, String signature) {
        this.value = value;
        this.signature = signature;
    }

    public static Skin fromData(String value, String signature) {
        return new Skin(value, signature);
    }

    public void apply(SkinnableEntity entity) {
        entity.setSkin(this);
    }

    @Override
    public String toString() {
        return "skin " + value.substring(0, Math.min(8, value.length())) + "/" + signature.substring(0, Math.min(8, signature.length()));
    }
}
