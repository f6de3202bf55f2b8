/*
 * Serializable wrapper around the local file path of one picked media file.
 */
package com.tellalin.mediapicker.item;

import java.io.Serializable;

/**
 * 选中的一个媒体文件
 */
public class MediaItem implements Serializable {

    private String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
