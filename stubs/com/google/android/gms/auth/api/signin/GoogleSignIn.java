// Stand-in for Google Sign-In's GoogleSignIn (a sign-in service): the account is read from the
// sign-in screen's answer; an answer with no account is a failure.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";

    /**
     * The activity and options are ignored here, while Google's client follows them.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new Task<>(null, new ApiException("12501: sign-in cancelled or failed"));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN)), null);
    }
}
