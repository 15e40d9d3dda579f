// Stand-in for UMeng's UMShareAPI (a sign-in and share service): it starts the platform's
// authorization or share screen for a result and answers the waiting listener from that result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final String ACTION_AUTH = "com.umeng.socialize.AUTH";
    public static final String ACTION_SHARE = "com.umeng.socialize.SHARE";
    public static final String EXTRA_PLATFORM = "platform";
    public static final int REQUEST_CODE = 10103;
    private static final int ACTION_AUTHORIZE = 0;

    private static final UMShareAPI sInstance = new UMShareAPI();

    private SHARE_MEDIA mPlatform;
    // The UMAuthListener or UMShareListener waiting for the screen's answer.
    private Object mListener;

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    /**
     * The listener is never answered here, while UMeng reports the deletion to it.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // The stand-in keeps no grant between authorizations, so there is none to delete.
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (activity == null) {
            listener.onError(platform, ACTION_AUTHORIZE, new Throwable("no activity to authorize on"));
            return;
        }
        // The listener's onStart is never called here, unlike UMeng.
        start(activity, platform, listener, new Intent(ACTION_AUTH));
    }

    void start(Activity activity, SHARE_MEDIA platform, Object listener, Intent intent) {
        mPlatform = platform;
        mListener = listener;
        activity.startActivityForResult(intent.putExtra(EXTRA_PLATFORM, platform.name()), REQUEST_CODE);
    }

    /**
     * RESULT_OK completes (an authorization with the answer's extras as its data); anything else
     * cancels. Results for other request codes are not UMeng's.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object listener = mListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        mListener = null;
        boolean ok = resultCode == Activity.RESULT_OK;
        if (listener instanceof UMShareListener) {
            if (ok) {
                ((UMShareListener) listener).onResult(mPlatform);
            } else {
                ((UMShareListener) listener).onCancel(mPlatform);
            }
        } else if (ok) {
            Map<String, String> map = new HashMap<>();
            Bundle extras = data == null ? null : data.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    map.put(key, String.valueOf(extras.get(key)));
                }
            }
            ((UMAuthListener) listener).onComplete(mPlatform, ACTION_AUTHORIZE, map);
        } else {
            ((UMAuthListener) listener).onCancel(mPlatform, ACTION_AUTHORIZE);
        }
    }
}
