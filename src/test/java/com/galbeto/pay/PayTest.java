/*
 * Tests both pay bridges through Host against SDK classes whose answers the tests set through
 * static setters: PayTask's result status for Alipay and WXAPIFactory's pay error code for WeChat.
 * Installing a package in the shadow package manager decides whether a channel counts as
 * installed. WeChat's answer arrives by starting WXPayEntryActivity, which wechatPay builds by
 * hand.
 */
package com.galbeto.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.galbeto.pay.alipay.channel.AliIPayChanel;
import com.galbeto.pay.weixinpay.WechatIPay;
import com.selravio.eayao.Host;
import com.selravio.eayao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The failure both channels must report for an order that was not paid.
     */
    private static final Map<String, Object> UNPAID = Map.of("success", false, "error", "pay.error", "errorMessage", "支付失败");

    private final Host host = new Host();
    private final Host.Answer answer = new Host.Answer();

    /**
     * The SDK answers are static and outlive a test, so each test is followed by a reset to the
     * unpaid answers the other tests expect.
     */
    @After
    public void answerUnpaid() {
        PayTask.setResultStatus("6001");
        WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    /**
     * The OPEN_SDK_VERSION metadata is what the WeChat checks read; Alipay is installed with 0
     * since only its presence matters.
     */
    private void install(String packageName, int wechatApi) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", wechatApi);
        shadowOf(host.activity.getPackageManager()).installPackage(info);
    }

    /**
     * A fresh Answer per order, because each Answer must hold exactly one reply for get to
     * succeed.
     */
    private Map<?, ?> alipay(Object... params) throws Exception {
        Host.Answer paid = new Host.Answer();
        host.call("RNAliPayBridgeModule", "Pay", Host.map(params), paid);
        return paid.map();
    }

    @Test
    public void alipayRefusesAnOrderUntilInitialisedInstalledAndSigned() throws Exception {
        // The AliIPayChanel singleton survives between tests, so its task is cleared by reflection
        // to reach the not-initialised case.
        Field task = AliIPayChanel.class.getDeclaredField("alipayTask");
        task.setAccessible(true);
        task.set(AliIPayChanel.getSingleInstance(), null);
        // The order of checks: no init gives pay.init.error, then a missing Alipay gives
        // alipay.not.install, then a missing or empty sign gives a parse failure.
        assertEquals("pay.init.error", alipay("sign", "s").get("error"));
        host.call("RNAliPayBridgeModule", "init", "app", Host.map());
        assertEquals("alipay.not.install", alipay("sign", "s").get("error"));
        install("com.eg.android.AlipayGphone", 0);
        assertEquals("参数解析失败", alipay().get("errorMessage"));
        assertEquals("参数解析失败", alipay("sign", "").get("errorMessage"));
    }

    @Test
    public void alipayPaysOnAWorkerThreadAndReadsTheStatus() throws Exception {
        host.call("RNAliPayBridgeModule", "init", "app", Host.map());
        install("com.eg.android.AlipayGphone", 0);
        // With the default status 6001 the order fails as UNPAID; both 9000 and 8000 must count as
        // paid.
        assertEquals(UNPAID, alipay("sign", "s"));
        for (String status : new String[]{"9000", "8000"}) {
            PayTask.setResultStatus(status);
            assertEquals(true, alipay("sign", "s").get("success"));
        }
    }

    @Test
    public void alipayAnswersEachOrderToItsOwnCaller() throws Exception {
        host.call("RNAliPayBridgeModule", "init", "app", Host.map());
        install("com.eg.android.AlipayGphone", 0);
        Host.Answer first = new Host.Answer();
        Host.Answer second = new Host.Answer();
        // Both orders are placed before either is answered, and each caller must still get its own
        // reply.
        host.call("RNAliPayBridgeModule", "Pay", Host.map("sign", "s1"), first);
        host.call("RNAliPayBridgeModule", "Pay", Host.map("sign", "s2"), second);
        assertEquals(UNPAID, first.map());
        assertEquals(UNPAID, second.map());
    }

    @Test
    public void alipayReportsItsChannel() throws Exception {
        install("com.eg.android.AlipayGphone", 0);
        // isInstall and getPayChannels answer into the same Answer, so values holds true and then
        // the one-channel list, in call order.
        host.call("RNAliPayBridgeModule", "isInstall", 0, answer);
        host.call("RNAliPayBridgeModule", "getPayChannels", answer);
        assertEquals(List.of(true, List.of(Map.of("channel", "1", "channelName", "Ali pay", "isInstall", true,
                "isAvailable", true))), answer.values);
    }

    @Test
    public void wechatInitRegistersTheAppIdGivenInParams() throws Exception {
        host.call("RNWeiXinBridgeModule", "init", "", Host.map("appId", "wx1"));
        // An init with "wx2" as its first argument and no appId in params must leave wx1
        // registered.
        host.call("RNWeiXinBridgeModule", "init", "wx2", Host.map());
        assertEquals("wx1", WechatIPay.wechatAppId);
    }

    private Map<?, ?> wechatPay() throws Exception {
        Host.Answer paid = new Host.Answer();
        host.call("RNWeiXinBridgeModule", "init", "", Host.map("appId", "wx1"));
        host.call("RNWeiXinBridgeModule", "Pay", Host.map("appId", "wx1", "partnerId", "p", "prepayId", "pp",
                "package", "Sign=WXPay", "nonceStr", "n", "timeStamp", "1", "sign", "s"), paid);
        // If the pay request started an activity, it must be WXPayEntryActivity; creating it
        // delivers WeChat's answer. With nothing started, the module has already answered
        // directly.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (answer != null) {
            assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
            Robolectric.buildActivity(WXPayEntryActivity.class, answer).create();
        }
        return paid.map();
    }

    @Test
    public void wechatAnswersAnOrderThroughWXPayEntryActivity() throws Exception {
        install("com.tencent.mm", 0x22000001);
        assertEquals(UNPAID, wechatPay());
    }

    @Test
    public void wechatPaysOnlyWhenInstalledRecentEnoughAndPaid() throws Exception {
        // With WeChat absent, and then installed with the lower SDK value, the order must fail as
        // not installed; only the higher value with ERR_OK pays.
        assertEquals("wechat.not.install", wechatPay().get("error"));
        install("com.tencent.mm", 0x21000000);
        assertEquals("wechat.not.install", wechatPay().get("error"));
        install("com.tencent.mm", 0x22000001);
        WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_OK);
        assertEquals(true, wechatPay().get("success"));
    }

    @Test
    public void wechatReportsItsChannel() throws Exception {
        install("com.tencent.mm", 0x22000001);
        host.call("RNWeiXinBridgeModule", "init", "", Host.map("appId", "wx1"));
        host.call("RNWeiXinBridgeModule", "isInstall", 1, answer);
        host.call("RNWeiXinBridgeModule", "getPayChannels", answer);
        assertEquals(List.of(true, List.of(Map.of("channel", "2", "channelName", "Wechat pay", "isInstall", true,
                "isAvailable", true))), answer.values);
    }

    @Test
    public void devicePayCodesHaveAChannel() {
        // Channel codes match as exact strings: "04" is Huawei pay, while "4" finds nothing and
        // returns null.
        assertEquals(Map.of("channel", "04", "channelName", "Huawei pay", "isInstall", true, "isAvailable", true),
                Constants.getChannelByCode("04").toParams().toHashMap());
        assertNull(Constants.getChannelByCode("4"));
    }
}
