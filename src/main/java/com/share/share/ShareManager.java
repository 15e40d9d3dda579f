/*
 * Shares a ShareContent through Umeng's ShareAction and reports the outcome through ShareListener.
 * A caller can name the platform in content.channel, or open Umeng's share board with
 * ShareConfig's channels and share to whichever the user taps. Both paths end in the platform
 * share method, which builds a web link card, or for Sina an image plus combined text. The board
 * path also keeps its listener in a static field, so that WXShareCallBack can report WeChat SDK
 * responses passed in from outside.
 */
package com.share.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.share.ShareConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享
 */
public class ShareManager {

    /**
     * Assigned only by the board-based share; WXShareCallBack reports through it.
     */
    public static ShareListener mlistener;

    /**
     * @param mContext  context
     * @param content   需要分享的内容
     * @param listener  分享成功或失败后向外界抛出消息
     */
    public static void shareByChannel(Activity mContext,
                                      final ShareContent content,
                                      final ShareListener listener) {
        // The channel string is converted by Umeng and shared directly, with no board shown.
        SHARE_MEDIA channel = SHARE_MEDIA.convertToEmun(content.channel);
        share(mContext, channel, content, listener);
    }

    public static void share (final Activity mContext,
                              final ShareContent content,
                              final ShareListener listener) {

        mlistener = listener;

        // Converts ShareConfig's channel collection into the array that the share board's display
        // list takes.
        SHARE_MEDIA[] shareMediaArray = ShareConfig.getShareChannels().toArray(new SHARE_MEDIA[ShareConfig.getShareChannels().size()]);

        new ShareAction(mContext).setDisplayList(shareMediaArray).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The tapped platform is shared with the same content and listener.
                share(mContext, share_media, content, listener);
            }
        }).open();
    }

    public static void share(Activity mContext, final SHARE_MEDIA platform, final ShareContent content, final ShareListener listener){
        String title = content.title;
        // 分享到朋友圈时可使用content作为标题
        if (content.useContentTitle && platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            title = content.content;
        }

        ShareAction shareAction = new ShareAction(mContext).setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                listener.onResult(true, "", null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The throwable's message becomes the result string.
                listener.onResult(false, throwable.getMessage(), throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // Cancelling counts as a failure, with a new Throwable carrying the same text.
                Throwable throwable = new Throwable("取消分享");
                listener.onResult(false, "取消分享", throwable);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {}
        });

        // Sina gets the image as media and one string used as both subject and text; title "T",
        // content "C" and url "U" give "T C U".
        if (platform == SHARE_MEDIA.SINA) {
            shareAction.withMedia(sinaShare(mContext, content));
            String sinaStr = String.format("%s %s %s", content.title, content.content, content.url);
            shareAction.withSubject(sinaStr);
            shareAction.withText(sinaStr);
        } else {
            // Other platforms get a link card; a thumbnail is added only when image is non-empty
            // and is scaled on compression.
            UMWeb umWeb = new UMWeb(content.url);
            umWeb.setDescription(content.content);  // 描述
            umWeb.setTitle(title);                   // 标题
            if (!TextUtils.isEmpty(content.image)) {
                UMImage umImage = new UMImage(mContext, content.image);
                umImage.compressStyle = UMImage.CompressStyle.SCALE;
                umWeb.setThumb(umImage);            // 缩略图
            }
            shareAction.withMedia(umWeb);
            // The plain text is the title and the subject is the content, separate from the card's
            // own title and description.
            shareAction.withText(content.title);
            shareAction.withSubject(content.content);  // 设置分享内容
        }
        shareAction.share();
    }

    private  static UMImage sinaShare(Context context, ShareContent shareContent) {
        // Wraps content.image as a Umeng image for the Sina path.
        return new UMImage(context, shareContent.image);
    }


    //微信分享回调
    public static void WXShareCallBack(Object object){

        // The object is cast to the WeChat SDK's BaseResp; responses of other command types are
        // ignored.
        BaseResp resp = (BaseResp) object;

        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Log.i("wechat","微信分享操作.....");
            // Only success, user cancel and auth denied reach the listener; any other error code
            // produces no callback.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK://分享成功
                    mlistener.onResult(true,"",null);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://取消分享
                    // Cancel and deny here pass a null Throwable, unlike the cancel path in the
                    // share method.
                    mlistener.onResult(false,"微信分享取消",null);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://被拒绝
                    mlistener.onResult(false,"微信分享被拒绝",null);
                    break;
            }
        }
    }
}
