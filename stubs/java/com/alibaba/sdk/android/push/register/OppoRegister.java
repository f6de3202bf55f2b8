// Stand-in for Alibaba Cloud push's OPPO channel (com.alibaba.sdk.android.push, not served by any
// registry): no channel, nothing to register.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
