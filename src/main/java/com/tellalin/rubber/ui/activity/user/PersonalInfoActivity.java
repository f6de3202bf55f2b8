/*
 * Shows and edits the signed-in user's profile. loadData fetches the profile and the list of
 * identity types, and setUserInformation fills the form. The save text in the title bar leads to
 * preservation. A new avatar goes through the media picker, a cropping screen and onActivityResult
 * into HeadFile, which preservation uploads first so that its returned URL becomes imgUrl before
 * saveInfo posts the form. Province, city and district are picked in that order through AreaUntil
 * callbacks, and each choice clears the levels below it. A successful save copies key fields into
 * SPUtils, posts a LoginInBus event and closes the screen.
 */
package com.tellalin.rubber.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.utils.UriToFileUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.LoginInBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.user.UserDetailsBean;
import com.tellalin.rubber.entity.user.UserType;
import com.tellalin.rubber.entity.user.UserTypeBean;
import com.tellalin.rubber.ui.activity.other.ClippingViewActivity;
import com.tellalin.rubber.ui.activity.other.PlusImageActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.MD5Utils;
import com.tellalin.rubber.utlis.SavePhotoUtils;
import com.tellalin.rubber.view.ClearWriteEditText;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.dialog.BaseShowDialog;
import com.tellalin.rubber.view.dialog.ListBottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener, View.OnClickListener {

    @BindView(R.id.id_et_member_name)
    ClearWriteEditText mEtMemberName;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_corporate_name)
    ClearWriteEditText mEtCorporateName;
    @BindView(R.id.id_et_supply_information)
    ClearWriteEditText mEtSupplyInformation;
    @BindView(R.id.id_ll_identity)
    LinearLayout mLlIdentity;
    @BindView(R.id.id_et_demand_information)
    ClearWriteEditText mEtDemandInformation;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_ll_head_portrait)
    LinearLayout mLlHeadPortrait;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.et_main_txt)
    ClearWriteEditText et_main_txt;
    /**
     * Raw district string from the loaded profile, expected as province, city and district joined
     * by "/", and split in setUserInformation.
     */
    private String mDistrictStr;

    /**
     * Names of the chosen area levels, where an empty string means unset; the city and district
     * click handlers test these to enforce the selection order.
     */
    private String mCityName = "";
    private String mProviceName = "";
    private String mDistrictName = "";//地区
    private String cityId = "";
    private String provinceId = "";
    private String districtId = "";//地区
    /**
     * Profile from loadData, null until that request succeeds; preservation refuses to save while
     * it is null, because saveInfo copies several album and company fields from it unchanged.
     */
    private UserDetailsBean.DataBean data;
    private String userTypeStr = "";

    private String mSeekInfoStr = "";//求购信息
    private String mSupplyInfoStr = "";//供应信息
    private String mCompanyNameStr = "";//公司名
    private String mIdentityStr = "";//身份
    private String mNameStr = "";
    /**
     * Display names of the identity types, kept in the same order as userTyList so one dialog
     * position indexes both lists.
     */
    private List<String> identitList;
    private List<UserType> userTyList;
    private int userType;
    /**
     * Local image picked or cropped for the avatar; when it is non-null, preservation uploads it
     * before saving.
     */
    private File HeadFile;
    /**
     * Holds the previous avatar URL whenever imgUrl is cleared for a new picture.
     */
    private String oldHead;
    /**
     * Avatar URL sent as avatarUrl; an empty value together with a null HeadFile means no avatar.
     */
    private String imgUrl;
    private String phone;
    private RadishDialog radishDialog;
    String title;
    private AreaUntil areaUntil;

    @Override
    protected void initBundle() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions , int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that the callback passed to requestImagePermission in
        // onViewClicked gets run.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initView() {
        // Built here because onViewClicked and onRequestPermissionsResult both use it.
        permissionManager = new MediaPermissionManager(this);
        title = getIntent().getStringExtra("title");
        // initListener registers this activity on areaUntil, so areaUntil has to exist before that
        // call.
        areaUntil = new AreaUntil(this);
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from an image preview screen: an empty returned list means the avatar was
        // removed, so the file and the URL are cleared and the logo image is shown.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_DELETE) {
            ArrayList<String> imageList = data.getStringArrayListExtra("img_list");
            if (imageList.size() == 0) {
                HeadFile = null;
                oldHead = imgUrl;
                imgUrl = "";
                ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_logo, mIvHeadPortrait, 500 / 2);

            }

        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {

                // Only one image can be selected, so only the first path is used.
                ArrayList<String> paths = MediaPickerManager.getSelectedPaths(data);
                if (paths != null) {
                    String path = paths.get(0);
                    HeadFile = new File(path);
                    ImageLoaderManager.loadRoundImage(mActivity, HeadFile, mIvHeadPortrait, 500 / 2);


                    // Output path for the cropped copy, made by UriToFileUtils.addPrefix from the
                    // source path with the "_new" marker; the crop screen hands it back under the
                    // same "news" key.
                    String news = UriToFileUtils.addPrefix(path, "_new");
                    LogUtils.i("文件名" + news);
                    Intent intent = new Intent(mActivity, ClippingViewActivity.class);
                    intent.putExtra("fileNews", HeadFile);
                    intent.putExtra("news", news);
                    startActivityForResult(intent, PICTURE_CROPPING_CODE);
                    // Clearing imgUrl makes the save depend on uploading HeadFile; the old URL is
                    // kept in oldHead.
                    oldHead = imgUrl;
                    imgUrl = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ((requestCode == PICTURE_CROPPING_CODE) && (resultCode == ClippingViewActivity.RESULT_CLIPPING)) {
            // HeadFile switches from the original pick to the cropped file, so preservation
            // uploads the cropped image.
            String news = data.getStringExtra("news");
            HeadFile = new File(news);
            LogUtils.i(news);
            ImageLoaderManager.loadRoundImage(mActivity, HeadFile, mIvHeadPortrait, 500 / 2);
        }


    }

    protected final static int REQUEST_CODE_CHOOSE = 236;

    private void selectPhotos() {
        // With multiSelect off and maxImgCount at 1, at most one image comes back under
        // REQUEST_CODE_CHOOSE.
        MediaPickerManager.with(PersonalInfoActivity.this)
                .multiSelect(false)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount)
                .start(REQUEST_CODE_CHOOSE);
    }


    @Override
    protected void initTitle() {
        // Uses the title extra from the caller when there is one, otherwise the default; both
        // branches route the back image and the save text to onClick.
        if (!TextUtils.isEmpty(title)) {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText(title)
                    .setRightText("保存")
                    .setRightTextListener(this)
                    .setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("我的资料")
                    .setRightText("保存")
                    .setRightTextListener(this)
                    .setLeftTextOrImageListener(this);
        }

    }


    public static final int REQUEST_CODE_SELECT = 100;
    public static final int PICTURE_CROPPING_CODE = 200;//图片裁剪
    public static final int IMAGE_ITEM_ADD = -1;
    private int maxImgCount = 1;
    MediaPermissionManager permissionManager;

    @Override
    protected void initData() {
        // Created before loadData because the type-list response fills it.
        identitList = new ArrayList<>();
        loadData();
    }

    private void loadData() {
        // Profile request; its success branch copies fields into the string members and then fills
        // the form. It runs alongside the type-list request below, so either one may finish first.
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
                        // Only a response whose code is "000" changes state; other codes and
                        // errors leave data null, which blocks saving.
                        if ("000".equals(userDetailsBean.getCode())) {
                            data = userDetailsBean.getData();
                            mNameStr = data.getName();
                            mDistrictStr = data.getDistrict();
                            phone = data.getPhone();
                            mCompanyNameStr = data.getCompanyName();
                            mSeekInfoStr = data.getDemandInfo();
                            mSupplyInfoStr = data.getSupplyInfo();
                            imgUrl = data.getAvatarUrl();
                            mIdentityStr = data.getUserType();
                            setUserInformation();
                        }
                    }
                });

        Map<String, String> in = new HashMap<>();
        in.put("page", "0");
        // Page 0 with a size of Integer.MAX_VALUE, sent as "2147483647", asks for every type in a
        // single page.
        in.put("size", Integer.MAX_VALUE + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(in)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        UserTypeBean userTypeBean = JSON.parseObject(s, UserTypeBean.class);
                        if ("000".equals(userTypeBean.getCode())) {
                            //身份列表
                            userTyList = userTypeBean.getData().getContent();
                            // Cleared first so that a repeated load does not duplicate names.
                            identitList.clear();
                            for (UserType userType : userTyList) {
                                identitList.add(userType.getName());
                            }
                        }
                    }
                });
    }

    /**
     * Pushes the loaded strings into the views; data must already be set, because mainBusiness is
     * read from it directly.
     */
    private void setUserInformation() {
        ImageLoaderManager.loadRoundImage(mActivity, imgUrl, mIvHeadPortrait, 200 / 2);
        mEtMemberName.setText(mNameStr);
        mEtCorporateName.setText(mCompanyNameStr);
        mEtDemandInformation.setText(mSeekInfoStr);
        mEtSupplyInformation.setText(mSupplyInfoStr);
        mTvIdentity.setText(mIdentityStr);
        et_main_txt.setText(data.getMainBusiness());
        if (StringUtils.isNotEmpty(mDistrictStr)) {
            // Example: "A/B/C" fills province A, city B and district C. With only "A/B", s[2]
            // throws after the province and city views are set but before any name field is
            // assigned, so the names stay empty and the city picker still asks for a province.
            String[] s = mDistrictStr.split("/");
            try {
                mTvProvince.setText(s[0]);
                mTvCity.setText(s[1]);
                mTvDistrict.setText(s[2]);
                mProviceName = s[0];
                mCityName = s[1];
                mDistrictName = s[2];
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void initListener() {
        areaUntil.setOnAreaClickListener(this);
        // Each level opens only once its parent has a name; AreaUntil then reports the choice
        // through the three callbacks further down.
        findViewById(R.id.id_tv_province).setOnClickListener(view -> {
            areaUntil.getProvinceDatas();
        });
        findViewById(R.id.id_tv_city).setOnClickListener(view -> {

            // The "请选择" check also treats that placeholder text as no selection.
            if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                ToastUtil.showShort(mActivity, "请先选择省份");
            } else {
                areaUntil.getCityDatasName(mProviceName);
            }

        });
        findViewById(R.id.id_tv_district).setOnClickListener(view -> {
            if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                ToastUtil.showShort(mActivity, "请先选择市区");
            } else {
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
            }
        });

    }

    private void modifyHeadPortrait() {
        // With neither a saved URL nor a local file there is nothing to delete, so the picker
        // opens directly; otherwise the dialog offers delete at position 0 or replace at position
        // 1.
        if (!StringUtils.isNotEmpty(imgUrl) && HeadFile == null) {
            selectPhotos();
        } else {
            ArrayList<String> modifyList = new ArrayList<>();
            modifyList.add("删除头像");
            modifyList.add("更新头像");
            ListBottomDialog listDialog = new ListBottomDialog(mActivity);
            listDialog.setList(modifyList);
            listDialog.setCallback(position -> {
                if (position == 0) {
                    // Deleting changes only local state; the empty imgUrl reaches the server when
                    // the user saves.
                    HeadFile = null;
                    imgUrl = "";
                    ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 500 / 2);
                } else if (position == 1) {
                    selectPhotos();
                }
            });
            listDialog.show();
        }

    }

    @OnClick({R.id.id_iv_head_portrait, R.id.id_ll_head_portrait, R.id.id_tv_identity, R.id.id_ll_identity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //头像
            case R.id.id_iv_head_portrait:
            case R.id.id_ll_head_portrait:
                // Ignores rapid repeat taps, then asks for image permission; a grant leads to
                // modifyHeadPortrait, and a denial is passed to
                // Permissions.gotoPermissionSettings.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyHeadPortrait();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });

                break;
            case R.id.id_ll_identity:
            case R.id.id_tv_identity:
                setIdentity();//设置身份
                break;
        }
    }

    /**
     * 设置身份
     */
    private void setIdentity() {
        // Does nothing until the type list has loaded.
        if (userTyList == null) {
            return;
        }
        ListBottomDialog listBottomDialog = new ListBottomDialog(this);
        listBottomDialog.setList(identitList);
        listBottomDialog.setCallback(position -> {
            // getInputContent reads back only the visible text, so the chosen name becomes
            // mIdentityStr when the user saves.
            mTvIdentity.setText(identitList.get(position));
            userType = userTyList.get(position).getId();
            userTypeStr = userTyList.get(position).getName();
        });
        listBottomDialog.show();
    }

    @Override
    public void OnProvinceClickListener(String provice, String code) {
        // A new province invalidates the city and the district, so their names, ids and views are
        // reset.
        mTvCity.setText("");
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        cityId = "";
        mCityName = "";
        this.provinceId = code;
        mTvProvince.setText(provice);
        this.mProviceName = provice;
    }

    @Override
    public void OnCityClickListener(String city, String code) {
        // A new city invalidates only the district below it.
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        this.cityId = code;
        this.mCityName = city;
        mTvCity.setText(city);
    }

    @Override
    public void OnCountyClickListener(String county, String code) {
        this.districtId = code;
        this.mDistrictName = county;
        mTvDistrict.setText(county);
    }

    @Override
    public void onClick(View v) {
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
     * Checks run in order: repeat tap, login check, then a loaded profile. Form text is captured
     * before any upload, so the values sent are those on screen when save was pressed.
     */
    private void preservation() {
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        if (!CheckLoginDialog.againJudgeLogin(PersonalInfoActivity.this))
            return;
        if (data == null) return;
        getInputContent();
        if (HeadFile != null) {
            // The upload runs first, and its callback calls saveInfo with the first https URL; a
            // result code other than 1 shows that code and saves nothing, and a null result is
            // ignored.
            SavePhotoUtils.savePhoto(HeadFile, "/avater", bean -> {
                if (bean != null) {
                    if (1 == bean.getCode()) {
                        imgUrl = bean.getUrl().getHttps().get(0);
                        saveInfo();
                    } else {
                        ToastUtil.showLong(this,bean.getCode());
                    }

                }
            });

        } else {
            saveInfo();
        }
    }

    private void saveInfo() {
        // The wait dialog is dismissed in both request callbacks.
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改资料");
        Map<String, String> paramsa = new HashMap<>();
        paramsa.put("addCard", "true");
        paramsa.put("companyName", mCompanyNameStr);
        // District is sent as the province, city and district names with "/" between them, the
        // shape that setUserInformation splits.
        paramsa.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
        paramsa.put("name", mNameStr);
        // The password comes from the stored password, MD5-hashed and upper-cased, and the phone
        // comes from the stored username rather than from the loaded profile.
        paramsa.put("password", MD5Utils.md5Decode32(SPUtils.get(mActivity, "password", "")).toUpperCase());
        paramsa.put("phone", SPUtils.get(mActivity, "username", ""));
        paramsa.put("userType", mIdentityStr);
        paramsa.put("avatarUrl", imgUrl);
        paramsa.put("demandInfo", mSeekInfoStr);
        paramsa.put("supplyInfo", mSupplyInfoStr);
        // Main business is read straight from its field here, since getInputContent does not
        // capture it.
        paramsa.put("mainBusiness", et_main_txt.getText().toString());
        // These fields cannot be edited on this screen and are echoed back unchanged from the
        // loaded profile.
        paramsa.put("photoAlbum", data.getPhotoAlbum());
        paramsa.put("companyDetails", data.getCompanyDetails());
        paramsa.put("companyPic", data.getCompanyPic());
        paramsa.put("factoryLogo", data.getFactoryLogo());
        paramsa.put("productPic", data.getProductPic());
        paramsa.put("productPicIntroduce", data.getProductPicIntroduce());
        paramsa.put("enterpriseAlbum", data.getEnterpriseAlbum());
        paramsa.put("enterpriseAlbumIntroduce", data.getEnterpriseAlbumIntroduce());
        paramsa.put("factoryPic", data.getFactoryPic());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"));
        PostFormBuilder builder = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder.params(paramsa).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(mActivity, "修改失败");
                radishDialog.dismiss();
                LogUtils.i("修改失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                radishDialog.dismiss();
                LogUtils.i("修改成功" + response);
                BaseBean base = JSON.parseObject(response, BaseBean.class);
                // On a "000" code the saved values are mirrored into SPUtils, a LoginInBus(3)
                // event is posted and the screen closes; other codes only dismiss the dialog.
                if ("000".equals(base.getCode())) {
                    ToastUtil.showShort(mActivity, base.getMessage());
                    SPUtils.put(mActivity, "name", mNameStr);
                    SPUtils.put(mActivity, "avatarUrl", imgUrl);
                    SPUtils.put(mActivity, "userType", mIdentityStr);
                    SPUtils.put(mActivity, "district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
                    SPUtils.put(mActivity, "phone", SPUtils.get(mActivity, "username", ""));
                    EventBus.getDefault().post(new LoginInBus(3));
                    finish();
                }
            }
        });
    }

    /**
     * 获取输入内容
     */
    private void getInputContent() {
        // Trimmed field text overwrites the values that loadData set; main business is not
        // included here.
        mNameStr = mEtMemberName.getText().toString().trim();// 姓名
        mIdentityStr = mTvIdentity.getText().toString().trim();// 身份
        mCompanyNameStr = mEtCorporateName.getText().toString().trim();// 公司名
        mSupplyInfoStr = mEtSupplyInformation.getText().toString().trim();//供应信息
        mSeekInfoStr = mEtDemandInformation.getText().toString().trim();
    }

}
