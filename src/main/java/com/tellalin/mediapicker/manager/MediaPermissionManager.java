/*
 * Checks and requests read access to images or videos, picking the permission name by SDK level.
 * At most one pending callback is held between the system request and its result. The host
 * activity must pass its permission results into handlePermissionResult, which delivers that
 * callback once and then forgets it.
 */
package com.tellalin.mediapicker.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 读取图片/视频的运行时权限（Android 13 起为 READ_MEDIA_IMAGES / READ_MEDIA_VIDEO，之前为 READ_EXTERNAL_STORAGE）。
 * 已有权限时立即回调；否则向系统申请，页面在 onRequestPermissionsResult 中转给 handlePermissionResult。
 */
public class MediaPermissionManager {

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Lets handlePermissionResult ignore results from other requests made by the same activity.
     */
    private static final int REQUEST_CODE_MEDIA = 1201;

    private Activity mActivity;
    private PermissionCallback callback;

    public MediaPermissionManager(Activity activity) {
        this.mActivity = activity;
    }

    public void requestImagePermission(PermissionCallback callback) {
        request(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE, callback);
    }

    public void requestVideoPermission(PermissionCallback callback) {
        request(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE, callback);
    }

    private void request(String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        // Only one pending callback is kept, so a second request made before the result arrives
        // replaces the first.
        this.callback = callback;
        ActivityCompat.requestPermissions(mActivity, new String[]{permission}, REQUEST_CODE_MEDIA);
    }

    public void handlePermissionResult(int requestCode, int[] grantResults) {
        // Results for other request codes, or a result arriving with no pending callback, are
        // dropped.
        if (requestCode != REQUEST_CODE_MEDIA || callback == null) {
            return;
        }
        PermissionCallback permissionCallback = callback;
        // Cleared before calling out, so a callback that starts a new request keeps its own
        // callback rather than having it wiped afterwards.
        callback = null;
        // An empty grantResults array counts as denied. Only the first entry is read because
        // exactly one permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onPermissionGranted();
        } else {
            permissionCallback.onPermissionDenied();
        }
    }
}
