// Stand-in for Alibaba Cloud push's vivo channel (com.alibaba.sdk.android.push, not served by any
// registry): no channel, nothing to register.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
