/*
 * Keeps one process-wide registry that maps channel names to ISocialChannel instances. The
 * instances are built by reflection from a fixed name-to-class table when the singleton is first
 * requested. Callers get the instance, call init for a channel with its SDK data, then call login.
 * Results reach the React Native Callback from the channel, or as a failed LoginResultDo map when
 * the name is unknown. Activity results are broadcast to every registered channel.
 */
package com.calvafen.channel;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.common.MapBuilder;
import com.calvafen.login.LoginResultDo;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Social 管理器
 */

public class TerminusMobileSocialManager {

    private static TerminusMobileSocialManager manager;

    // 渠道类名集合
    private Map<String, String> channelClassMaps = MapBuilder.of(

            SocialConstants.TERMINUS_MOBILE_SOCIAL_CHANNEL_GOOGLE, "com.terminus.mobile.social.google.GoogleChannel"

    );

    // 渠道注册集合
    private Map<String, ISocialChannel> channelMap;

    private TerminusMobileSocialManager() {
        channelMap = new HashMap<>();

        for (Map.Entry<String, String> entry : channelClassMaps.entrySet()) {
            String channelName = entry.getKey();
            String className = entry.getValue();

            // A class that cannot be loaded or instantiated yields null and is left out, so
            // channelMap holds only channels whose implementation is present; other names behave
            // like unknown channels.
            ISocialChannel channel = createChannelByClassName(className);
            if (channel != null) channelMap.put(channelName, channel);
        }
    }

    public static TerminusMobileSocialManager getInstance() {
        if (manager == null) {
            synchronized (TerminusMobileSocialManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two managers.
                if (manager == null) {
                    manager = new TerminusMobileSocialManager();
                }
            }
        }

        return manager;
    }

    private ISocialChannel createChannelByClassName(String className) {

        try {
            // Needs a public no-argument constructor; any failure, including a missing class or a
            // ClassCastException on the cast below, is caught as Throwable and turned into null.
            Class<?> channelClass = Class.forName(className);
            Constructor<?> constructor = channelClass.getConstructor();

            return (ISocialChannel) constructor.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * 初始化 SDK
     *
     * @param context     当前Activity
     * @param channelName 要初始化的渠道名
     * @param objects     初始化 SDK 信息内容
     */
    public void init(Context context, String channelName, Object... objects) {

        // Unknown or unregistered channel names are silently ignored; login answers them with a failure.
        ISocialChannel channel = channelMap.get(channelName);

        if (channel == null) return;

        channel.init(context, objects);
    }

    /**
     * 授权登录
     *
     * @param channelName 渠道名
     * @param callback    回调
     */
    public void login(String channelName, Callback callback) {
        ISocialChannel channel = channelMap.get(channelName);

        if (channel == null) {
            callback.invoke(new LoginResultDo(false, null, "请检查登录渠道是否正确").toWritableMap());
            return;
        }

        channel.login(callback);
    }


    /**
     * 回调信息
     *
     * @param requestCode 请求信息
     * @param resultCode  结果码
     * @param resultIntent 回调Intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {

        for (Map.Entry<String, ISocialChannel> entry : channelMap.entrySet()) {
            ISocialChannel channel = entry.getValue();
            channel.onActivityResult(requestCode, resultCode, resultIntent);
        }

    }
}
