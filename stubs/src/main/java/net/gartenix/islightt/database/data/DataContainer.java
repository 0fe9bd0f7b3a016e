// Stand-in for the maker's core plug-in NightCore: one stored value of a profile table.
package net.gartenix.islightt.database.data;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class DataContainer {

    private volatile Object value;

    public DataContainer(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }

    public void set(Object value) {
        this.value = value;
    }

    public String getAsString() {
        return String.valueOf(value);
    }

    public long getAsLong() {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(getAsString().trim());
    }

    public double getAsDouble() {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(getAsString().trim());
    }

    // A value that is not a JSON object text (e.g. a fresh 0) gives an empty object.
    public JSONObject getAsJsonObject() {
        Object parsed = JSONValue.parse(getAsString());
        return parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
    }
}
