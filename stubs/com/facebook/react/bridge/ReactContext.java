// Stand-in for React Native's ReactContext: keeps the current activity, set as React Native sets
// it, and hands out JavaScript modules whose calls the host's part reads.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {

    private Activity mCurrentActivity;
    private final List<Object[]> mJSCalls = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Lifecycle listeners are not told here, unlike React Native's.
     */
    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[]{moduleInterface}, (proxy, method, args) -> {
                    mJSCalls.add(args);
                    return null;
                }));
    }

    /**
     * The host's part: the arguments of every call made to a JavaScript module, in order.
     */
    public List<Object[]> getJSCalls() {
        return mJSCalls;
    }
}
