/*
 * Keeps a player's quick-buy layout as a JSON object that maps slot numbers, stored as string
 * keys, to item ids, read once from the backing DataContainer. Each change through setQuickBuy
 * writes the whole object back to that container as a JSON string. Lookups work in both
 * directions: from slot to item and from item to slot. After gc the object is gone, so no other
 * method may be called afterwards.
 */
package com.gartenix.islightt.bedwars.container;

import java.util.Map;

import net.gartenix.islightt.database.data.DataContainer;
import net.gartenix.islightt.database.data.interfaces.AbstractContainer;

import org.json.simple.JSONObject;

public class QuickBuyContainer extends AbstractContainer {

    private JSONObject quickBuy;

    public QuickBuyContainer(DataContainer container) {
        super(container);

        this.quickBuy = container.getAsJsonObject();
    }

    @Override
    public void gc() {
        super.gc();
        quickBuy.clear();
        quickBuy = null;
    }

    public void setQuickBuy(int slot, String id) {
        // A null id clears the slot rather than storing null, so hasQuickBuy(slot) turns false
        // again.
        if(id == null) quickBuy.remove(String.valueOf(slot));
        else quickBuy.put(String.valueOf(slot), id);

        dataContainer.set(quickBuy.toString());
    }

    public boolean hasQuickBuy(int slot) {
        return quickBuy.containsKey(String.valueOf(slot));
    }

    public boolean hasQuickBuy(String item) {
        return quickBuy.containsValue(item);
    }

    /**
     * Scans every entry and returns the first slot whose value equals item, or -1 when there is
     * none; for example {"19":"wool"} gives 19 for "wool".
     */
    public int getQuickBuy(String item) {
        Map.Entry<?, ?> entry = (Map.Entry) quickBuy.entrySet().stream()
                .filter(s -> ((Map.Entry) s).getValue().toString().equals(item))
                .findFirst().orElse(null);

        if(entry != null) return Integer.parseInt(entry.getKey().toString());
        return -1;
    }

    /**
     * Expects the slot to exist (see hasQuickBuy(int)), since a missing key has no value to
     * convert.
     */
    public String getQuickBuy(int slot) {
        return quickBuy.get(String.valueOf(slot)).toString();
    }
}
