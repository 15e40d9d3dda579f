// Stand-in for UMeng's PlatformConfig: keeps each platform's keys.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> sConfigs = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        sConfigs.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        // Only QQ gets these keys here, while UMeng also configures QZONE.
        sConfigs.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sConfigs.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setAlipay(String appId) {
        sConfigs.put(SHARE_MEDIA.ALIPAY, new String[]{appId});
    }

    public static void setTwitter(String appKey, String appSecret) {
        sConfigs.put(SHARE_MEDIA.TWITTER, new String[]{appKey, appSecret});
    }

    /**
     * The keys a platform was configured with, in the order given; null when it was not.
     */
    public static String[] getPlatform(SHARE_MEDIA platform) {
        return sConfigs.get(platform);
    }
}
