/*
 * Exposes the WeChat payment singleton to React Native JavaScript, forwarding each bridged method
 * to WechatIPay and converting its result into a bridge value. init must be called with a params
 * map holding the app id before isInstall can report true or Pay can send anything, because
 * WechatIPay only creates its SDK handle there. Pay results come back through a JS Callback and
 * channel lists through a Promise.
 */
package com.galbeto.pay.weixinpay.rnmodule;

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
import com.galbeto.pay.model.PayChannel;
import com.galbeto.pay.model.PayResult;
import com.galbeto.pay.weixinpay.WechatIPay;

import java.util.List;

public class RNWeiXinBridgeModule extends ReactContextBaseJavaModule implements IReactNativeModule {

    private  static String  appIdName = "appId";
    public RNWeiXinBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }



    @ReactMethod
    @Override
    public void init(final String app_id, final ReadableMap params) {
        // The separate app_id argument is ignored; only params.appId is used, and without that key
        // init does nothing.
        if(params.hasKey(appIdName)){
            WechatIPay.getSingleInstance().init(getReactApplicationContext(),params.getString(appIdName));
        }
    }

    @ReactMethod
    @Override
    public void Pay(final ReadableMap params, final Callback callback) {
        // Pay passes the current activity, while init passes the application context. WechatIPay
        // only hands the context to checkSupport, which does not read it.
        WechatIPay.getSingleInstance().pay(getCurrentActivity(), params.toHashMap(), new IPayResultHandler() {
            @Override
            public void onResult(PayResult rt) {
                callback.invoke(BaseApplication.toWritableMap(rt));
            }
        });
    }

    @ReactMethod
    @Override
    public void isInstall(final int install, final Callback callback) {
        // The install argument is unused. The callback gets true only when WeChat is installed,
        // initialised and recent enough.
        callback.invoke(WechatIPay.getSingleInstance().checkSupport(getReactApplicationContext()));
    }

    @ReactMethod
    @Override
    public void getPayChannels(final Promise promise) {
        WechatIPay.getSingleInstance().getPayChannels(getReactApplicationContext(), new IPayChannelHandler() {
            @Override
            public void onResult(List<PayChannel> rt) {
                promise.resolve(PayChannel.toArrayParams(rt));
            }
        });
    }

    @Override
    public String getName() {
        return "RNWeiXinBridgeModule";
    }



}
