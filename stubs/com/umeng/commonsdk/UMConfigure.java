// Stand-in for UMeng's common SDK (a sign-in and share service): it keeps what the app starts it
// with.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;

    /**
     * The deviceType and pushSecret are ignored here, while UMeng uses them.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void setLogEnabled(boolean enabled) {
        // The stand-in writes no log.
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getChannel() {
        return sChannel;
    }
}
