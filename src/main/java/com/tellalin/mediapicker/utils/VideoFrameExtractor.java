/*
 * Saves a still from the start of a local video as a JPEG in the cache directory and returns its
 * path, releasing the retriever whether or not that succeeds.
 */
package com.tellalin.mediapicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频封面
 */
public class VideoFrameExtractor {

    /**
     * 取视频第一帧存为缓存目录中的 jpg，返回其路径
     */
    public static String extractFirstFrame(Context context, String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Takes the sync frame closest to time 0. A null frame is reported as an IOException.
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                throw new IOException("no frame: " + videoPath);
            }
            String name = new File(videoPath).getName();
            // Only the last extension is stripped, so clip.mp4 gives clip_frame.jpg. Two videos
            // with the same file name write to the same cover file.
            File file = new File(context.getCacheDir(), name.replaceAll("\\.[^.]*$", "") + "_frame.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getPath();
        } finally {
            retriever.release();
        }
    }
}
