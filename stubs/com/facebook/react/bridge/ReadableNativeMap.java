// Stand-in for React Native's ReadableNativeMap, backed by a plain Java map. Numbers are kept as
// Double, as they arrive from JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {

    protected final HashMap<String, Object> mValues = new HashMap<>();

    @Override
    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    @Override
    public String getString(String name) {
        // A missing key gives null here, and NullPointerException in getInt and getBoolean,
        // whereas React Native throws NoSuchKeyException.
        return (String) mValues.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Double) mValues.get(name)).intValue();
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) mValues.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) mValues.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) mValues.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            map.put(entry.getKey(), WritableNativeArray.toJava(entry.getValue()));
        }
        return map;
    }

    @Override
    public String toString() {
        return toHashMap().toString();
    }
}
