/*
 * Holds the process-wide sharing state in static fields: the list of enabled channels and the
 * context used for package lookups. Each init method hands platform keys to UMeng's PlatformConfig
 * and appends that platform's channels to the list without duplicates, while setShareChannels
 * replaces the list wholesale. initUMeng must run before isInstall, since it is the only place
 * mContext is set.
 */
package com.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareConfig {
    /**
     * Shared and mutable, and returned as-is by getShareChannels, so callers see later changes;
     * insertion order is kept.
     */
    private static List<SHARE_MEDIA> shareChannels = new ArrayList<>();

    private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";
    private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";
    private static final String DEFAULT_UMENG_CHANNEL = "terminus";
    /**
     * Set only by initUMeng and read by isInstall.
     */
    private static Context mContext;

    public static void initUMeng(Context context) {
        mContext = context;
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager()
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
            // SDK logging is switched on only in this path, not in the module's or the package's
            // own initialisation.
            UMConfigure.setLogEnabled(true);
            UMConfigure.init(context, UMENG_APPKEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    public static void initWechat(String appKey, String appSecret) {
        PlatformConfig.setWeixin(appKey, appSecret);
        // Both Wechat chat and moments channels are enabled; WEIXIN_FAVORITE enters the list only
        // through setShareChannels.
        setShareChannel(SHARE_MEDIA.WEIXIN);
        setShareChannel(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void initQQ(String appkey, String appSecret) {
        PlatformConfig.setQQZone(appkey, appSecret);
        setShareChannel(SHARE_MEDIA.QQ);
    }

    public static void initSina(String appKey, String appSecret, String redirectUrl) {
        PlatformConfig.setSinaWeibo(appKey, appSecret, redirectUrl);
        setShareChannel(SHARE_MEDIA.SINA);
    }

    /**
     * Adds the channel without passing any keys to PlatformConfig.
     */
    public static void initFacebook() {
        setShareChannel(SHARE_MEDIA.FACEBOOK);
    }

    public static void initTwitter(String appKey, String appSecret) {
        PlatformConfig.setTwitter(appKey, appSecret);
        setShareChannel(SHARE_MEDIA.TWITTER);
    }

    public static void initAliPay(String id) {
        PlatformConfig.setAlipay(id);
        setShareChannel(SHARE_MEDIA.ALIPAY);
    }


    /**
     * Forwards activity results to UMShareAPI; the host activity has to call this from its own
     * onActivityResult for UMeng to receive them.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A package that resolves returns true; NameNotFoundException is printed and gives false.
     */
    public static boolean isInstall(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void setShareChannel(SHARE_MEDIA channel) {
        // indexOf compares with equals, so calling an init method twice still leaves one entry per
        // channel.
        if (shareChannels.indexOf(channel) < 0) {
            shareChannels.add(channel);
        }
    }

    public static void setShareChannels(List<SHARE_MEDIA> channels) {
        // No deduplication here, unlike setShareChannel, so repeated channels in the argument stay
        // repeated.
        shareChannels.clear();
        shareChannels.addAll(channels);
    }

    public static List<SHARE_MEDIA> getShareChannels() {
        return shareChannels;
    }
}
