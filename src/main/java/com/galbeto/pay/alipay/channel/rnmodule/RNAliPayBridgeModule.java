/*
 * Exposes the Alipay channel singleton to React Native JavaScript. Each bridged method forwards to
 * AliIPayChanel.getSingleInstance() and turns the Java result into a bridge value. Pay and
 * isInstall answer through a JS Callback, and getPayChannels resolves a Promise.
 */
package com.galbeto.pay.alipay.channel.rnmodule;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.galbeto.pay.BaseApplication;
import com.galbeto.pay.IPayChannelHandler;
import com.galbeto.pay.IPayResultHandler;
import com.galbeto.pay.IReactNativeModule;
import com.galbeto.pay.alipay.channel.AliIPayChanel;
import com.galbeto.pay.model.PayChannel;
import com.galbeto.pay.model.PayResult;

import java.util.List;

public class RNAliPayBridgeModule  extends ReactContextBaseJavaModule implements IReactNativeModule {
    public RNAliPayBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @ReactMethod
    @Override
    public void init(final String app_id, final ReadableMap params) {
        // Neither app_id nor params is passed on; the channel is initialised with the current
        // activity and an empty string.
        AliIPayChanel.getSingleInstance().init(getCurrentActivity(),"");
    }

    @ReactMethod
    @Override
    public void Pay(final ReadableMap params, final Callback callback) {
        // The JS map is copied into a HashMap for the channel. React Native callbacks may be
        // invoked only once, so the result reaches JS through this single handler.
        AliIPayChanel.getSingleInstance().pay(getReactApplicationContext(), params.toHashMap(),  new IPayResultHandler() {
            @Override
            public void onResult(PayResult result) {
                callback.invoke(BaseApplication.toWritableMap(result));
            }
        });
    }


    @ReactMethod
    @Override
    public void isInstall(final int install, final Callback callback) {
        // The install argument is unused; the callback receives whatever boolean checkSupport
        // returns.
        callback.invoke(AliIPayChanel.getSingleInstance().checkSupport(getReactApplicationContext()));
    }

    @ReactMethod
    @Override
    public void getPayChannels(final Promise promise) {
        AliIPayChanel.getSingleInstance().getPayChannels(getReactApplicationContext(), new IPayChannelHandler() {
            @Override
            public void onResult(List<PayChannel> rt) {
                promise.resolve(PayChannel.toArrayParams(rt));
            }
        });
    }

    @Override
    public String getName() {
        // JS looks the module up in NativeModules under this exact string.
        return "RNAliPayBridgeModule";
    }
}
