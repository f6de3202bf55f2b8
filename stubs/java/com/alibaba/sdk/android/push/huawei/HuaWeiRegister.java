// Stand-in for Alibaba Cloud push's Huawei channel (com.alibaba.sdk.android.push, not served by
// any registry): no channel, nothing to register.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
