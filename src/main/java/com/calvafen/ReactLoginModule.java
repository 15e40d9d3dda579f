/*
 * Exposes social login to React Native JavaScript under the module name "ReactLogin". init reads
 * an options map and acts on each top-level key present: it starts Umeng from manifest meta-data,
 * or hands a platform's app key, secret and redirect to ThirdLoginConfig. Login maps a numeric
 * channel to a SHARE_MEDIA value and sends Google to TerminusMobileSocialManager and other
 * channels to LoginManager. Each result goes back to the JavaScript callback as a LoginResultDo
 * map. isInstall depends on ThirdLoginConfig.initUMeng having run first, because that call stores
 * the context used for the package lookup.
 */
package com.calvafen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.calvafen.channel.TerminusMobileSocialManager;
import com.calvafen.login.LoginCallBack;
import com.calvafen.login.LoginManager;
import com.calvafen.login.LoginResultDo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Desc: ReactLoginModule
 */

public class ReactLoginModule extends ReactContextBaseJavaModule {

    /**
     * Name under which JavaScript reaches this module through NativeModules; getName returns it.
     */
    private static final String REACT_NAME = "ReactLogin";

    /**
     * Top-level keys of the init map, checked with hasKey; for the UMeng key only its presence
     * matters, not its value.
     */
    public static String KUMengKey = "UMengKey";
    public static String KAliPayKey = "AliPay";

    /**
     * Keys read inside each platform's nested map; an absent key is passed on as an empty string.
     */
    private static String KAppKey = "appKey";
    private static String KAppSecret = "appSecret";
    private static String KRedirect = "redirect";

    private static String KSinaKey = "Sina";
    private static String KWechatKey = "Wechat";
    private static String KQQKey = "QQ";


    /**
     * Android package names that isInstall looks up to tell whether each platform's client app is
     * installed.
     */
    private static String qqName     = "com.tencent.mobileqq";
    private static String sinaName   = "com.sina.weibo";
    private static String wechatName = "com.tencent.mm";
    private static String aliName    = "com.eg.android.AlipayGphone";

    /**
     * Manifest meta-data names for the Umeng app key and channel, read by UMengInit.
     */
    private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";
    private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";

    /**
     * Channel used when the manifest has no UMENG_CHANNEL entry.
     */
    private static final String DEFAULT_UMENG_CHANNEL = "terminus";

    /**
     * Kept so that UMengInit can read manifest meta-data and LoginManager.Login receives a
     * context.
     */
    private ReactApplicationContext mReactContext;


