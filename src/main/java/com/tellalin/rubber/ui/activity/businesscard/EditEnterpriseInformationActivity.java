/*
 * Loads the current user's enterprise profile into an editable form and saves it back. Each
 * picture's address lives in its ImageView's tag: a server address after loading, or a local file
 * path after picking. Saving gathers all pictures in a fixed order and uploads those whose tag is
 * not a web address. It then writes the returned addresses back into the same tags and posts the
 * whole form, so the form is posted only after any needed upload succeeds. Product and album
 * pictures are rows in two containers and are written as comma-separated lists.
 */
package com.tellalin.rubber.ui.activity.businesscard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.user.UserDetailsBean;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.SavePhotoUtils;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.dialog.BaseShowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 编辑企业资料：企业简介、Logo、企业图片、产品图片及说明、企业相册，保存到 /user/userInfo/update
 */
public class EditEnterpriseInformationActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Request codes shared by the picker launch and onActivityResult to tell which slot the picked
     * pictures fill.
     */
    private static final int PICK_FACTORY_LOGO = 301;
    private static final int PICK_COMPANY_PIC = 302;
    private static final int PICK_PRODUCT_PIC = 303;
    private static final int PICK_ALBUM = 304;

    private EditText mEtCompanyDetails;
    private ImageView mIvFactoryLogo, mIvCompanyPic;
    private LinearLayout mLlProductPic, mLlAlbum;
    private MediaPermissionManager permissionManager;
    private RadishDialog radishDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_enterprise_information;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
        mEtCompanyDetails = findViewById(R.id.id_et_company_details);
        mIvFactoryLogo = findViewById(R.id.id_iv_factory_logo);
        mIvCompanyPic = findViewById(R.id.id_iv_company_pic);
        mLlProductPic = findViewById(R.id.id_ll_product_pic);
        mLlAlbum = findViewById(R.id.id_ll_album);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("编辑资料")
                .setRightText("保存")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // A load failure is only logged, leaving the form empty for the user to fill in.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                        if ("000".equals(userDetailsBean.getCode())) {
                            UserDetailsBean.DataBean data = userDetailsBean.getData();
                            mEtCompanyDetails.setText(data.getCompanyDetails());
                            setPicture(mIvFactoryLogo, data.getFactoryLogo());
                            setPicture(mIvCompanyPic, data.getCompanyPic());
                            // Product pictures and their descriptions are matched by position, and
                            // missing descriptions become empty text. E.g. pictures "a,b,c" and
                            // descriptions "x,y" give rows a/x, b/y and c with an empty
                            // description.
                            String[] introduces = split(data.getProductPicIntroduce());
                            String[] productPics = split(data.getProductPic());
                            for (int i = 0; i < productPics.length; i++) {
                                addPictureRow(mLlProductPic, productPics[i], i < introduces.length ? introduces[i] : "");
                            }
                            for (String pic : split(data.getEnterpriseAlbum())) {
                                // Album rows get a null description, which hides the description
                                // box.
                                addPictureRow(mLlAlbum, pic, null);
                            }
                        }
                    }
                });
    }

    /**
     * Empty or null input gives no entries; String.split also drops trailing empty entries, so
     * "x,y," yields two.
     */
    private String[] split(String str) {
        return StringUtils.isEmpty(str) ? new String[0] : str.split(",");
    }

    /**
     * 显示图片，地址（网络地址或本地路径）存在 tag 中
     */
    private void setPicture(ImageView imageView, String path) {
        // An empty path leaves the view's previous image and tag untouched.
        if (StringUtils.isNotEmpty(path)) {
            // The tag, not the shown image, is what preservation and saveInfo read.
            imageView.setTag(path);
            ImageLoaderManager.loadImage(mActivity, path, imageView);
        }
    }

    /**
     * 添加一行图片；introduce 为 null 时（相册）不显示说明
     */
    private void addPictureRow(LinearLayout parent, String path, String introduce) {
        View row = LayoutInflater.from(mActivity).inflate(R.layout.item_enterprise_picture, parent, false);
        setPicture(row.findViewById(R.id.id_iv_picture), path);
        EditText mEtIntroduce = row.findViewById(R.id.id_et_introduce);
        if (introduce == null) {
            // INVISIBLE rather than GONE keeps the box's space in the row.
            mEtIntroduce.setVisibility(View.INVISIBLE);
        } else {
            mEtIntroduce.setText(introduce);
        }
        // A deleted row simply leaves the container, so the next save omits its picture and
        // description.
        row.findViewById(R.id.id_tv_delete).setOnClickListener(v -> parent.removeView(row));
        parent.addView(row);
    }

    @Override
    protected void initListener() {
        mIvFactoryLogo.setOnClickListener(v -> selectPhotos(PICK_FACTORY_LOGO));
        mIvCompanyPic.setOnClickListener(v -> selectPhotos(PICK_COMPANY_PIC));
        findViewById(R.id.id_tv_add_product).setOnClickListener(v -> selectPhotos(PICK_PRODUCT_PIC));
        findViewById(R.id.id_tv_add_album).setOnClickListener(v -> selectPhotos(PICK_ALBUM));
    }

    private void selectPhotos(int requestCode) {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                MediaPickerManager.with(EditEnterpriseInformationActivity.this)
                        .multiSelect(requestCode == PICK_PRODUCT_PIC || requestCode == PICK_ALBUM)
                        .showImage(true)
                        .showVideo(false)
                        .maxSelectCount(9)
                        .start(requestCode);
            }

            @Override
            public void onPermissionDenied() {
                // On denial the user is sent to the app's permission settings instead of the
                // picker.
                Permissions.gotoPermissionSettings(mActivity);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the permission manager can invoke the callback given in selectPhotos.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = MediaPickerManager.getSelectedPaths(data);
        // Without selected paths nothing changes.
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            // Single slots take each path in turn, so with several paths the last one is kept; row
            // slots get one new row per path.
            if (requestCode == PICK_FACTORY_LOGO) {
                setPicture(mIvFactoryLogo, path);
            } else if (requestCode == PICK_COMPANY_PIC) {
                setPicture(mIvCompanyPic, path);
            } else if (requestCode == PICK_PRODUCT_PIC) {
                // New product rows start with an empty, editable description.
                addPictureRow(mLlProductPic, path, "");
            } else if (requestCode == PICK_ALBUM) {
                addPictureRow(mLlAlbum, path, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow leaves without saving; the right-hand text saves.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                preservation();
                break;
        }
    }

    /**
     * 先上传新选的本地图片（按顺序换成返回的地址），再保存资料
     */
    private void preservation() {
        // Guards against double taps and a logged-out user before any upload starts.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (!CheckLoginDialog.againJudgeLogin(this)) return;
        // The order is logo, company picture, product rows, then album rows; upload results are
        // matched back by this order.
        List<ImageView> pictures = new ArrayList<>();
        pictures.add(mIvFactoryLogo);
        pictures.add(mIvCompanyPic);
        for (LinearLayout parent : new LinearLayout[]{mLlProductPic, mLlAlbum}) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                pictures.add(parent.getChildAt(i).findViewById(R.id.id_iv_picture));
            }
        }
        List<ImageView> localPictures = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (ImageView picture : pictures) {
            String path = (String) picture.getTag();
            // Tags beginning with http are treated as already uploaded, and anything else as a
            // local file. E.g. tags [http…, /a.jpg, http…, /b.jpg] give local pictures at
            // positions 1 and 3 and files [/a.jpg, /b.jpg].
            if (StringUtils.isNotEmpty(path) && !path.startsWith("http")) {
                localPictures.add(picture);
                files.add(new File(path));
            }
        }
        // The wait dialog is dismissed by saveInfo's callbacks or by a failed upload below.
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "保存资料");
        // With nothing local to upload, the form is posted directly.
        if (files.isEmpty()) {
            saveInfo();
            return;
        }
        SavePhotoUtils.savePhotoMore(mActivity, "/enterprise", files, bean -> {
            // This upload result reports success as the integer 1, unlike the "000" string of the
            // profile endpoints.
            if (1 == bean.getCode()) {
                for (int i = 0; i < localPictures.size(); i++) {
                    // The i-th returned https address replaces the i-th local picture's tag. In
                    // the example above, /a.jpg's view gets the first address and /b.jpg's view
                    // the second.
                    localPictures.get(i).setTag(bean.getUrl().getHttps().get(i));
                }
                saveInfo();
            } else {
                // On upload failure nothing is posted and the local tags stay in place, so a retry
                // uploads them again.
                radishDialog.dismiss();
                ToastUtil.showShort(mActivity, bean.getMessage());
            }
        });
    }

    /**
     * 各行的图片地址或产品说明，逗号分隔
     */
    private String join(LinearLayout parent, boolean introduce) {
        // One entry per row, even an empty description, keeps productPic and productPicIntroduce
        // aligned by position. E.g. rows a/"" and b/y give "a,b" and ",y".
        List<String> values = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            values.add(introduce ? ((EditText) row.findViewById(R.id.id_et_introduce)).getText().toString().trim()
                    : StringUtils.appand((String) row.findViewById(R.id.id_iv_picture).getTag()));
        }
        // An empty container yields an empty string.
        return TextUtils.join(",", values);
    }

    private void saveInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyDetails", mEtCompanyDetails.getText().toString().trim());
        params.put("factoryLogo", StringUtils.appand((String) mIvFactoryLogo.getTag()));
        params.put("companyPic", StringUtils.appand((String) mIvCompanyPic.getTag()));
        params.put("productPic", join(mLlProductPic, false));
        params.put("productPicIntroduce", join(mLlProductPic, true));
        params.put("enterpriseAlbum", join(mLlAlbum, false));
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        radishDialog.dismiss();
                        ToastUtil.showShort(mActivity, "保存失败");
                        LogUtils.i("保存失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed on either outcome, and the server's message is
                        // shown whatever the code.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean base = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showShort(mActivity, base.getMessage());
                        // Only a "000" code leaves the screen; otherwise the user stays to edit
                        // and retry.
                        if ("000".equals(base.getCode())) {
                            finish();
                        }
                    }
                });
    }
}
