// Stand-in for the radish frame library's FormatUtils (not served by any registry): tells a video
// from an image by the file extension.
package com.radish.framelibrary.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FormatUtils {

    private static final List<String> VIDEO_TYPES = Arrays.asList(
            "mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb", "rm", "mpg", "mpeg", "m4v", "webm", "ts");

    /**
     * Returns "video" for a video file name, path or URL, otherwise "image".
     */
    public static String getFileType(String path) {
        if (path != null) {
            String name = path;
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && VIDEO_TYPES.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                return "video";
            }
        }
        return "image";
    }
}
