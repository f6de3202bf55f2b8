/*
 * Edits an existing supply or demand listing. The listing arrives as a serialized detail bean in
 * the launching intent; it fills the form, and the screen then loads the quantity units from the
 * server. Pictures are kept in one list that mixes server URLs (paths containing "http") with
 * local file paths. Picker selections and server pictures removed in the preview are tracked next
 * to it. Pressing release reads and checks the inputs, then runs a chain of callbacks: upload the
 * new video, its cover, the local pictures, then post the update. Only after the server accepts
 * the update does it close the screen, post a refresh event and pass each removed server picture
 * to the delete helper.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.utils.VideoFrameExtractor;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.ImagePickerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.SupplyDemandRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.mine.SavePhotoBean;
import com.tellalin.rubber.entity.supply.SupplyDemandDetailsBean;
import com.tellalin.rubber.ui.activity.other.PlusImageActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.SavePhotoUtils;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.dialog.BaseShowDialog;
import com.tellalin.rubber.view.dialog.ListBottomDialog;
import com.tellalin.rubber.view.dialog.SupplyDemandClassDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements three callback roles: the title bar's back button (onClick), the picture grid
 * (onItemClick) and the area picker (the three OnXxxClickListener methods).
 */
public class SupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener,
        ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    @BindView(R.id.id_tv_max_upload)
    TextView mTvMaxUpload;
    @BindView(R.id.id_rb_supply)
    RadioButton mRbSupply;
    @BindView(R.id.id_rb_demand)
    RadioButton mRbDemand;
    @BindView(R.id.id_rg_supply_demand)
    RadioGroup mRgSupplyDemand;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_tv_video)
    TextView mTvVideo;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Must be present in the intent under "supplyDetailsBean", because setSupplyDetailsView
     * dereferences it without a check. mLoadData reads it again for the listing id sent as
     * supplyId.
     */
    private SupplyDemandDetailsBean supplyDemandDetailsBean;
    @BindView(R.id.id_tv_release_price_unit)
    TextView mPriceUnitTv;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mNumUnitTv;
    /**
     * Cached data part of the bean. initListener reads its supplyType, so setSupplyDetailsView
     * must have run first.
     */
    private SupplyDemandDetailsBean.DataBean supplyDetailsBeanData;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_tv_number)
    TextView mTvNumber;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_tv_details)
    TextView mTvDetails;
    @BindView(R.id.id_et_details)
    EditText mEtDetails;
    @BindView(R.id.id_ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.id_et_price)
    EditText mEtPrice;
    /**
     * Set only when a new video is picked on this screen; while null, the existing videoUrl is
     * sent unchanged. videoImageFile holds the first frame taken from that video, for use as its
     * cover.
     */
    private File videoFile;
    private File videoImageFile;
    /**
     * Start as the listing's current video and cover URLs. The upload chain replaces them, the
     * delete option clears them to "", and mLoadData sends whatever they hold at that point.
     */
    String videoUrl = "";
    String videoPic = "";

    /**
     * Category and area values sent with the update. They are prefilled from the listing and then
     * changed by the category dialog and the area callbacks.
     */
    private String mClassifyId;
    private String mClassifyStr;
    private String mProviceName;
    private String mCityName;
    private String mCountyName;
    /**
     * "2" means supply and "4" means demand, as the radio handler and mLoadData treat them. It
     * starts from the listing and changes when the radio group changes.
     */
    String supplyType = "";

    private ImagePickerAdapter adapter;
    /**
     * Picture cap, used both by the grid adapter and, after subtracting the pictures already
     * shown, by the picker.
     */
    private int maxImgCount = 3;
    /**
     * Position the adapter reports for the "add" cell; onItemClick compares against it.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    protected static final int REQUEST_CODE_CHOOSE = 236;
    private AreaUntil areaUntil;
    ArrayList<String> originalPicture = new ArrayList<>();
    /**
     * Server picture URLs removed in the preview. They are acted on only after a successful
     * update, so a failed update leaves them in place on the server.
     */
    ArrayList<String> deletePicture = new ArrayList<>();
    MediaPermissionManager permissionManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to the permission manager, so the callbacks passed in onItemClick
        // and in the video click can fire.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理权限结果
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_modification;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The manager must exist before any click reaches onItemClick or the video cell, since
        // both call it without a null check.
        permissionManager = new MediaPermissionManager(this);
        supplyDemandDetailsBean = (SupplyDemandDetailsBean) getIntent().getSerializableExtra("supplyDetailsBean");
        areaUntil = new AreaUntil(mActivity);
        setSupplyDetailsView();
        getUnit();
    }

    /**
     * Requests the quantity units for module 6. On code "000" the data string is split on commas,
     * so "a,b,c" becomes three choices for the number-unit dialog. On a network error nothing
     * changes, and the default {"吨"} stays.
     */
    private void getUnit() {
        Map<String, String> params = new HashMap<>();
        params.put("module", "6");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    String data = baseBean.getData();
                    numUnit = data.split(",");
                }
            }
        });
    }

    /**
     * Copies the listing into the form and into the fields that mLoadData later sends.
     */
    private void setSupplyDetailsView() {
        supplyDetailsBeanData = supplyDemandDetailsBean.getData();
        mEtTitle.setText(supplyDetailsBeanData.getTitle());
        mClassifyId = String.valueOf(supplyDetailsBeanData.getCategory());
        mClassifyStr = supplyDetailsBeanData.getCategoryDesc();
        mTvClassification.setText(supplyDetailsBeanData.getCategoryDesc());

        String district = supplyDetailsBeanData.getDistrict();
        if (StringUtils.isNotEmpty(district)) {
            // The district is stored as "province/city/county". With only "A/B", the province and
            // city texts are set before split[2] throws. The exception is caught before the three
            // name fields are assigned, so they stay null and validation asks for the area until
            // it is picked again.
            String[] split = district.split("/");
            try {
                mTvProvince.setText(split[0]);
                mTvCity.setText(split[1]);
                mTvDistrict.setText(split[2]);
                mProviceName = split[0];
                mCityName = split[1];
                mCountyName = split[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mEtNumber.setText(supplyDetailsBeanData.getCount());
        mEtPrice.setText(supplyDetailsBeanData.getTotalPrice());
        mEtDetails.setText(supplyDetailsBeanData.getRemark());
        videoUrl = supplyDetailsBeanData.getVideoUrl();
        videoPic = supplyDetailsBeanData.getVideoPic();
        // The price unit always starts as the first priceUnit entry, while the number unit comes
        // from the listing.
        mPriceUnit = priceUnit[0];
        mPriceUnitTv.setText(mPriceUnit);
        mNumUnit = supplyDetailsBeanData.getUnit();
        mNumUnitTv.setText(mNumUnit);

        String pic = supplyDetailsBeanData.getPic();
        if (StringUtils.isNotEmpty(pic)) {
            try {
                // Stored pictures are one comma-separated string. Empty segments are skipped, so
                // "a,,b" adds two entries to mPicList.
                String[] split = pic.split(",");
                originalPicture.clear();
                for (String path : split) {
                    if (StringUtils.isNotEmpty(path)) {
                        mPicList.add(path);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改供求")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // Builds the grid on mPicList, which setSupplyDetailsView filled with the stored pictures,
        // in three columns with at most maxImgCount pictures.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add cell first asks for image permission and then opens the picker. A denial opens
        // the app's permission settings. Any other cell opens the preview at that position.
        if (position == IMAGE_ITEM_ADD) {
            // 打开选择,本次允许选择的数量
            permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    selectPic();
                }

                @Override
                public void onPermissionDenied() {
                    Permissions.gotoPermissionSettings(mActivity);
                }
            });
        } else {
            //打开预览
            viewPluImg(position);
        }
    }

    /**
     * Passes the whole list and the tapped index. Request code 10 is what onActivityResult matches
     * for the preview's return.
     */
    private void viewPluImg(int position) {
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        intentPreview.putStringArrayListExtra("img_list", mPicList);//转递字符串的图片路径
        intentPreview.putExtra("position", position);
        startActivityForResult(intentPreview, 10);
    }

    /**
     * The limit is what is left under the cap; with two stored pictures shown, the picker allows 3
     * - 2 = 1. Earlier picker choices in items are passed as preselected.
     */
    private void selectPic() {
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount - mPicList.size())
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * MediaItems returned by the last picker run, kept so the next picker run can preselect them.
     */
    List<MediaItem> items = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview returns result 11 with the pictures still kept. Picker items are filtered to
        // those paths, so the next picker opening preselects only what survived. Server pictures
        // removed there are queued for deletion after a successful update.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_DELETE) {
            List<String> stringArrayListExtra = data.getStringArrayListExtra("img_list");
            // Only entries containing "http" count as server pictures. A local path removed in the
            // preview is simply dropped and needs no delete call.
            for (String path : mPicList) {
                if (path.indexOf("http") != -1 && !stringArrayListExtra.contains(path)) {
                    deletePicture.add(path);
                }
            }

            List<MediaItem> list = new ArrayList<>();
            for (MediaItem imageItem : items) {
                if (stringArrayListExtra.contains(imageItem.getPath())) {
                    list.add(imageItem);
                }
            }
            items.clear();
            items.addAll(list);

            // The preview's surviving list becomes the grid's content, in the order the preview
            // returned it.
            mPicList.clear();
            mPicList.addAll(stringArrayListExtra);//转递字符串的图片路径
            adapter.setImages(mPicList);
            return;
        }
        // The picker's result replaces items completely. A path is appended only if it is not
        // already listed, so a preselected picture that comes back again is not doubled. Any
        // exception while reading the result is printed rather than thrown.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                List<MediaItem> mediaItems = MediaPickerManager.getSelectedMediaItems(data);
                items.clear();
                items.addAll(mediaItems);
                LogUtils.i("" + items.size());
                LogUtils.i("" + mPicList.size());
                for (MediaItem mediaItem : mediaItems) {
                    String path = mediaItem.getPath();
                    if (path != null && !mPicList.contains(path)) {
                        mPicList.add(path);
                    }
                }
                LogUtils.i("" + mPicList.size());
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                String path = selectedPaths.get(0);
                videoFile = new File(path);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                // 提取视频第一帧，用作封面
                try {
                    String frameFile = VideoFrameExtractor.extractFirstFrame(mActivity, path);
                    videoImageFile = new File(frameFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // Area choices come back through the OnXxxClickListener methods below.
        areaUntil.setOnAreaClickListener(this);
        //需求供给点击
        mRgSupplyDemand.setOnCheckedChangeListener((group, checkedId) -> {
            // Demand hides the price, video and picture widgets, but their values are kept. Of
            // these, mLoadData leaves out only totalPrice for type "4".
            if (checkedId == R.id.id_rb_demand) {  // 采购
                supplyType = "4";
                mTvDetails.setText(R.string.procurement_details);// 采购详情
                mEtDetails.setHint("请输入采购详情");
                mTvNumber.setText(R.string.purchase_volume);// 采购量
                mEtNumber.setHint("请输入采购量");
                mLlPrice.setVisibility(View.GONE);
                mTvVideo.setVisibility(View.GONE);
                mIvVideoUrl.setVisibility(View.GONE);
                mTvMaxUpload.setVisibility(View.GONE);// 最多上传3张图片
                recyclerView.setVisibility(View.GONE);// 图片墙
            } else if (checkedId == R.id.id_rb_supply) {// 供货
                supplyType = "2";
                mTvDetails.setText(R.string.supply_details);// 供应详情
                mEtDetails.setHint("请输入供应详情");
                mTvNumber.setText(R.string.supply_volume);// 供应量
                mEtNumber.setHint("请输入供应量");
                mLlPrice.setVisibility(View.VISIBLE);
                mTvVideo.setVisibility(View.VISIBLE);
                mIvVideoUrl.setVisibility(View.VISIBLE);
                mTvMaxUpload.setVisibility(View.VISIBLE);// 最多上传3张图片
                recyclerView.setVisibility(View.VISIBLE);// 图片墙
            }
        });

        // A stored type other than 2 or 4 checks neither button; the layout stays as inflated and
        // supplyType keeps that value.
        supplyType = String.valueOf(supplyDetailsBeanData.getSupplyType());
        if ("2".equals(supplyType)) {
            mRbSupply.setChecked(true);
        } else if ("4".equals(supplyType)) {
            mRbDemand.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Registered only by initTitle, for the back button, so any call simply closes the screen.
        finish();
    }

    /**
     * Single-video picker whose result comes back under CIRCLE_PICKER_VIDEO.
     */
    private void getVideo() {
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);//237
    }

    /**
     * The delete/upload menu appears only after a new local video was picked here (videoFile set).
     * With only a server video, or none, the picker opens directly.
     */
    private void modifyVideo() {
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                // Deleting clears both files and both URLs. The update then sends an empty
                // videoUrl and videoPic, and the cell shows the add image again.
                if (position == 0) {
                    videoFile = null;
                    videoImageFile = null;
                    videoPic = "";
                    videoUrl = "";
                    mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                } else if (position == 1) {
                    getVideo();
                }
            });
            listBottomDialog.show();
        } else {
            getVideo();
        }
    }

    @OnClick({R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_classification, R.id.id_tv_release_number_unit, R.id.id_tv_release_price_unit,
            R.id.id_tv_district, R.id.id_btn_release, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:// 发布供应
                // Double taps are ignored, and the login check must pass before any input is read.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                getInputContent();
                // The wait dialog is created before the chain starts, because every failure path
                // and the final response dismiss radishDialog.
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布供应");
                    uploadVideo();
                }
                break;
            case R.id.id_iv_video_url:
                // Video actions need video permission; a denial opens the app's permission
                // settings.
                permissionManager.requestVideoPermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });
                break;
            case R.id.id_tv_classification:// 分类
                SupplyDemandClassDialog supplyDemandClassDialog = new SupplyDemandClassDialog(mActivity);
                // The dialog's callback sets both the category id and its label, which mJudgeData
                // checks together.
                supplyDemandClassDialog.setOfferClassDialogClickListener((classificationId, classificationStr) -> {
                    mClassifyId = classificationId;
                    mClassifyStr = classificationStr;
                    mTvClassification.setText(classificationStr);
                });
                supplyDemandClassDialog.show();
                break;
            case R.id.id_tv_province://省
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city: //市
                // A city needs a province first. The "请选择" placeholder counts the same as no
                // selection.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_district://区县
                // The county list is keyed by both the province and the city names.
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
                break;
            case R.id.id_tv_release_number_unit://数量单位
                AlertDialog.Builder numberAdialog = new AlertDialog.Builder(mActivity);
                numberAdialog.setTitle("单位");
                // The choices come from numUnit, which getUnit may have replaced; -1 means no item
                // is preselected.
                numberAdialog.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mNumUnitTv.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                numberAdialog.show();
                break;
            case R.id.id_tv_release_price_unit://单价单位
                AlertDialog.Builder priceAdialog = new AlertDialog.Builder(mActivity);
                priceAdialog.setTitle("单位");
                // The price unit is chosen from priceUnit, which holds only "元".
                priceAdialog.setSingleChoiceItems(priceUnit, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPriceUnit = priceUnit[which];
                        mPriceUnitTv.setText(mPriceUnit);
                        dialog.dismiss();
                    }
                });
                priceAdialog.show();
                break;
        }
    }

    private void getInputContent() {
        // Takes trimmed copies of the four text inputs; mJudgeData and mLoadData read these
        // copies, not the views.
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrNumber = mEtNumber.getText().toString().trim();
        mStrDetails = mEtDetails.getText().toString().trim();
        mStrPrice = mEtPrice.getText().toString().trim();
    }

    /**
     * numUnit starts with a single entry and is replaced when getUnit succeeds; priceUnit is never
     * replaced.
     */
    private String[] numUnit = {"吨"};
    private String[] priceUnit = {"元"};
    private String mNumUnit = "";
    private String mPriceUnit = "";
    private String mStrTitle;
    private String mStrNumber;
    private String mStrDetails;
    private String mStrPrice;

    /**
     * Uploads run as a chain: video, then its cover, then pictures, then the update request. Each
     * step starts the next only when the upload reports code 1; any other result closes the wait
     * dialog and shows the failure, and the update is not sent.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/video/supply", savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    // Only the first returned HTTPS URL is kept as the new video address.
                    List<String> https = savePhotoBean.getUrl().getHttps();
                    videoUrl = https.get(0);
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "供应修改失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * Second link of the chain, for the cover image. It uses the same success rule as uploadVideo,
     * and with no new cover it goes straight on to the pictures.
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/video/supply", savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    List<String> https = savePhotoBean.getUrl().getHttps();
                    // The new cover URL replaces the stored videoPic only on success.
                    videoPic = https.get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "供应修改失败");
                }
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * thumbImgUrlS collects picture URLs, each followed by a comma. mPicList holds both server
     * URLs and local paths. fileList holds the local files waiting to upload.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    private ArrayList<String> mPicList = new ArrayList<>();
    private List<File> fileList;

    /**
     * Server URLs are appended during the loop, and uploaded URLs only after the upload returns.
     * So [local1, urlA, local2] ends as "urlA,new1,new2,", with the server picture first.
     */
    private void uploadPictures() {
        // 每次提交重新拼接图片地址
        thumbImgUrlS.setLength(0);
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String path : mPicList) {
                if (path.indexOf("http") == -1) {
                    fileList.add(new File(path));
                } else {
                    thumbImgUrlS.append(path).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "/supply", fileList, savePhotoBean -> {
                // A failure stops here and the update is not sent; on success, each returned URL
                // is appended before the update request.
                if (1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean url = savePhotoBean.getUrl();
                    // 每个地址后都跟逗号，提交时去掉末尾的逗号
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        thumbImgUrlS.append(url.getHttps().get(i)).append(",");
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "供应修改失败");
                    return;
                }
                mLoadData();
            });
        } else {
            mLoadData();
        }
    }

    /**
     * Checks the fields in this order: title, category, quantity, quantity unit, details, and all
     * three area names. The first failure shows its toast and returns false; the price is not
     * checked.
     */
    private boolean mJudgeData() {
        if (!TextUtils.isEmpty(mStrTitle) && !"".equals(mStrTitle)) {
            // The "全部" category passes with an empty id instead of requiring one.
            if ("全部".equals(mClassifyStr)) {
                mClassifyId = "";
            } else {
                if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                    ToastUtil.showShort(mActivity, "请选择分类！");// 请选择品类
                    return false;
                }
            }
            if (!TextUtils.isEmpty(mStrNumber) && !"".equals(mStrNumber)) {
                // A quantity that parses to zero, such as "0" or "00", is rejected.
                if (Long.parseLong(mStrNumber) == 0) {
                    ToastUtil.showShort(mActivity, "请重新输入数量！");
                    return false;
                }
                if (!TextUtils.isEmpty(mNumUnit) && !"".equals(mNumUnit)) {
                    if (!TextUtils.isEmpty(mStrDetails) && !"".equals(mStrDetails)) {
                        if ((!TextUtils.isEmpty(mProviceName) && !"".equals(mProviceName))
                                && (!TextUtils.isEmpty(mCityName) && !"".equals(mCityName))
                                && (!TextUtils.isEmpty(mCountyName) && !"".equals(mCountyName))) {
                            return true;
                        } else {
                            ToastUtil.showShort(mActivity, "请选择所在地区！");
                            return false;
                        }
                    } else {
                        ToastUtil.showShort(mActivity, "请输入详情！");
                        return false;
                    }
                } else {
                    ToastUtil.showShort(mActivity, "请选择数量单位！");
                    return false;
                }
            } else {
                ToastUtil.showShort(mActivity, "请输入数量！");
                return false;
            }
        } else {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
    }

    private void mLoadData() {

        Map<String, String> params = new HashMap<>();

        // Joins the area back into the same "province/city/county" form that setSupplyDetailsView
        // splits.
        String strDistrict = StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName);
        params.put("categoryId", mClassifyId);

        params.put("supplyId", supplyDemandDetailsBean.getData().getId() + "");
        params.put("supplyType", supplyType);// 2:供应 4:采购
        params.put("district", strDistrict);// 所在地区
        if (supplyType.equals("2")) {// 供货
            params.put("totalPrice", mStrPrice);
        }
        // Drops the trailing comma, so "urlA,new1," is sent as "urlA,new1". With no pictures at
        // all, pic is left out of the request.
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.substring(0, thumbImgUrlS.length() - 1));// 图片
        }
        params.put("remark", mStrDetails);//描述
        params.put("unit", mNumUnit);// 数量单位
        params.put("shareTitle", mStrTitle);
        params.put("shareContent", mStrDetails);//描述
        params.put("title", mStrTitle);
        params.put("count", mStrNumber);// 数量
        params.put("videoUrl", videoUrl);// 视频
        params.put("videoPic", videoPic);// 视频图片
        // User fields come from SharedPreferences, with "" when a key is absent.
        params.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        params.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        params.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));

        LogUtils.i(params.toString());

        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/supply/update"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLong(mActivity, "供应修改失败");
                radishDialog.dismiss();
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is closed on every response. Only code "000" counts as success, and
                // any other code shows no message.
                radishDialog.dismiss();
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    finish();
                    // Screens that subscribe to SupplyDemandRefreshBus can reload the edited
                    // listing.
                    EventBus.getDefault().post(new SupplyDemandRefreshBus());
                    // Removed server pictures are passed to the delete helper only now, after the
                    // server has accepted the update without them.
                    if (deletePicture.size() > 0) {
                        for (String path : deletePicture) {
                            SavePhotoUtils.delectPhoto(path);
                        }
                    }
                }
            }
        });
    }


    /**
     * Wait dialog shown during the release chain; each of its outcomes dismisses it.
     */
    private RadishDialog radishDialog;

    @Override
    public void OnProvinceClickListener(String text, String id) {
        // A new province makes the earlier city and county invalid, so both are cleared before the
        // province is stored.
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mTvProvince.setText(text);
        mProviceName = text.trim();
    }

    @Override
    public void OnCityClickListener(String text, String id) {
        // A new city clears only the county.
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = text.trim();
        mTvCity.setText(text);
    }

    @Override
    public void OnCountyClickListener(String text, String id) {
        mCountyName = text.trim();
        mTvDistrict.setText(text);
    }

    /**
     * Request code for the video picker. It is kept apart from REQUEST_CODE_CHOOSE (236) and the
     * preview's 10, so onActivityResult can route each result.
     */
    protected static final int CIRCLE_PICKER_VIDEO = 237;
}
