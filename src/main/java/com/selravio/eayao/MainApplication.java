/*
 * Gives React Native its packages through one ReactNativeHost that lives as long as the
 * application: the share package first, then the app's own MainPackage. Login and share both set
 * up UMeng when the process starts.
 */
package com.selravio.eayao;

import android.app.Application;

import com.calvafen.ThirdLoginConfig;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.share.ReactSharePackage;
import com.share.ShareConfig;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Kept in a field, so getReactNativeHost returns the same host on every call.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new ReactSharePackage(), new MainPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThirdLoginConfig.initUMeng(this);
        ShareConfig.initUMeng(this);
    }
}
