/*
 * Bridges the Alibaba Cloud push service to React Native. JS methods read the device id, bind and
 * unbind aliases and tags, and check whether notifications are enabled, while static sendMessage
 * lets native code emit events to JS through the most recently constructed module's context. The
 * pushRegist event needs two calls before it is emitted: the first payload is only stored, and a
 * later call's deviceToken and deviceId are merged into it before it goes out, after which
 * needSendDeviceTokenToJS turns false and initPush stops sending. Alias and tag calls resolve with
 * the given names wrapped under result, or reject with the SDK's message.
 */
package com.pellelix;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Bridge to the Alibaba Cloud push SDK, registered in JS as PelleLixManager.
 */
public class ReactPushModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "PelleLixManager";

    /**
     * Static so native code outside the bridge can emit events. Each new module instance
     * overwrites it, and until one exists sendMessage drops every event.
     */
    private static ReactContext context = null;

    // Cleared once the registration event has been emitted to JS
    public static boolean needSendDeviceTokenToJS = true;

    /**
     * Holds the first pushRegist payload until a second one arrives. It is not cleared after
     * emitting, so any later pushRegist merges into the same map and emits it again.
     */
    private static WritableMap pushRegisterMap = null;
    public ReactPushModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    public static ReactContext getContext() {
        return context;
    }

    public static void sendMessage(String name, WritableMap params) {
        if (context == null) {
            return;
        }
        try {

            // Every event other than pushRegist goes straight to the JS device event emitter.
            if (!name.equals("pushRegist")) {
                context
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(name, params);

                return;
            }

            // Example: a first call with {deviceId} is only stored. A second call with
            // {deviceToken, deviceId} copies both values into the stored map, and that stored map,
            // not the new params, is emitted.
            if (pushRegisterMap != null) {
                if (params.hasKey("deviceToken")) {
                    pushRegisterMap.putString("deviceToken", params.getString("deviceToken"));
                }
                if (params.hasKey("deviceId")) {
                    pushRegisterMap.putString("deviceId", params.getString("deviceId"));
                }


                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(name, pushRegisterMap);

                needSendDeviceTokenToJS = false;
            } else {
                pushRegisterMap = params;
            }

        } catch (Throwable e) {
            // Errors from the emitter or from writing to the stored map are printed and swallowed,
            // so native callers never see an exception.
            e.printStackTrace();
        }
    }

    public static void handleError(WritableMap params) {
        sendMessage("handleError", params);
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    /**
     * A null alias or type becomes an empty string, giving JS the shape {result: {aliasName,
     * aliasType}}.
     */
    private WritableMap getAliasCallbackMap(String alias, String aliasType) {
        WritableMap promiseMap = Arguments.createMap();
        WritableMap params = Arguments.createMap();
        params.putString("aliasName", alias == null ? "" : alias);
        params.putString("aliasType", aliasType == null ? "" : aliasType);
        promiseMap.putMap("result", params);

        return promiseMap;
    }

    /**
     * Same shape as the alias map but with a single tag key, and a null tag is passed through
     * unchanged.
     */
    private WritableMap getTagsCallbackMap(String tag) {
        WritableMap promiseMap = Arguments.createMap();
        WritableMap params = Arguments.createMap();
        params.putString("tag", tag);
        promiseMap.putMap("result", params);
        return promiseMap;
    }

    @ReactMethod
    public void initPush() {
        // Once registration has been emitted there is nothing left to send. An empty device id
        // sends nothing and leaves the pending pushRegist state as it was.
        if (!needSendDeviceTokenToJS) {
            return;
        }
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            WritableMap params = Arguments.createMap();
            params.putString("deviceId", deviceId == null ? "" : deviceId);
            // Routed through sendMessage so it takes part in the two-step pushRegist merge.
            sendMessage("pushRegist", params);
        }
    }

    @ReactMethod
    public void getDeviceInfo(Callback callBack) {
        WritableMap params = Arguments.createMap();

        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        params.putString("deviceId", deviceId == null ? "" : deviceId);

        callBack.invoke(params);
    }

    @ReactMethod
    public void addAlias(final String alias, final String aliasType, final Promise promise) {
        // An empty alias returns without resolving or rejecting, so the JS promise stays pending.
        if (TextUtils.isEmpty(alias)) {
            return;
        }

        PushServiceFactory.getCloudPushService().addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                WritableMap params = getAliasCallbackMap(alias, aliasType);
                promise.resolve(params);
            }

            @Override
            public void onFailed(String s, String s1) {
                // The first SDK argument becomes the rejection message, and the second is not
                // used.
                promise.reject("error", s);
            }
        });
    }

    @ReactMethod
    public void forceSetAlias(final String alias, final String aliasType, final Promise promise) {
        // Always rejects, because this module offers no way to replace an existing alias.
        promise.reject("error", "alicloudpush cannot support reset function !");
    }

    @ReactMethod
    public void deleteAllAlias(final Promise promise) {
        // An empty alias is passed to removeAlias, and on success the promise resolves with an
        // empty name and type.
        PushServiceFactory.getCloudPushService().removeAlias("", new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                WritableMap params = getAliasCallbackMap("","");
                promise.resolve(params);
            }

            @Override
            public void onFailed(String s, String s1) {
                promise.reject("error", s);
            }
        });
    }

    @ReactMethod
    public void deleteAlias(final String alias, final String aliasType, final Promise promise) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }

        PushServiceFactory.getCloudPushService().removeAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                WritableMap params = getAliasCallbackMap(alias, aliasType);
                promise.resolve(params);
            }

            @Override
            public void onFailed(String s, String s1) {
                promise.reject("error", s);
            }
        });
    }

    @ReactMethod
    public void addTag(final String tag, final Promise promise) {
        // The tag is wrapped in a one-element array. Unlike in the alias methods, it is not
        // checked for empty before the call.
        PushServiceFactory.getCloudPushService().bindTag(1, new String[]{tag}, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                WritableMap params = getTagsCallbackMap(tag);
                promise.resolve(params);
            }

            @Override
            public void onFailed(String s, String s1) {
                promise.reject("error", s);
            }
        });
    }

    @ReactMethod
    public void deleteTag(final String tag, final Promise promise) {
        // Mirrors addTag with the same arguments, but calls unbindTag.
        PushServiceFactory.getCloudPushService().unbindTag(1, new String[]{tag}, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                WritableMap params = getTagsCallbackMap(tag);
                promise.resolve(params);
            }

            @Override
            public void onFailed(String s, String s1) {
                promise.reject("error", s);
            }
        });
    }

    @ReactMethod
    public void checkNotificationEnabled(Callback callBack) {
        boolean notificationEnabled = false;
        try {
            // Any error leaves the default false, so JS always receives a map holding
            // notificationEnabled.
            notificationEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        WritableMap params = Arguments.createMap();
        params.putBoolean("notificationEnabled", notificationEnabled);
        callBack.invoke(params);
    }
}
