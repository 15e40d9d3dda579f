/*
 * Tests the ReactShare module through Host. init and setShareChannels fill ShareConfig's channel
 * list, while getAvailableChannel and isInstall ask the package manager. share and
 * shareByChannelName start a platform share activity whose result answers the JavaScript callback,
 * and Wechat responses go back through ShareManager.WXShareCallBack. The tests idle the main
 * looper before they look for the board or a started activity.
 */
package com.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.selravio.eayao.Host;
import com.share.share.ShareManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * These are flat key, value pairs for Host.map. The one-letter values show which content field
     * ended up in which intent extra.
     */
    private static final Object[] CONTENT = {"title", "T", "content", "C", "url", "u", "image", "i", "useContentTitle", true};

    private final Host host = new Host();
    private final Host.Answer answer = new Host.Answer();

    /**
     * The numbers go in as a JavaScript array. As the tests below show, 1 is QQ, 2 QZONE, 3
     * WEIXIN, 4 WEIXIN_CIRCLE, 5 WEIXIN_FAVORITE, 6 ALIPAY and 7 SINA.
     */
    private void setChannels(Object... numbers) throws Exception {
        host.call("ReactShare", "setShareChannels", Host.array(numbers));
    }

    /** Opens the share board and chooses the item at that place; returns the platform's share screen. */
    private Intent shareChoosing(int item) throws Exception {
        host.call("ReactShare", "share", Host.map(CONTENT), answer);
        // Idling runs the work already posted to the main looper, so the board exists before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The item index picks the channel at that place in the configured list.
        shadowOf(board).clickOnItem(item);
        // peek leaves the started activity queued so that answerWith can consume it afterwards.
        return shadowOf(host.activity).peekNextStartedActivityForResult().intent;
    }

    private void answerWith(int resultCode) {
        ShadowActivity activity = shadowOf(host.activity);
        // Hands the result back for the queued share activity, as the share screen would when it
        // returns.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, resultCode, null);
    }

    @Test
    public void initRegistersEachPlatformsChannelsOnce() throws Exception {
        // The list starts empty, so the order asserted below comes from init alone.
        setChannels();
        Object config = Host.map("Wechat", Host.map("appKey", "w", "appSecret", "ws"), "QQ", Host.map(),
                "Sina", Host.map("redirect", "r"), "AliPay", Host.map("appKey", "a"));
        host.call("ReactShare", "init", config);
        // The second init with the same config must add nothing, since each channel appears only
        // once in the expected list.
        host.call("ReactShare", "init", config);
        assertEquals(List.of(SHARE_MEDIA.ALIPAY, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.SINA), ShareConfig.getShareChannels());
        assertArrayEquals(new String[]{"w", "ws"}, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        // Sina's config gives only a redirect, so its key and secret are stored as empty strings
        // ahead of it.
        assertArrayEquals(new String[]{"", "", "r"}, PlatformConfig.getPlatform(SHARE_MEDIA.SINA));
    }

    @Test
    public void setShareChannelsReplacesTheListAndDropsUnknownNumbers() throws Exception {
        // The WEIXIN from the first call is gone after the second, so the list is replaced and not
        // appended to. The numbers 9 and 0 appear nowhere in the result.
        setChannels(3);
        setChannels(1, 2, 9, 4, 5, 6, 7, 0);
        assertEquals(List.of(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                SHARE_MEDIA.ALIPAY, SHARE_MEDIA.SINA), ShareConfig.getShareChannels());
    }

    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(host.activity.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void getAvailableChannelTellsWhichAreInstalled() throws Exception {
        // Only com.tencent.mm is installed. The answer keeps the order 3, 7, 5 and names each
        // channel by its SHARE_MEDIA name.
        installWechat();
        setChannels(3, 7, 5);
        host.call("ReactShare", "getAvailableChannel", answer);
        assertEquals(List.of(Map.of("channel", "WEIXIN", "isInstall", true), Map.of("channel", "SINA", "isInstall", false),
                Map.of("channel", "WEIXIN_FAVORITE", "isInstall", false)), answer.get());
    }

    @Test
    public void isInstallAsksThePackageManager() throws Exception {
        // The same call runs before and after the install, so the two answers differ only because
        // of the package manager.
        host.call("ReactShare", "isInstall", 1, answer);
        installWechat();
        host.call("ReactShare", "isInstall", 1, answer);
        assertEquals(List.of(false, true), answer.values);
    }

    @Test
    public void shareSharesAWebPageToTheChosenChannel() throws Exception {
        setChannels(3, 4, 7);
        // With channels 3, 4 and 7, the board lists WEIXIN, WEIXIN_CIRCLE and SINA, so item 0 is
        // Wechat.
        Intent share = shareChoosing(0);
        // The content maps to extras as url u, title T, content C as the description and image i
        // as the thumb.
        assertEquals(List.of("WEIXIN", "u", "T", "C", "i"), List.of(share.getStringExtra("platform"),
                share.getStringExtra("url"), share.getStringExtra("title"), share.getStringExtra("description"),
                share.getStringExtra("thumb")));
        answerWith(Activity.RESULT_OK);
        assertEquals(Map.of("success", true, "message", ""), answer.get());
    }

    @Test
    public void theCircleTakesItsTitleFromTheContentAndACancelFails() throws Exception {
        setChannels(3, 4, 7);
        // Item 1 is WEIXIN_CIRCLE, and for it the title is the content C rather than T.
        assertEquals("C", shareChoosing(1).getStringExtra("title"));
        answerWith(Activity.RESULT_CANCELED);
        assertEquals(Map.of("success", false, "message", "取消分享"), answer.get());
    }

    @Test
    public void sinaGetsTheImageAndOneCombinedText() throws Exception {
        setChannels(3, 4, 7);
        // Item 2 is SINA: title, content and url joined by spaces give T C u, which is used both
        // as the text and the subject.
        Intent share = shareChoosing(2);
        assertEquals(List.of("i", "T C u", "T C u"), List.of(share.getStringExtra("image"),
                share.getStringExtra("text"), share.getStringExtra("subject")));
    }

    @Test
    public void shareByChannelNameSharesStraightToThatChannel() throws Exception {
        // There is no board here; the channel name alone picks the platform, so no channels are
        // set first.
        host.call("ReactShare", "shareByChannelName", Host.map("channel", "WEIXIN", "url", "u"), answer);
        ShadowLooper.idleMainLooper();
        assertEquals("WEIXIN", shadowOf(host.activity).peekNextStartedActivityForResult().intent.getStringExtra("platform"));
        answerWith(Activity.RESULT_OK);
        assertEquals(Map.of("success", true, "message", ""), answer.get());
    }

    @Test
    public void shareByChannelNameFailsWithoutActivityOrKnownChannel() throws Exception {
        // The first call answers with no platform, since FOO names none. After the current
        // activity is cleared, the second answer holds only success false and no message key.
        host.call("ReactShare", "shareByChannelName", Host.map("channel", "FOO"), answer);
        ShadowLooper.idleMainLooper();
        host.context.onHostResume(null);
        host.call("ReactShare", "shareByChannelName", Host.map("channel", "WEIXIN"), answer);
        assertEquals(List.of(Map.of("success", false, "message", "no platform to share to"), Map.of("success", false)),
                answer.values);
    }

    /**
     * Builds a Wechat response of the send-message type carrying the given error code.
     */
    private static BaseResp wechatShareAnswer(int errCode) {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void wechatsShareAnswerReachesTheLastShare() throws Exception {
        setChannels(3);
        host.call("ReactShare", "share", Host.map(CONTENT), answer);
        ShadowLooper.idleMainLooper();
        // One share is followed by three Wechat responses, and all three reach its callback. 0
        // succeeds, while cancel and auth-denied each fail with their own message.
        ShareManager.WXShareCallBack(wechatShareAnswer(0));
        ShareManager.WXShareCallBack(wechatShareAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        ShareManager.WXShareCallBack(wechatShareAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals(List.of(Map.of("success", true, "message", ""), Map.of("success", false, "message", "微信分享取消"),
                Map.of("success", false, "message", "微信分享被拒绝")), answer.values);
    }

    @Test
    public void facebookAndTwitterAddTheirChannels() {
        // ShareConfig's channel list is static, so it starts empty here and the asserted list
        // holds only what the two init calls add.
        ShareConfig.setShareChannels(List.of());
        ShareConfig.initFacebook();
        ShareConfig.initTwitter("k", "s");
        assertEquals(List.of(SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.TWITTER), ShareConfig.getShareChannels());
        // The Twitter key and secret are stored as the platform's two strings, in the order given.
        assertArrayEquals(new String[]{"k", "s"}, PlatformConfig.getPlatform(SHARE_MEDIA.TWITTER));
    }
}
