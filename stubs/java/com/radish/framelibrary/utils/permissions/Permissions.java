// Stand-in for the radish frame library's Permissions (not served by any registry): opens this
// app's page in the system settings so the user can grant a refused permission.
package com.radish.framelibrary.utils.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class Permissions {

    public static void gotoPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
