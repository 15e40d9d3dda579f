// Stand-in for React Native's ReactNativeHost: the app names its packages here, and the host
// takes every native module from them.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ReactNativeHost {

    /**
     * The application is dropped; React Native's host keeps it.
     */
    protected ReactNativeHost(Application application) {
    }

    protected abstract List<ReactPackage> getPackages();

    /**
     * The host's part: the native modules of all packages, in order, as React Native creates them.
     */
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : getPackages()) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
        }
        return modules;
    }
}
