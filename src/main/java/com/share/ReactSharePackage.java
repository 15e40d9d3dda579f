/*
 * Registers ReactShareModule as the single native module of this React Native package, with no
 * view managers and no JavaScript modules. The package keeps no state of its own, and each
 * createNativeModules call builds a new module around the given context.
 */
package com.share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactSharePackage implements ReactPackage {

    private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";
    private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";
    private static final String DEFAULT_UMENG_CHANNEL = "terminus";

    public ReactSharePackage() {

    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactShareModule(reactContext));
        return modules;
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    /**
     * Does the same manifest lookup as ReactShareModule's UMengInit. It initialises UMeng only
     * when a non-empty UMENG_APPKEY is found, defaulting the channel to "terminus", and a failed
     * lookup is only printed.
     */
    private void UMengInit(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (info != null && info.metaData != null) {
            String UMENG_APPKEY = info.metaData.getString(UMENG_APPKEY_MANIFEST, null);
            String UMENG_CHANNEL = info.metaData.getString(UMENG_CHANNEL_MANIFEST, DEFAULT_UMENG_CHANNEL);

            if (TextUtils.isEmpty(UMENG_APPKEY)) {
                return;
            }

            UMConfigure.init(context, UMENG_APPKEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");

        }
    }
}
