package com.gartenix.islightt.bedwars.container;

import com.gartenix.islightt.bedwars.cosmetics.Cosmetic;
import com.gartenix.islightt.bedwars.cosmetics.CosmeticType;

import net.gartenix.islightt.database.data.DataContainer;
import net.gartenix.islightt.database.data.interfaces.AbstractContainer;

import org.json.simple.JSONObject;

/**
 * The selected cosmetic of each type, kept as a JSON object mapping the type name to the cosmetic
 * id. A type that is absent reads as id 0, the free default of its type when there is one.
 */
public class SelectedContainer extends AbstractContainer {

    private JSONObject selected;

    public SelectedContainer(DataContainer container) {
        super(container);

        // Changes are written back by setSelected as the whole JSON string.
        this.selected = container.getAsJsonObject();
    }

    @Override
    public void gc() {
        super.gc();
        // After gc the container can no longer be used.
        selected.clear();
        selected = null;
    }

    public <T extends Cosmetic> T getSelected(CosmeticType type, Class<T> clazz) {
        Object id = selected.get(type.name());
        // An id may be stored as a number or as text; both parse here. Returns null when no
        // cosmetic of clazz has that id.
        return Cosmetic.findById(clazz, id == null ? 0L : Long.parseLong(id.toString()));
    }

    public void setSelected(CosmeticType type, long id) {
        selected.put(type.name(), id);
        dataContainer.set(selected.toString());
    }
}
