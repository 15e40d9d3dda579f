/*
 * Contract a social channel implements so it can be initialised, asked to log in or share, and
 * given activity results.
 */
package com.calvafen.channel;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Callback;

import java.util.Map;

/**
 * Social 渠道接口
 */
public interface ISocialChannel {

    //获取渠道名
    String getChannel();

    //初始化
    void init(Context context, Object... initObjects);

    //是否可用
    boolean isAvailable(String service);

    //是否已安装
    boolean isInstall(String service);

    //第三方登录
    void login(Callback callback);

    //分享
    void share(String service, Map<String, Object> arguments);

    /**
     * Each registered channel receives every activity result, so an implementation should ignore
     * request codes it did not issue.
     */
    void onActivityResult(int requestCode, int resultCode, Intent resultIntent);
}
