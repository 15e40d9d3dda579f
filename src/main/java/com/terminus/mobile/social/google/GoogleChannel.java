/*
 * Signs a user in with Google and answers the JavaScript callback with the account. init must run
 * first with an Activity: it keeps that activity and builds the sign-in client. login saves the
 * callback and starts sign-in on the activity under RC_SIGN_IN. The activity's result must then be
 * passed to onActivityResult, which answers the saved callback once with a LoginResultDo map.
 * isAvailable only checks that init has built the client, and isInstall checks for the Google Play
 * services package.
 */
package com.terminus.mobile.social.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calvafen.channel.ISocialChannel;
import com.calvafen.channel.SocialConstants;
import com.calvafen.login.LoginResultDo;
import com.facebook.react.bridge.Callback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Google 登录渠道, created by TerminusMobileSocialManager from its class name.
 */
public class GoogleChannel implements ISocialChannel {

    private static final int RC_SIGN_IN = 9001;
    private static final String GOOGLE_PLAY_SERVICES = "com.google.android.gms";

    private Activity mActivity;
    private GoogleSignInClient mClient;
    private Callback mCallback;

    public GoogleChannel() {
    }

    @Override
    public String getChannel() {
        return SocialConstants.TERMINUS_MOBILE_SOCIAL_CHANNEL_GOOGLE;
    }

    /**
     * The context is the activity that starts sign-in and receives its result.
     */
    @Override
    public void init(Context context, Object... initObjects) {
        // Any context that is not an Activity throws ClassCastException here.
        mActivity = (Activity) context;
        mClient = GoogleSignIn.getClient(mActivity, GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    @Override
    public boolean isAvailable(String service) {
        return mClient != null;
    }

    @Override
    public boolean isInstall(String service) {
        try {
            // The package lookup throws NameNotFoundException when Play services is absent, which
            // becomes false.
            mActivity.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void login(Callback callback) {
        // A second login before the first result replaces the saved callback, so only the latest
        // caller is answered.
        mCallback = callback;
        mActivity.startActivityForResult(mClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    public void share(String service, Map<String, Object> arguments) {
        // Google 渠道只用于登录
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Results under other request codes, or arriving with no pending login, are ignored.
        if (requestCode != RC_SIGN_IN || mCallback == null) {
            return;
        }
        Callback callback = mCallback;
        // Cleared before answering so that a repeated result cannot reach the same callback twice.
        mCallback = null;
        LoginResultDo loginResultDo;
        try {
            // getResult throws ApiException when sign-in is cancelled or fails; its message
            // becomes the error message.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(resultIntent).getResult(ApiException.class);
            // Same JSON keys as LoginManager's UMeng answer.
            Map<String, Object> loginInfo = new HashMap<>();
            loginInfo.put("openId", account.getId());
            loginInfo.put("code", "");
            loginInfo.put("accessToken", account.getIdToken());
            loginResultDo = new LoginResultDo(true, new Gson().toJson(loginInfo), null);
        } catch (ApiException e) {
            loginResultDo = new LoginResultDo(false, null, e.getMessage());
        }
        callback.invoke(loginResultDo.toWritableMap());
    }
}
