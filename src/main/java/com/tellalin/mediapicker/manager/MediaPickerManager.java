/*
 * Launches the system content picker for images, videos or both, and turns its result into local
 * file paths. with stores the application context and returns a Builder. start fires the intent
 * and records the selection cap in a static field, which the static result methods later use to
 * trim the list. The cap and the context are process-wide statics, so results are trimmed by the
 * cap of the latest start, and with must have run before files can be copied.
 */
package com.tellalin.mediapicker.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.utils.UriToFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体选择：打开系统的图片/视频选择器（startActivityForResult），在 onActivityResult 中用
 * getSelectedPaths / getSelectedMediaItems 取得所选文件的路径。
 */
public class MediaPickerManager {

    /**
     * content:// 的文件要复制到这个 Context 的缓存目录
     */
    private static Context appContext;
    /**
     * 最近一次打开时允许选择的数量，取结果时按它截取
     */
    private static int lastMaxSelectCount = 1;

    public static Builder with(Activity activity) {
        // The application context is kept instead of the activity, so the static does not hold on
        // to an activity that has finished.
        appContext = activity.getApplicationContext();
        return new Builder(activity);
    }

    public static class Builder {
        private Activity activity;
        private boolean multiSelect;
        private boolean showImage = true;
        private boolean showVideo;
        private int maxSelectCount = 1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder showImage(boolean showImage) {
            this.showImage = showImage;
            return this;
        }

        public Builder showVideo(boolean showVideo) {
            this.showVideo = showVideo;
            return this;
        }

        /**
         * 系统选择器不限制数量，只在取结果时截取
         */
        public Builder maxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /**
         * 系统选择器无法预先勾选，已选的由调用方自己保留
         */
        public Builder preselected(List<MediaItem> items) {
            return this;
        }

        public Builder showLastSelected(boolean showLastSelected) {
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // For both types, a wildcard type is set and EXTRA_MIME_TYPES narrows it to images and
            // videos. Otherwise the type alone picks one kind, falling back to images when video
            // is off, including when both flags are false.
            if (showImage && showVideo) {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                intent.setType(showVideo ? "video/*" : "image/*");
            }
            // The picker may still return a single item through getData, which
            // getSelectedMediaItems handles.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
            activity.startActivityForResult(intent, requestCode);
            // Set after launching. Single selection caps the result at 1 whatever maxSelectCount
            // says. Example: with multiSelect, maxSelectCount 9 and 12 picked files, the first 9
            // that copy successfully are kept.
            lastMaxSelectCount = multiSelect ? maxSelectCount : 1;
        }
    }

    /**
     * 所选文件的路径；取消（data 为 null）或没有选择时返回 null
     */
    public static ArrayList<String> getSelectedPaths(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : getSelectedMediaItems(data)) {
            paths.add(item.getPath());
        }
        // An empty result becomes null, so callers must check for null rather than test the size.
        return paths.isEmpty() ? null : paths;
    }

    /**
     * 所选文件；取消时返回空列表
     */
    public static ArrayList<MediaItem> getSelectedMediaItems(Intent data) {
        ArrayList<MediaItem> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        List<Uri> uris = new ArrayList<>();
        // Multiple picks arrive in ClipData. getData is read only when ClipData is absent, so a
        // Uri present in both is not added twice.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Stops once the cap is reached. URIs whose copy fails add nothing and do not count
            // toward the cap.
            if (items.size() >= lastMaxSelectCount) {
                break;
            }
            // Uses the context stored by with, and copies content on the calling thread.
            String path = UriToFileUtils.getPath(appContext, uri);
            if (path != null) {
                items.add(new MediaItem(path));
            }
        }
        return items;
    }
}