    public ReactLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }


    @ReactMethod
    public void init(ReadableMap readableMap) {

        // The key and channel come from the manifest, not from the map, so any value under
        // "UMengKey" triggers the same setup.
        if (readableMap.hasKey(KUMengKey)) {
            UMengInit();
        }

        if (readableMap.hasKey(KAliPayKey)) {
            // Example: {"AliPay": {}} registers Alipay with an empty app id, because appKey is
            // absent.
            ReadableMap inMap = readableMap.getMap(KAliPayKey);
            ThirdLoginConfig.initAliPay(inMap.hasKey(KAppKey) ? inMap.getString(KAppKey) : "");
        }

        if (readableMap.hasKey(KWechatKey)) {
            ReadableMap inMap = readableMap.getMap(KWechatKey);
            ThirdLoginConfig.initWechat(inMap.hasKey(KAppKey) ? inMap.getString(KAppKey) : "", inMap.hasKey(KAppSecret) ? inMap.getString(KAppSecret) : "");
        }

        if (readableMap.hasKey(KQQKey)) {
            ReadableMap inMap = readableMap.getMap(KQQKey);
            ThirdLoginConfig.initQQ(inMap.hasKey(KAppKey) ? inMap.getString(KAppKey) : "", inMap.hasKey(KAppSecret) ? inMap.getString(KAppSecret) : "");
        }

        // Sina also takes a redirect URL from the nested "redirect" key.
        if (readableMap.hasKey(KSinaKey)) {
            ReadableMap inMap = readableMap.getMap(KSinaKey);
            ThirdLoginConfig.initSina(inMap.hasKey(KAppKey) ? inMap.getString(KAppKey) : "", inMap.hasKey(KAppSecret) ? inMap.getString(KAppSecret) : "",
                    inMap.hasKey(KRedirect) ? inMap.getString(KRedirect) : "");
        }
    }

    @ReactMethod
    public void Login(final ReadableMap readableMap,final Callback callback) {

        // A null result covers both a missing "channel" key and an unmapped number such as 5.
        SHARE_MEDIA channel = getChannel(readableMap);

        if (channel == null) {
            //渠道不支持
            LoginResultDo loginResultDo = new LoginResultDo(false,null,"请检查登录渠道是否正确");
            callback.invoke(loginResultDo.toWritableMap());
            return;
        }

        // Google sign-in receives the raw JavaScript callback, so its result format is decided by
        // that manager rather than by LoginResultDo.
        if (channel == SHARE_MEDIA.GOOGLEPLUS) {
            TerminusMobileSocialManager.getInstance().login("google",callback);
            return;
        }

        // The whole JavaScript map, channel included, is handed over as a HashMap; success carries
        // the code and error carries the message, each wrapped as a LoginResultDo map.
        LoginManager.getInstance().Login(mReactContext, channel, readableMap.toHashMap(), new LoginCallBack() {
            @Override
            public void onLoginSuccess(String code) {
                LoginResultDo loginResultDo = new LoginResultDo(true,code,null);
                callback.invoke(loginResultDo.toWritableMap());
            }

            @Override
            public void onLoginError(String error) {
                LoginResultDo loginResultDo = new LoginResultDo(false,null,error);
                callback.invoke(loginResultDo.toWritableMap());
            }
        });

    }

    /**
     * 是否安装
     */
    @ReactMethod
    public void isInstall(int platform,final Callback callback) {

        // Platform numbers here differ from getChannel's. Here 0 is Sina, 1 WeChat, 4 QQ and 7
        // Alipay, while getChannel uses 1 for QQ and 4 for Sina. Any other number leaves uri null.
        String uri = null;

        switch (platform) {
            case 0:
                uri = sinaName;
                break;
            case 1:
                uri = wechatName;
                break;
            case 4:
                uri = qqName;
                break;
            case 7:
                uri = aliName;
                break;
        }

        ThirdLoginConfig.isInstall(uri);

        // The callback receives a single boolean.
        callback.invoke(ThirdLoginConfig.isInstall(uri));

    }

    /**
     * Reads "channel" as an int from the JavaScript map; for example {"channel": 2} yields WEIXIN
     * and {"channel": 5} yields null.
     */
    public SHARE_MEDIA getChannel(ReadableMap map) {

        if (!map.hasKey("channel")) {
            return null;
        }
        int channel = map.getInt("channel");

        switch (channel) {
            case 1: // qq
                return SHARE_MEDIA.QQ;
            case 2: // 微信
                return SHARE_MEDIA.WEIXIN;
            case 3: // 支付宝
                return SHARE_MEDIA.ALIPAY;
            case 4: // 微博
                return SHARE_MEDIA.SINA;
            case 6: // facebook
                return SHARE_MEDIA.FACEBOOK;
            case 7: // google
                return SHARE_MEDIA.GOOGLEPLUS;
            default:
                break;
        }
        return null;
    }

    private void UMengInit() {

        // Reads this app's own meta-data; a lookup failure is printed and leaves ai null, so Umeng
        // is then not started.
        Context context = mReactContext;
        ApplicationInfo ai = null;
        try {
            ai = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (ai != null && ai.metaData != null) {
            String appKey = ai.metaData.getString(UMENG_APPKEY_MANIFEST, null);
            String channel = ai.metaData.getString(UMENG_CHANNEL_MANIFEST, DEFAULT_UMENG_CHANNEL);
            // Without an app key Umeng is not started at all; a missing channel has already fallen
            // back to "terminus".
            if (TextUtils.isEmpty(appKey)) {
                return;
            }
            // Registers the device as a phone, with the last argument left as an empty string.
            UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE,  "");
        }
    }

}
