/*
 * Static helpers for the payment code: getting the process's Application without a passed-in
 * Context, turning a PayResult into a React Native map, and checking whether a package is
 * installed through that Application's package manager.
 */
package com.galbeto.pay;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.galbeto.pay.model.PayResult;

public class BaseApplication {

    public static Application getMainApplication() {
        Application app = null;
        try {
            // Reflection reaches the hidden android.app.ActivityThread: the static
            // currentActivityThread() gives the running thread object, and its getApplication()
            // gives the Application; any failure is printed and null is returned.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThreadObject = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            app = (Application) activityThreadClass.getMethod("getApplication").invoke(activityThreadObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    public static WritableMap toWritableMap(PayResult payResult) {
        WritableMap result = new WritableNativeMap();
        // The three PayResult fields are copied under the keys "error", "errorMessage" and
        // "success".
        result.putString("error", payResult.getError());
        result.putString("errorMessage", payResult.getErrorMessage());
        result.putBoolean("success", payResult.isSuccess());
        return result;
    }

    /**
     * 判断某个包名的程序是否安装
     *
     * @param packageName 要判断的包名
     * @return true安装了
     */
    public static boolean isInstall(String packageName) {
        boolean has_app = false;
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null, so
            // the method returns false.
            packageInfo = getMainApplication().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            has_app = true;
        }
        return has_app;
    }

}
