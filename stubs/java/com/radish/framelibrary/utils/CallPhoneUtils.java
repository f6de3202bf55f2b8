// Stand-in for the radish frame library's CallPhoneUtils (not served by any registry): opens the
// dialer with the number filled in (an empty number opens it empty).
package com.radish.framelibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtils {

    public static void DIALPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNum == null ? "" : phoneNum)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
