// Stand-in for React Native's ReactActivity (the host that loads the modules): it keeps the
// PermissionListener given to requestPermissions and hands it the activity's answer.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.modules.core.PermissionListener;

public abstract class ReactActivity extends Activity {

    private PermissionListener mPermissionListener;

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dropped once it has handled an answer, as React Native does.
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
