// Stand-in for Alibaba Cloud push's PushServiceFactory (com.alibaba.sdk.android.push, not served
// by any registry).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService cloudPushService = new CloudPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return cloudPushService;
    }
}
