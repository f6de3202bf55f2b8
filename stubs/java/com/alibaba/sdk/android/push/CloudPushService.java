// Stand-in for Alibaba Cloud push's CloudPushService (com.alibaba.sdk.android.push, not served by
// any registry): there is no push service, so register reports a failure through the callback.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {

    public static final String ERROR_NO_PUSH_SERVICE = "NO_PUSH_SERVICE";

    public void setLogLevel(int logLevel) {
    }

    public void register(Context context, CommonCallback callback) {
        callback.onFailed(ERROR_NO_PUSH_SERVICE, "no push service on this device");
    }
}
