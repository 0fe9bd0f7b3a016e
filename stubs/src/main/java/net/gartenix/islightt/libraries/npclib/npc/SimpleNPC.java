// Stand-in for the maker's core plug-in NightCore: an NPC whose body is an armor stand (a skinnable one for PLAYER NPCs).
package net.gartenix.islightt.libraries.npclib.npc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.gartenix.islightt.libraries.npclib.NPCLibrary;
import net.gartenix.islightt.libraries.npclib.api.npc.MetadataStore;
import net.gartenix.islightt.libraries.npclib.api.npc.NPC;
import net.gartenix.islightt.libraries.npclib.npc.skin.Skin;
import net.gartenix.islightt.libraries.npclib.npc.skin.SkinnableEntity;
import net.gartenix.islightt.libraries.npclib.trait.NPCTrait;
import net.gartenix.islightt.utils.BukkitUtils;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class SimpleNPC implements NPC {

    private final int id;
    private final EntityType type;
    private final String name;
    private final MetadataStore data = new MetadataStore(this::applyData);
    private final List<NPCTrait> traits = new CopyOnWriteArrayList<>();
    private Entity body, entity;
    private Location location;
    private Skin skin;

    public SimpleNPC(int id, EntityType type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public MetadataStore data() {
        return data;
    }

    @Override
    public void addTrait(NPCTrait trait) {
        traits.add(trait);
    }

    @Override
    public void spawn(Location location) {
        despawn();
        this.location = location.clone();
        if (type == EntityType.PLAYER) {
            ArmorStand stand = location.getWorld().spawn(location, ArmorStand.class);
            body = stand;
            entity = skinnable(stand);
        } else {
            body = entity = location.getWorld().spawnEntity(location, type);
        }
        body.setCustomName(name);
        applyData();
        traits.forEach(NPCTrait::onSpawn);
    }

    // "gravity" true lets the body fall; "hide-by-teams" true hides the name tag.
    private void applyData() {
        if (body == null) return;
        if (body instanceof ArmorStand) ((ArmorStand) body).setGravity(Boolean.TRUE.equals(data.get("gravity")));
        body.setCustomNameVisible(!Boolean.TRUE.equals(data.get("hide-by-teams")));
    }

    // The armor stand seen through ArmorStand and SkinnableEntity.
    private Entity skinnable(ArmorStand stand) {
        return (Entity) Proxy.newProxyInstance(SimpleNPC.class.getClassLoader(), new Class<?>[]{ArmorStand.class, SkinnableEntity.class}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == SkinnableEntity.class) {
                skin = (Skin) args[0];
                return null;
            }
            if (method.getName().equals("equals") && args != null && args.length == 1) return proxy == args[0] || stand.equals(args[0]);
            try {
                return method.invoke(stand, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    private void despawn() {
        if (body != null) body.remove();
        body = entity = null;
    }

    @Override
    public void destroy() {
        despawn();
        NPCLibrary.unregister(this);
    }

    @Override
    public Entity getEntity() {
        return entity;
    }

    // The "npcs" view line: id, location, data and the skin worn.
    @Override
    public String toString() {
        return id + " " + (location == null ? "-" : BukkitUtils.serializeLocation(body == null ? location : body.getLocation())) + " " + data + (skin == null ? "" : " " + skin);
    }
}
