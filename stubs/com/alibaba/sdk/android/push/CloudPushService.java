// Stand-in for Alibaba Cloud push's CloudPushService: a small working push service for this
// device. The device id is made once; aliases and tags are kept for the process.
package com.alibaba.sdk.android.push;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {

    private String mDeviceId;
    private final Set<String> mAliases = new HashSet<>();
    private final Set<String> mTags = new HashSet<>();

    public synchronized String getDeviceId() {
        if (mDeviceId == null) {
            mDeviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return mDeviceId;
    }

    public void addAlias(String alias, CommonCallback callback) {
        mAliases.add(alias);
        callback.onSuccess(alias);
    }

    /**
     * An empty alias removes them all.
     */
    public void removeAlias(String alias, CommonCallback callback) {
        if (alias.isEmpty()) {
            mAliases.clear();
        } else if (!mAliases.remove(alias)) {
            callback.onFailed("alias " + alias + " is not bound", "alias not bound");
            return;
        }
        callback.onSuccess(alias);
    }

    /**
     * target and alias are ignored here; Alibaba's service binds tags to the given target.
     */
    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        mTags.addAll(Arrays.asList(tags));
        callback.onSuccess(String.join(",", tags));
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        List<String> list = Arrays.asList(tags);
        if (!mTags.containsAll(list)) {
            callback.onFailed("tag " + String.join(",", tags) + " is not bound", "tag not bound");
            return;
        }
        mTags.removeAll(list);
        callback.onSuccess(String.join(",", tags));
    }
}
