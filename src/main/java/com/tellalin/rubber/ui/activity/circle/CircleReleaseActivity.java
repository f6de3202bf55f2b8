/*
 * Collects post text, up to nine local images and an optional video, then publishes them as a
 * chain of asynchronous steps. A release click resets videoUrl and videoPic, opens a wait dialog
 * and calls uploadVideo. That step uploads the video and its first-frame cover when present, then
 * uploadPictures uploads the images, and release finally posts the text together with the
 * resulting URLs. Each step starts the next only from the previous callback, so the order is
 * video, cover, images, submit. Failures go through releaseFailed, which dismisses the shared
 * radishDialog, so that dialog must exist before uploadVideo runs.
 */
package com.tellalin.rubber.ui.activity.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.utils.VideoFrameExtractor;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.ImagePickerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.CircleRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.ui.activity.other.PlusImageActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.SavePhotoUtils;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.dialog.BaseShowDialog;
import com.tellalin.rubber.view.dialog.ListBottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布圈子：文字、最多 9 张图片和一个视频；依次上传视频、封面、图片后提交 /circle/add
 */
public class CircleReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Request codes tell image-picker and video-picker results apart in onActivityResult; the
     * preview screen uses the literal 10.
     */
    private static final int REQUEST_CODE_CHOOSE = 236;
    private static final int CIRCLE_PICKER_VIDEO = 237;
    /**
     * Cap on images; the picker is asked only for the slots still free.
     */
    private static final int MAX_IMG_COUNT = 9;

    private EditText mEtContent;
    private ImageView mIvVideoUrl;
    private ImagePickerAdapter adapter;
    /**
     * Local paths of the chosen images, in order. The same list is shown by the adapter and sent
     * to the preview screen.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private MediaPermissionManager permissionManager;
    private RadishDialog radishDialog;
    /**
     * Null when no video is chosen. It drives both the menu in modifyVideo and the skip in
     * uploadVideo.
     */
    private File videoFile;
    /**
     * The first-frame cover. It is null if extraction failed or the video was removed, and then
     * the upload goes on without a cover.
     */
    private File videoImageFile;
    /**
     * Remote URLs filled during the upload. They are reset to empty before each publish, so values
     * from an earlier attempt are not reused.
     */
    private String videoUrl;
    private String videoPic;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permission manager so the callback given to
        // requestImagePermission or requestVideoPermission can run.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_release;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Created in initView, before any click can request a permission.
        permissionManager = new MediaPermissionManager(this);
        mEtContent = findViewById(R.id.id_et_content);
        mIvVideoUrl = findViewById(R.id.id_iv_video_url);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImagePickerAdapter(this, mPicList, MAX_IMG_COUNT);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("发布圈子")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mIvVideoUrl.setOnClickListener(this);
        findViewById(R.id.id_btn_release).setOnClickListener(this);
    }

    /**
     * 添加格（-1）选图片，其余预览（可删除）
     */
    @Override
    public void onItemClick(View view, int position) {
        // -1 is the add cell; e.g. with 4 images already chosen, the picker allows 9 - 4 = 5 more.
        if (position == -1) {
            permissionManager.requestImagePermission(onGranted(() -> MediaPickerManager.with(this)
                    .multiSelect(true).showImage(true).showVideo(false)
                    .maxSelectCount(MAX_IMG_COUNT - mPicList.size()).start(REQUEST_CODE_CHOOSE)));
        } else {
            Intent intent = new Intent(mActivity, PlusImageActivity.class);
            // The preview gets the whole list and the tapped index; request code 10 lets
            // onActivityResult recognise its delete result.
            intent.putStringArrayListExtra("img_list", mPicList);
            intent.putExtra("position", position);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Wraps a Runnable as a permission callback: granting runs it, and denial sends the user to
     * the permission settings instead.
     */
    private MediaPermissionManager.PermissionCallback onGranted(Runnable runnable) {
        return new MediaPermissionManager.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                runnable.run();
            }

            @Override
            public void onPermissionDenied() {
                Permissions.gotoPermissionSettings(mActivity);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a deletion in the preview, the returned list replaces mPicList entirely; the early
        // return keeps the picker handling below from running.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_DELETE) {
            mPicList.clear();
            mPicList.addAll(data.getStringArrayListExtra("img_list"));
            adapter.setImages(mPicList);
            return;
        }
        // Every other result is read as picker paths; null means there is nothing to add.
        ArrayList<String> paths = MediaPickerManager.getSelectedPaths(data);
        if (paths == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE) {
            for (String path : paths) {
                // Skips paths already in the list, so picking the same image again does not
                // duplicate it.
                if (!mPicList.contains(path)) {
                    mPicList.add(path);
                }
            }
            adapter.setImages(mPicList);
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            // The video picker is single-select, so only the first path is used.
            videoFile = new File(paths.get(0));
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
            // If extraction throws, videoImageFile stays null and the video still uploads, just
            // without a cover.
            try {
                // 第一帧作为视频封面
                videoImageFile = new File(VideoFrameExtractor.extractFirstFrame(mActivity, paths.get(0)));
            } catch (Exception e) {
                videoImageFile = null;
                LogUtils.i(e.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_video_url:
                permissionManager.requestVideoPermission(onGranted(this::modifyVideo));
                break;
            case R.id.id_btn_release:
                // The double-click guard and the login check run before validation; the text is
                // trimmed, so whitespace-only input counts as empty.
                if (NoDoubleClickUtils.isDoubleClick() || !CheckLoginDialog.againJudgeLogin(mActivity)) return;
                if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    ToastUtil.showShort(mActivity, "请输入圈子内容！");
                    return;
                }
                radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布圈子");
                videoUrl = "";
                videoPic = "";
                uploadVideo();
                break;
            default:
                // The title's back control falls through to here.
                finish();
        }
    }

    /**
     * 已有视频时选择删除或重新上传，否则直接选视频
     */
    private void modifyVideo() {
        // With no video, the picker opens directly; otherwise menu item 0 removes the video and
        // resets the image, and item 1 picks a new one.
        if (videoFile == null) {
            getVideo();
            return;
        }
        ListBottomDialog dialog = new ListBottomDialog(mActivity);
        dialog.setList(Arrays.asList("删除视频", "上传视频"));
        dialog.setCallback(which -> {
            if (which == 0) {
                videoFile = null;
                videoImageFile = null;
                mIvVideoUrl.setImageResource(R.drawable.selector_image_add);
            } else {
                getVideo();
            }
        });
        dialog.show();
    }

    /**
     * Single-video picker; its result returns under CIRCLE_PICKER_VIDEO.
     */
    private void getVideo() {
        MediaPickerManager.with(this).multiSelect(false).showImage(false).showVideo(true)
                .maxSelectCount(1).showLastSelected(false).start(CIRCLE_PICKER_VIDEO);
    }

    /**
     * 上传视频和封面（没有视频时跳过），再上传图片
     */
    private void uploadVideo() {
        if (videoFile == null) {
            uploadPictures();
            return;
        }
        SavePhotoUtils.saveFile(videoFile, "/video/circle", bean -> {
            // A failed video upload aborts the whole publish. Code 1 means success for these
            // uploads, unlike "000" for the API calls.
            if (bean == null || 1 != bean.getCode()) {
                releaseFailed();
                return;
            }
            // The first https URL of the upload is stored.
            videoUrl = bean.getUrl().getHttps().get(0);
            if (videoImageFile == null) {
                uploadPictures();
                return;
            }
            // A cover failure is tolerated: videoPic stays empty and the chain continues to the
            // images.
            SavePhotoUtils.savePhoto(videoImageFile, "/video/circle", cover -> {
                if (cover != null && 1 == cover.getCode()) {
                    videoPic = cover.getUrl().getHttps().get(0);
                }
                uploadPictures();
            });
        });
    }

    private void uploadPictures() {
        // With no images, release runs with an empty pic value.
        if (mPicList.isEmpty()) {
            release("");
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : mPicList) {
            files.add(new File(path));
        }
        SavePhotoUtils.savePhotoMore(mActivity, "/circle", files, bean -> {
            if (1 == bean.getCode()) {
                // The uploaded URLs are joined with commas; e.g. two images give "u1,u2".
                release(TextUtils.join(",", bean.getUrl().getHttps()));
            } else {
                releaseFailed();
            }
        });
    }

    private void releaseFailed() {
        // Dismisses the wait dialog and shows a long toast, but does not finish, so the user can
        // try again.
        radishDialog.dismiss();
        ToastUtil.showLong(mActivity, "圈子发布失败");
    }

    /**
     * 提交圈子；返回 "32" 为等待审核，确认提示后关闭
     */
    private void release(String pic) {
        // All four parameters are always sent, with empty strings for missing media.
        Map<String, String> params = new HashMap<>();
        params.put("title", mEtContent.getText().toString().trim());
        params.put("pic", pic);
        params.put("videoUrl", videoUrl);
        params.put("videoPic", videoPic);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/circle/add"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                releaseFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                // The wait dialog is dismissed on any response, before parsing.
                radishDialog.dismiss();
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // A non-"000" code shows the server message and keeps the screen open.
                if (!"000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    return;
                }
                // Posted before the result dialog, so list screens reload whether or not review is
                // pending.
                EventBus.getDefault().post(new CircleRefreshBus());
                if ("32".equals(baseBean.getData())) {
                    GeneralDialog successDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                    successDialog.setTitleTxt("发布成功");
                    successDialog.setContentTxt("圈子已发布，请耐心等待客服审核，审核通过后会在圈子中展示！");
                    // Only the sure button is shown, and the screen finishes only after it is
                    // tapped.
                    successDialog.setCure(View.GONE);
                    successDialog.setYesTxt("确定");
                    successDialog.setOnSureButtonClickListener(dialog -> {
                        dialog.dismiss();
                        finish();
                    });
                    successDialog.show();
                } else {
                    // Any other data value gets a toast and an immediate finish.
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    finish();
                }
            }
        });
    }
}
