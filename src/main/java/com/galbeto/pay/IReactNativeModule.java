/*
 * Methods each pay channel's bridge module offers JavaScript: setup with an app id, paying an
 * order, an install check and listing the channel.
 */
package com.galbeto.pay;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * 支付渠道提供给 JS 的方法
 */
public interface IReactNativeModule {

    void init(String appId, ReadableMap params);

    void Pay(ReadableMap params, Callback callback);

    void isInstall(int install, Callback callback);

    void getPayChannels(Promise promise);
}
