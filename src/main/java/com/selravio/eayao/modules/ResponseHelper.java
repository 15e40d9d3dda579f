package com.selravio.eayao.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;

/**
 * The response a module fills and hands to a JavaScript callback; it is empty again after each
 * answer.
 */
public class ResponseHelper {

    private WritableMap response = Arguments.createMap();

    public void putString(String key, String value) {
        response.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        response.putBoolean(key, value);
    }

    /**
     * The map is swapped out before the callback runs. The sent map is never written again, and
     * the next answer starts empty.
     */
    public void invokeResponse(Callback callback) {
        WritableMap answer = response;
        response = Arguments.createMap();
        callback.invoke(answer);
    }

    /**
     * The error key is added to whatever was put before it, and all of it is sent together.
     */
    public void invokeError(Callback callback, String error) {
        putString("error", error);
        invokeResponse(callback);
    }
}
