/*
 * Turns picker URIs into readable file paths and adds a suffix to file names. getPath returns file
 * URIs as they are and copies any other URI into a media_picker folder under the cache directory,
 * naming the copy after the provider's display name from getFileName.
 */
package com.tellalin.mediapicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 与文件路径
 */
public class UriToFileUtils {

    /**
     * 在文件名（扩展名前）加后缀：/a/b.jpg + "_new" = /a/b_new.jpg
     */
    public static String addPrefix(String path, String prefix) {
        // Example: for /a.b/c the last dot (2) comes before the last slash (4), so there is no
        // extension and the suffix goes at the end, giving /a.b/c_new. With no dot at all, dot is
        // -1 and the same branch applies.
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash) {
            return path + prefix;
        }
        return path.substring(0, dot) + prefix + path.substring(dot);
    }

    /**
     * file:// 直接取路径；content:// 复制到应用缓存目录后返回副本路径；失败返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), "media_picker");
        dir.mkdirs();
        // The millisecond prefix keeps repeated picks with the same name from overwriting earlier
        // copies, unless two land in the same millisecond.
        File file = new File(dir, System.currentTimeMillis() + "_" + getFileName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getFileName(Context context, Uri uri) {
        String name = null;
        // Asks the provider for the display name. If the query fails or finds nothing, the name
        // falls back to the URI's last path segment and then to media.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Every character other than letters, digits, dot, underscore and hyphen becomes an
        // underscore, so my photo(1).jpg becomes my_photo_1_.jpg.
        return name == null ? "media" : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
