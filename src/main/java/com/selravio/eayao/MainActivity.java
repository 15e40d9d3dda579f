/*
 * Hosts the React Native screen, sets up Google sign-in once the activity exists, and passes every
 * activity result to ThirdLoginConfig after ReactActivity has handled it.
 */
package com.selravio.eayao;

import android.content.Intent;
import android.os.Bundle;

import com.calvafen.ThirdLoginConfig;
import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is fully created when sign-in is set up with
        // it.
        ThirdLoginConfig.initGoogle(this);
    }

    /**
     * Every platform's answer (UMeng's logins and shares, Google sign-in) comes back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdLoginConfig.onActivityResult(this, requestCode, resultCode, data);
    }
}
