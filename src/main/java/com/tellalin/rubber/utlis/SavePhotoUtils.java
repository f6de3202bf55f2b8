/*
 * Uploads files as one multipart POST to /file/upload and deletes uploaded files through
 * /file/delete, using OkHttp's client directly. The three public upload methods differ only in
 * MIME type, file count and whether failure reaches the listener as null or as a failed() bean
 * with code 0; all of them go through upload(). OkHttp runs its callbacks on its own threads, so
 * results pass through deliver(), which posts to the main-thread handler before the listener runs.
 */
package com.tellalin.rubber.utlis;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.entity.mine.SavePhotoBean;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传：multipart 上传到 /file/upload（path 为目录，file 为文件），结果 SavePhotoBean 在主线程回调，code 1 为成功。
 */
public class SavePhotoUtils {

    public interface OnSaveListener {
        void onSave(SavePhotoBean bean);
    }

    /**
     * Bound to the main looper and shared by every upload callback.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 上传一张图片；失败时回调 null
     */
    public static void savePhoto(File file, String dir, OnSaveListener listener) {
        upload(dir, Collections.singletonList(file), "image/*", listener, false);
    }

    /**
     * 上传一个文件（视频）；失败时回调 null
     */
    public static void saveFile(File file, String dir, OnSaveListener listener) {
        upload(dir, Collections.singletonList(file), "application/octet-stream", listener, false);
    }

    /**
     * 一次上传多张图片，地址按顺序返回；失败时回调 code 0 的结果（不回调 null）
     */
    public static void savePhotoMore(Activity activity, String dir, List<File> files, OnSaveListener listener) {
        upload(dir, files, "image/*", listener, true);
    }

    /**
     * 删除已上传的文件
     */
    public static void delectPhoto(String url) {
        // The outcome of a delete is only logged; no listener is told.
        RequestBody body = new FormBody.Builder().add("url", url).build();
        Request request = new Request.Builder().url(InterfaceUrl.getInterfaceUrl("/file/delete")).post(body).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("删除文件失败" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body consumes it; close then releases the response.
                LogUtils.i("删除文件" + response.body().string());
                response.close();
            }
        });
    }

    private static void upload(String dir, List<File> files, String type, OnSaveListener listener, boolean neverNull) {
        // A "path" field carries the target directory, followed by one "file" part per file in
        // list order, each with its own file name and the given MIME type.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("path", dir);
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(type), file));
        }
        Request request = new Request.Builder().url(InterfaceUrl.getInterfaceUrl("/file/upload")).post(builder.build()).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("上传失败" + e.toString());
                // A network failure gives null, or the code-0 bean when neverNull is set.
                deliver(listener, neverNull ? failed() : null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                SavePhotoBean bean;
                try {
                    // The body is parsed whatever the HTTP status; a parse exception and a null
                    // parse result both count as failure below.
                    bean = JSON.parseObject(response.body().string(), SavePhotoBean.class);
                } catch (Exception e) {
                    LogUtils.i("上传失败" + e.toString());
                    bean = null;
                } finally {
                    // Closing in finally releases the response even when reading or parsing
                    // throws.
                    response.close();
                }
                // Example: bad JSON gives null when neverNull is false and failed() when it is
                // true; a parsed bean passes through unchanged whatever its code.
                deliver(listener, bean == null && neverNull ? failed() : bean);
            }
        });
    }

    private static SavePhotoBean failed() {
        SavePhotoBean bean = new SavePhotoBean();
        bean.setCode(0);
        bean.setMessage("上传失败");
        return bean;
    }

    private static void deliver(OnSaveListener listener, SavePhotoBean bean) {
        mainHandler.post(() -> listener.onSave(bean));
    }
}
