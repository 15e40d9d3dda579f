// Stand-in for React Native's ReadableArray: a JavaScript array handed to a module.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    String getString(int index);

    ArrayList<Object> toArrayList();
}
