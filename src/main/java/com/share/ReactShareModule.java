/*
 * Exposes sharing to JavaScript as the native module "ReactShare". init takes per-platform keys
 * from a JS map and passes them to ShareConfig, which records each configured platform in a static
 * channel list; setShareChannels can overwrite that list outright. share and shareByChannelName
 * turn a JS map into a ShareContent and hand it to ShareManager on the UI thread. They report the
 * outcome to the JS callback as a map with success and message. isInstall and getAvailableChannel
 * ask ShareConfig whether a platform's app package is installed, which uses the context that
 * ShareConfig.initUMeng stores, so that call has to have happened first.
 */
package com.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.share.share.ShareContent;
import com.share.share.ShareListener;
import com.share.share.ShareManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReactShareModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext mReactContext;
    private static final String REACT_NAME = "ReactShare";
    /**
     * Manifest meta-data names read by UMengInit; the channel falls back to DEFAULT_UMENG_CHANNEL
     * when its entry is absent.
     */
    private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";
    private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";
    private static final String DEFAULT_UMENG_CHANNEL = "terminus";

    //定义第三方平台初始化key
    public static String KUMengKey = "UMengKey";
    public static String KAliPayKey = "AliPay";
    private static String KWechatKey = "Wechat";
    private static String KQQKey = "QQ";
    private static String KSinaKey = "Sina";
    /**
     * Keys looked up inside each platform's sub-map; any that is missing is passed on as an empty
     * string.
     */
    private static String KAppKey = "appKey";
    private static String KAppSecret = "appSecret";
    private static String KRedirect = "redirect";

    /**
     * App package names probed through ShareConfig.isInstall to tell whether a platform's client
     * is on the device.
     */
    private static String sinaName = "com.sina.weibo";
    private static String wechatName = "com.tencent.mm";
    private static String qqName = "com.tencent.mobileqq";
    private static String aliName = "com.eg.android.AlipayGphone";

    public ReactShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }


    /**
     * Each top-level key is optional and handled on its own. For KUMengKey only its presence
     * matters: its value is never read, and UMengInit takes the key from the manifest instead. For
     * example, {Wechat:{appKey:"a"}} calls ShareConfig.initWechat("a", ""), which also adds WEIXIN
     * and WEIXIN_CIRCLE to the channel list.
     */
    @ReactMethod
    public void init(ReadableMap params) {
        if (params.hasKey(KUMengKey)) {
            UMengInit();
        }

        if (params.hasKey(KAliPayKey)) {
            ReadableMap config = params.getMap(KAliPayKey);
            ShareConfig.initAliPay(
                    config.hasKey(KAppKey) ? config.getString(KAppKey) : "");
        }

        if (params.hasKey(KWechatKey)) {
            ReadableMap config = params.getMap(KWechatKey);
            ShareConfig.initWechat(
                    config.hasKey(KAppKey) ? config.getString(KAppKey) : "",
                    config.hasKey(KAppSecret) ? config.getString(KAppSecret) : "");
        }

        if (params.hasKey(KQQKey)) {
            ReadableMap config = params.getMap(KQQKey);
            ShareConfig.initQQ(
                    config.hasKey(KAppKey) ? config.getString(KAppKey) : "",
                    config.hasKey(KAppSecret) ? config.getString(KAppSecret) : "");
        }

        if (params.hasKey(KSinaKey)) {
            ReadableMap config = params.getMap(KSinaKey);
            ShareConfig.initSina(
                    config.hasKey(KAppKey) ? config.getString(KAppKey) : "",
                    config.hasKey(KAppSecret) ? config.getString(KAppSecret) : "",
                    config.hasKey(KRedirect) ? config.getString(KRedirect) : "");
        }

    }

    /**
     * Replaces the whole channel list with the codes given, whereas init only appends. Unknown
     * codes are dropped and repeats are kept, so [3, 3, 9] yields WEIXIN twice and nothing for 9.
     */
    @ReactMethod
    public void setShareChannels(ReadableArray channels) {
        ArrayList<Object> array = channels.toArrayList();
        List<SHARE_MEDIA> list = new ArrayList<>();
        for (Object i : array) {
            // JS numbers cross the bridge as Double, hence this cast; a non-numeric element makes
            // it throw.
            Double d = (Double) i;
            switch (d.intValue()) {
                case 1:
                    list.add(SHARE_MEDIA.QQ);
                    break;
                case 2:
                    list.add(SHARE_MEDIA.QZONE);
                    break;
                case 3:
                    list.add(SHARE_MEDIA.WEIXIN);
                    break;
                case 4:
                    list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 5:
                    list.add(SHARE_MEDIA.WEIXIN_FAVORITE);
                    break;
                case 6:
                    list.add(SHARE_MEDIA.ALIPAY);
                    break;
                case 7:
                    list.add(SHARE_MEDIA.SINA);
                    break;
            }
        }
        ShareConfig.setShareChannels(list);
    }

    /**
     * Unlike share, a missing params or activity still answers the callback, with success false
     * and no message key.
     */
    @ReactMethod
    public void shareByChannelName(final ReadableMap params, final Callback callback) {
        // Created once before the asynchronous work, so the early-failure path and the listener
        // both fill this same map.
        final WritableMap resultMap = Arguments.createMap();
        final Activity activity = getCurrentActivity();
        if (params == null || activity == null) {
            resultMap.putBoolean("success", false);
            callback.invoke(resultMap);
            return;
        }
        // React methods are not called on the UI thread, so the share is posted there.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareManager.shareByChannel(activity, getShareContent(params), new ShareListener() {
                    @Override
                    public void onResult(boolean success, String message, Throwable error) {
                        if (callback == null) {
                            return;
                        }
                        resultMap.putBoolean("success", success);
                        resultMap.putString("message", message);
                        callback.invoke(resultMap);
                    }
                });
            }
        });
    }


    /**
     * Without params the user sees a toast and the callback is never called; without an activity
     * nothing happens at all. Each result is sent in a freshly created map.
     */
    @ReactMethod
    public void share(final ReadableMap params, final Callback callback) {
        Activity activity = getCurrentActivity();
        if (params == null) {
            Toast.makeText(activity, "分享参数异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareListener listener = new ShareListener() {
                        @Override
                        public void onResult(boolean success, String message, Throwable error) {
                            if (callback == null) {
                                return;
                            }
                            WritableMap resultMap = Arguments.createMap();
                            resultMap.putBoolean("success", success);
                            resultMap.putString("message", message);
                            callback.invoke(resultMap);
                        }
                    };
                    try {
                        ShareManager.share(activity, getShareContent(params), listener);
                    } catch (Exception e) {
                        // The failure is logged and reaches the caller through the same listener.
                        Log.e("ReactShare", String.valueOf(e.getMessage()));
                        listener.onResult(false, e.getMessage(), e);
                    }
                }
            });
        }
    }

    /**
     * Uses its own key codes, distinct from those of setShareChannels: 0 is Sina, 1 Wechat, 4 QQ,
     * 7 Alipay. Any other key leaves packageName null. The callback receives a bare boolean rather
     * than a map.
     */
    @ReactMethod
    public void isInstall(int key, Callback callback) {
        String packageName = null;
        switch (key) {
            case 0:
                packageName = sinaName;
                break;
            case 1:
                packageName = wechatName;
                break;
            case 4:
                packageName = qqName;
                break;
            case 7:
                packageName = aliName;
                break;
        }
        boolean result = ShareConfig.isInstall(packageName);
        callback.invoke(result);
    }

    /**
     * Reports every channel currently in ShareConfig's list, in list order, as {isInstall,
     * channel}, where channel is the SHARE_MEDIA constant's string form. The list is read live, so
     * it reflects every init and setShareChannels call made so far.
     */
    @ReactMethod
    public void getAvailableChannel(Promise promise) {
        List<SHARE_MEDIA> channels = ShareConfig.getShareChannels();
        WritableArray array = Arguments.createArray();
        String packageName = "";
        for (int i = 0; i < channels.size(); i++) {
            packageName = getPackageByChannel(channels.get(i));
            boolean isInstall = ShareConfig.isInstall(packageName);
            WritableMap map = Arguments.createMap();
            map.putBoolean("isInstall", isInstall);
            map.putString("channel", channels.get(i).toString());
            array.pushMap(map);
        }
        promise.resolve(array);
    }

    /**
     * QQ and QZONE share one client, as do the two Wechat channels. Any other channel,
     * WEIXIN_FAVORITE included, maps to null.
     */
    private String getPackageByChannel(SHARE_MEDIA channel) {
        if (channel == SHARE_MEDIA.QQ || channel == SHARE_MEDIA.QZONE) {
            return qqName;
        } else if (channel == SHARE_MEDIA.WEIXIN || channel == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return wechatName;
        } else if (channel == SHARE_MEDIA.SINA) {
            return sinaName;
        } else if (channel == SHARE_MEDIA.ALIPAY) {
            return aliName;
        } else {
            return null;
        }
    }

    /**
     * Copies only the keys that are present and leaves ShareContent's own values for the rest.
     */
    private ShareContent getShareContent(ReadableMap params) {
        ShareContent shareContent = new ShareContent();
        if (params.hasKey("title")) {
            shareContent.title = params.getString("title");
        }
        if (params.hasKey("url")) {
            shareContent.url = params.getString("url");
        }
        if (params.hasKey("content")) {
            shareContent.content = params.getString("content");
        }
        if (params.hasKey("image")) {
            shareContent.image = params.getString("image");
        }
        if (params.hasKey("useContentTitle")) {
            shareContent.useContentTitle = params.getBoolean("useContentTitle");
        }
        if (params.hasKey("channel")) {
            shareContent.channel = params.getString("channel");
        }
        return shareContent;
    }

    /**
     * Reads the UMeng app key and channel from the manifest meta-data. If the lookup fails, there
     * is no meta-data, or the key is empty, the SDK is not initialised. Unlike
     * ShareConfig.initUMeng, it neither stores the context for isInstall nor turns on SDK logging.
     */
    private void UMengInit() {
        ApplicationInfo info = null;
        Context context = mReactContext;
        try {
            info = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (info != null && info.metaData != null) {
            String UMENG_APPKEY = info.metaData.getString(UMENG_APPKEY_MANIFEST, null);
            // With no UMENG_CHANNEL entry the channel becomes "terminus".
            String UMENG_CHANNEL = info.metaData.getString(UMENG_CHANNEL_MANIFEST, DEFAULT_UMENG_CHANNEL);

            if (TextUtils.isEmpty(UMENG_APPKEY)) {
                return;
            }

            UMConfigure.init(context, UMENG_APPKEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");

        }
    }

    /**
     * The name JavaScript uses to reach this module.
     */
    @Override
    public String getName() {
        return REACT_NAME;
    }
}
