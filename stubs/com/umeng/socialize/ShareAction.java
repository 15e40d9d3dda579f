// Stand-in for UMeng's ShareAction (a share service): open() shows the share board as a dialog of
// the display list; share() starts the platform's share screen for a result, with the content as
// the intent's extras, and UMShareAPI answers the callback from that result.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity mActivity;
    private final Intent mContent = new Intent(UMShareAPI.ACTION_SHARE);
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mContent.putExtra("image", image.mImage);
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mContent.putExtra("url", web.mUrl).putExtra("title", web.mTitle).putExtra("description", web.mDescription);
        if (web.mThumb != null) {
            mContent.putExtra("thumb", web.mThumb.mImage);
        }
        return this;
    }

    public ShareAction withSubject(String subject) {
        mContent.putExtra("subject", subject);
        return this;
    }

    public ShareAction withText(String text) {
        mContent.putExtra("text", text);
        return this;
    }

    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].name();
        }
        // This stub lists the enum names in a plain dialog and hands back an empty SnsPlatform,
        // unlike UMeng, which shows its own icon share board.
        new AlertDialog.Builder(mActivity)
                .setItems(names, (dialog, which) -> mBoardListener.onclick(new SnsPlatform(), mDisplayList[which]))
                .show();
    }

    public void share() {
        if (mPlatform == null) {
            mCallback.onError(null, new Throwable("no platform to share to"));
            return;
        }
        // Here the content travels as intent extras to a screen started for a result, while UMeng
        // passes it to the platform's own SDK.
        UMShareAPI.get(mActivity).start(mActivity, mPlatform, mCallback, mContent);
    }
}
