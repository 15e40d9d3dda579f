/*
 * Static holder for third-party login setup, used by the React module and by the host app.
 * initUMeng stores the context that isInstall later uses, then starts Umeng with logging on from
 * the manifest's app key and channel. The init methods for each platform pass credentials straight
 * to Umeng's PlatformConfig, and Google setup goes to TerminusMobileSocialManager. The host
 * Activity must forward onActivityResult here so that both Umeng and the Google manager receive
 * sign-in results.
 */
package com.calvafen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calvafen.channel.TerminusMobileSocialManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * Desc: 核心配置类
 */
public class ThirdLoginConfig {

    private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";
    private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";

    private static final String DEFAULT_UMENG_CHANNEL = "terminus";

    /**
     * Assigned only in initUMeng; isInstall reads it, so initUMeng must run before any install
     * check.
     */
    private static Context mContext;

    private static String wechatId    = "";
    private static String QQWalletId  = "";

    public static void initUMeng(Context context) {

        // Stored before the meta-data lookup, so it is kept even when Umeng itself is not started.
        mContext = context;

        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (ai != null && ai.metaData != null) {
            String appKey = ai.metaData.getString(UMENG_APPKEY_MANIFEST, null);
            String channel = ai.metaData.getString(UMENG_CHANNEL_MANIFEST, DEFAULT_UMENG_CHANNEL);
            // A missing or empty app key skips Umeng setup, and logging is then not enabled
            // either.
            if (TextUtils.isEmpty(appKey)) {
                return;
            }
            //UMENG 日志
            UMConfigure.setLogEnabled(true);

            UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        }

    }

    /**
     * 微信
     * @param appId
     * @param secretId
     */
    public static void initWechat(String appId,String secretId) {

        PlatformConfig.setWeixin(appId, secretId);
    }

    /**
     * QQ
     * @param appId
     * @param secretId
     */
    public static void initQQ(String appId,String secretId) {

        PlatformConfig.setQQZone(appId, secretId);
    }

    /**
     * Sina
     * @param appId
     * @param secretId
     * @param redirectUrl
     */
    public static void initSina(String appId,String secretId,String redirectUrl) {

        PlatformConfig.setSinaWeibo(appId, secretId, redirectUrl);
    }

    /**
     * AliPay
     * @param appId
     */
    public static void initAliPay(String appId) {

        PlatformConfig.setAlipay(appId);
    }

    /**
     * 初始化Google登录
     *
     * @param context
     */
    public static void initGoogle(Context context) {
        // Google has no key here; the manager is set up from the context alone.
        TerminusMobileSocialManager.getInstance().init(context, "google");
    }


    /**
     * 生成回调信息
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every result goes first to Umeng's share API for this activity and then to the Google
        // manager.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        TerminusMobileSocialManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /**
     *  是否安装
     * @param uri
     * @return
     */
    public static boolean isInstall(String uri) {

        try {
            // Only whether the package exists decides the result; the GET_META_DATA flag affects
            // only what is loaded with it.
            mContext.getPackageManager().getPackageInfo(uri, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the stored WeChat id, which starts as an empty string.
     */
    public static String getWechatId() {
        return wechatId;
    }

    public static String getQQWalletId() {
        return QQWalletId;
    }
}
