/*
 * Drives the ReactLogin module through Host for each login channel number and sends the platform's
 * answer back the way the app receives it. UMeng and Google results go through the activity's
 * onActivityResult, and WeChat's goes through LoginManager.WXLoginCallBack. Each test checks the
 * map handed to the callback, whose result field holds the account as JSON with openId, code and
 * accessToken. From the tests: channel 1 opens QQ, 2 waits for WeChat and 7 starts Google sign-in,
 * while 5 and a missing channel are refused.
 */
package com.calvafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.calvafen.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.gson.Gson;
import com.selravio.eayao.Host;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Host host = new Host();
    private final Host.Answer answer = new Host.Answer();

    /**
     * The callback's result field is a JSON string, so it is parsed again into a map before
     * comparing.
     */
    private Map<?, ?> result() throws Exception {
        return new Gson().fromJson((String) answer.map().get("result"), Map.class);
    }

    /**
     * getNextStartedActivityForResult consumes the pending request, and receiveResult answers it
     * under that request's own code, so the result reaches MainActivity.onActivityResult as the
     * platform would send it.
     */
    private void answerWith(int resultCode, Intent data) {
        ShadowActivity activity = shadowOf(host.activity);
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, resultCode, data);
    }

    /**
     * With UMENG_CHANNEL removed and UMENG_APPKEY set in the manifest, an empty UMengKey makes
     * init take the key from the manifest and the channel falls back to terminus. Each platform
     * keeps what it was given, with missing fields as empty strings, e.g. Wechat with only appKey
     * "w" gives {"w", ""}. After the manifest key is removed, a second init leaves the earlier key
     * in place.
     */
    @Test
    public void initStartsUMengFromTheManifestAndConfiguresEachPlatform() throws Exception {
        Bundle metaData = shadowOf(host.activity.getPackageManager())
                .getInternalMutablePackageInfo("com.selravio.eayao").applicationInfo.metaData;
        metaData.remove("UMENG_CHANNEL");
        metaData.putString("UMENG_APPKEY", "key2");
        host.call("ReactLogin", "init", Host.map("UMengKey", "", "AliPay", Host.map(),
                "Wechat", Host.map("appKey", "w"), "QQ", Host.map("appKey", "q", "appSecret", "qs"),
                "Sina", Host.map("appKey", "s", "appSecret", "ss", "redirect", "r")));
        assertEquals("key2", UMConfigure.getAppKey());
        assertEquals("terminus", UMConfigure.getChannel());
        assertArrayEquals(new String[]{""}, PlatformConfig.getPlatform(SHARE_MEDIA.ALIPAY));
        assertArrayEquals(new String[]{"w", ""}, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        assertArrayEquals(new String[]{"q", "qs"}, PlatformConfig.getPlatform(SHARE_MEDIA.QQ));
        assertArrayEquals(new String[]{"s", "ss", "r"}, PlatformConfig.getPlatform(SHARE_MEDIA.SINA));

        metaData.remove("UMENG_APPKEY");
        host.call("ReactLogin", "init", Host.map("UMengKey", ""));
        assertEquals("key2", UMConfigure.getAppKey());
    }

    @Test
    public void loginAnswersWithThePlatformsAccount() throws Exception {
        // Channel 1 must start the UMeng authorization with QQ as its platform extra.
        host.call("ReactLogin", "Login", Host.map("channel", 1), answer);
        assertEquals("QQ", shadowOf(host.activity).peekNextStartedActivityForResult().intent
                .getStringExtra(UMShareAPI.EXTRA_PLATFORM));
        answerWith(Activity.RESULT_OK, new Intent().putExtra("openid", "o1").putExtra("access_token", "t1"));
        assertEquals(true, answer.map().get("success"));
        // QQ supplies no code, so code comes back as an empty string.
        assertEquals(Map.of("openId", "o1", "code", "", "accessToken", "t1"), result());
    }

    @Test
    public void aCancelledLoginFailsWithItsMessage() throws Exception {
        // Channel 4 cancelled must fail with the cancel message.
        host.call("ReactLogin", "Login", Host.map("channel", 4), answer);
        answerWith(Activity.RESULT_CANCELED, null);
        assertEquals(false, answer.map().get("success"));
        assertEquals("\u53d6\u6d88\u767b\u5f55", answer.map().get("errorMessage"));
    }

    @Test
    public void aFailedLoginFailsWithTheErrorsMessage() throws Exception {
        // Passing null makes the context have no current activity, which channel 6 must report as
        // a failed login.
        host.context.onHostResume(null);
        host.call("ReactLogin", "Login", Host.map("channel", 6), answer);
        assertEquals(false, answer.map().get("success"));
        assertEquals("no activity to authorize on", answer.map().get("errorMessage"));
    }

    @Test
    public void anUnknownChannelIsRefused() throws Exception {
        Host.Answer refused = new Host.Answer();
        // Channel 5 and a map with no channel at all are refused with the same message.
        host.call("ReactLogin", "Login", Host.map("channel", 5), refused);
        assertEquals("请检查登录渠道是否正确", refused.map().get("errorMessage"));
        host.call("ReactLogin", "Login", Host.map(), answer);
        assertEquals("请检查登录渠道是否正确", answer.map().get("errorMessage"));
    }

    @Test
    public void googleLoginAnswersWithTheAccountAndIgnoresOtherResults() throws Exception {
        host.call("ReactLogin", "Login", Host.map("channel", 7), answer);
        Intent signIn = shadowOf(host.activity).peekNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.getAction());
        // A result under another request code must leave the Google login unanswered; only the
        // sign-in request's own result answers it.
        shadowOf(host.activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("id", "other"));
        assertTrue(answer.values.isEmpty());
        answerWith(Activity.RESULT_OK, new Intent().putExtra("id", "g1").putExtra("idToken", "tok"));
        assertEquals(Map.of("openId", "g1", "code", "", "accessToken", "tok"), result());
    }

    @Test
    public void aGoogleAnswerWithoutAccountFails() throws Exception {
        host.call("ReactLogin", "Login", Host.map("channel", 7), answer);
        answerWith(Activity.RESULT_CANCELED, null);
        // The error message must be the ApiException's own message.
        assertEquals("12501: sign-in cancelled or failed", answer.map().get("errorMessage"));
    }

    @Test
    public void isInstallAsksThePackageManager() throws Exception {
        // Both answers go to the same Answer, so values records false before the package is
        // installed and true after.
        host.call("ReactLogin", "isInstall", 1, answer);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(host.activity.getPackageManager()).installPackage(wechat);
        host.call("ReactLogin", "isInstall", 1, answer);
        assertEquals(java.util.List.of(false, true), answer.values);
    }

    /**
     * A WeChat auth response with just the fields the login reads.
     */
    private static SendAuth.Resp wechatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void wechatsLoginAnswerReachesTheWaitingLogin() throws Exception {
        host.call("ReactLogin", "Login", Host.map("channel", 2), answer);
        // The static callback must find the login left waiting by channel 2; only the code is
        // filled and both ids stay empty.
        LoginManager.WXLoginCallBack(wechatAnswer(BaseResp.ErrCode.ERR_OK, "c1"));
        assertEquals(Map.of("openId", "", "code", "c1", "accessToken", ""), result());
    }

    @Test
    public void wechatsCancelDenialAndOtherErrorsFailWithTheirOwnMessages() throws Exception {
        host.call("ReactLogin", "Login", Host.map("channel", 2), answer);
        LoginManager.WXLoginCallBack(wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("\u5fae\u4fe1\u767b\u5f55\u53d6\u6d88", answer.map().get("errorMessage"));
        Host.Answer denied = new Host.Answer();
        host.call("ReactLogin", "Login", Host.map("channel", 2), denied);
        LoginManager.WXLoginCallBack(wechatAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("\u5fae\u4fe1\u767b\u5f55\u88ab\u62d2\u7edd", denied.map().get("errorMessage"));
        Host.Answer failed = new Host.Answer();
        host.call("ReactLogin", "Login", Host.map("channel", 2), failed);
        LoginManager.WXLoginCallBack(wechatAnswer(BaseResp.ErrCode.ERR_SENT_FAILED, null));
        assertEquals("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25", failed.map().get("errorMessage"));
    }
}
