// Stand-in for Alibaba Cloud push's PushServiceFactory: the one push service of the process.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService sService = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
