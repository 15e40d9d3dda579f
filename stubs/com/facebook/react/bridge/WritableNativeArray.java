// Stand-in for React Native's WritableNativeArray, backed by a plain Java list. Numbers are kept
// as Double, as they arrive from JavaScript.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray implements WritableArray {

    private final ArrayList<Object> mValues = new ArrayList<>();

    @Override
    public int size() {
        return mValues.size();
    }

    @Override
    public String getString(int index) {
        return (String) mValues.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mValues) {
            list.add(toJava(value));
        }
        return list;
    }

    @Override
    public void pushString(String value) {
        mValues.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mValues.add(value);
    }

    @Override
    public void pushMap(ReadableMap map) {
        mValues.add(map);
    }

    @Override
    public String toString() {
        return toArrayList().toString();
    }

    /**
     * Nested maps and arrays become plain Java maps and lists, as React Native converts them.
     */
    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        return value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value;
    }
}
