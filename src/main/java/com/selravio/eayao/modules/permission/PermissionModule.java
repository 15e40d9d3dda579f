/*
 * React Native module "AndroidPermissionModule" that requests Android runtime permissions for
 * JavaScript. request checks its input, keeps the callback in a static field and asks the current
 * ReactActivity; the listener later reports either the denied permissions or granted true through
 * that callback. Only one callback is held, so a request made before the previous answer arrives
 * replaces it.
 */
package com.selravio.eayao.modules.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.selravio.eayao.modules.ResponseHelper;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionModule extends ReactContextBaseJavaModule {

    /**
     * Sent with every request whatever the permissions are; the listener sends the granted reply
     * only for this code.
     */
    public static final int REQUEST_PERMISSIONS_FOR_LOCATION = 1000;
    private final ResponseHelper responseHelper = new ResponseHelper();
    private static Callback callback;

    public PermissionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AndroidPermissionModule";
    }

    /**
     * 请求权限
     */
    @ReactMethod
    public void request(ReadableMap map, Callback cb) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            responseHelper.invokeError(cb, "can't find current Activity");
            return;
        }
        if (!map.hasKey("permissions")) {
            responseHelper.invokeError(cb, "permissions can not empty");
            return;
        }
        ReadableArray permissions = map.getArray("permissions");
        if (permissions == null) {
            responseHelper.invokeError(cb, "permissions can not empty");
            return;
        }
        // Stored before the request because the listener has no other way to reach this call's
        // callback.
        callback = cb;
        String[] permissionsStr = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            permissionsStr[i] = permissions.getString(i);
        }
        // Only a ReactActivity offers this requestPermissions overload; with any other Activity
        // nothing is requested and cb is never called.
        if (activity instanceof ReactActivity) {
            ((ReactActivity) activity).requestPermissions(permissionsStr, REQUEST_PERMISSIONS_FOR_LOCATION, listener);
        }
    }

    private final PermissionListener listener = (requestCode, permissions, grantResults) -> {
        boolean granted = true;
        List<String> unGranted = new ArrayList<>();

        // granted turns false at the first refusal and stays false; e.g. [CAMERA, RECORD_AUDIO]
        // with results [GRANTED, DENIED] gives granted false and unGranted [RECORD_AUDIO].
        for (int i = 0; i < permissions.length; i++) {
            boolean isPermissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            granted = granted && isPermissionGranted;
            if (!isPermissionGranted) {
                unGranted.add(permissions[i]);
            }
        }

        if (!granted) {
            StringBuilder permissionsStr = new StringBuilder();
            for (String permission : unGranted) {
                permissionsStr.append(permission).append(",");
            }
            // Drops the trailing comma; unGranted is non-empty whenever granted is false, so the
            // builder always has one here.
            permissionsStr.deleteCharAt(permissionsStr.length() - 1);
            responseHelper.putString("denied", permissionsStr.toString());
            responseHelper.putBoolean("granted", false);
            responseHelper.invokeResponse(callback);
            return false;
        }

        if (callback == null) {
            return false;
        }
        if (requestCode == REQUEST_PERMISSIONS_FOR_LOCATION) {
            responseHelper.putBoolean("granted", true);
            responseHelper.invokeResponse(callback);
        }
        // Cleared so that a later listener call without a new request stops at the null check and
        // returns false.
        callback = null;
        return true;
    };

}
