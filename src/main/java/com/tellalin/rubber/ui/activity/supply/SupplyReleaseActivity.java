/*
 * Collects a supply listing (title, category, price, quantity and unit, details, region, and up to
 * three pictures or one video) and posts it to the server. Pressing release reads and validates
 * the inputs, then runs an upload chain: the video file, then its first-frame cover, then any
 * local pictures, and finally the form post. Each link starts the next from its success callback,
 * and a failed upload dismisses the wait dialog and stops the chain. mPicList is shared by the
 * picture adapter, the picker results and the upload step, while thumbImgUrlS gathers the picture
 * URLs for one release attempt. The region starts from a stored "district" string and changes
 * through the AreaUntil callbacks.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.radish.framelibrary.widget.GeneralDialog;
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
import com.tellalin.rubber.bus.SupplyRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.mine.SavePhotoBean;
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
 * 发布供应
 */
public class SupplyReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_et_details)
    EditText mEtDetails;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_et_price)
    EditText mEtPrice;      //供应价格
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mNumUnitTv;
    @BindView(R.id.id_tv_release_price_unit)
    TextView mPriceUnitTv;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;

    /**
     * The three region views show the names held in mProviceName, mCityName and mCountyName, and
     * are kept in step by setDistrict and the area callbacks.
     */
    @BindView(R.id.id_tv_province)
    TextView mSelectProvinceTv;
    @BindView(R.id.id_tv_city)
    TextView mSelectCityTv;
    @BindView(R.id.id_tv_district)
    TextView mSelectCountyTv;

    /**
     * Set from the first URL returned by the video upload, and cleared by the delete option in
     * modifyVideo. It is sent as is in mLoadData, so it stays empty when no video was chosen.
     */
    String videoUrl = "";   //视频
    /**
     * Holds the uploaded cover frame URL in the same way videoUrl holds the video URL, and is sent
     * next to it.
     */
    String videoPic = "";   //视频封面

    private RadishDialog radishDialog;
    private AreaUntil areaUntil;

    /**
     * Category name and id both come from SupplyDemandClassDialog and are checked together in
     * mJudgeData.
     */
    private String mClassifyStr; //classify  标题
    private String mClassifyId; //classify  ID

    /**
     * Only the three names are sent; mLoadData joins them with "/". setDistrict fills names only,
     * so the ids stay null until the user picks a region.
     */
    private String mProviceName, mProvinceId, mCityName, mCityId, mCountyName, mCountyId;

    /**
     * Replaced with a new buffer on each release click, so URLs gathered by an earlier failed
     * attempt are not sent again. It ends up as a comma-separated list sent as "pic".
     */
    private StringBuffer thumbImgUrlS;                      //选择图片Url

    private String mNumUnit = "";                                              //数量单位
    private String mPriceUnit = "";                                              //价格单位
    /**
     * Starts with one built-in unit and is replaced by the server list once getUnit succeeds. The
     * unit dialog reads the array each time it opens.
     */
    private String[] numUnit = new String[]{"吨"};   //数量单位
    private String[] priceUnit = new String[]{"元"};   //价格单位

    /**
     * Rebuilt by uploadPictures on each attempt, so it holds only the local pictures that still
     * need uploading.
     */
    private List<File> fileList;

    private ImagePickerAdapter adapter;

    /**
     * onItemClick treats this position as the add tile and any other position as an index into
     * mPicList.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Picture paths shown by the adapter. uploadPictures treats an entry containing "http" as
     * already uploaded and any other entry as a local file.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    /**
     * Permission results must be passed on to this manager, which onRequestPermissionsResult does,
     * or the request callbacks never run.
     */
    MediaPermissionManager permissionManager;

    /**
     * Request code for the image picker; onActivityResult uses it to tell picture results from
     * video results.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;

    private File videoFile;
    private File videoImageFile;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the manager match the result to its pending request and call onPermissionGranted or
        // onPermissionDenied.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_release;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // These helpers are used later by the click handlers and by initListener, so they are
        // created here before any of those run.
        permissionManager = new MediaPermissionManager(this);
        fileList = new ArrayList<>();
        areaUntil = new AreaUntil(mActivity);
        //获取单位
        getUnit();
        //设置默认区域
        setDistrict();
    }

    /**
     * Splits the stored "province/city/county" string into the three names. A stored value with
     * only two parts, such as "P/C", sets province and city, then split[2] throws. The catch
     * leaves the county null, so mJudgeData asks for a region until one is picked.
     */
    private void setDistrict() {
        String district = SPUtils.get(JGApplication.context, "district", "");
        String[] split = district.split("/");
        //省市区
        try {
            mSelectProvinceTv.setText(split[0]);
            mProviceName = split[0];
            mSelectCityTv.setText(mCityName = split[1]);
            mSelectCountyTv.setText(mCountyName = split[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the quantity units for module "6". When the code is "000", the comma-separated data
     * replaces numUnit, so "a,b" becomes two choices. On error the built-in unit stays.
     */
    private void getUnit() {
        Map<String, String> params = new HashMap<>();
        params.put("module", "6");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            //获取成功
                            String data = baseBean.getData();
                            // The unit dialog reads numUnit when it is opened, so a response that
                            // arrives later still shows up the next time the dialog opens.
                            numUnit = data.split(",");
                        }
                    }
                });
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布供应")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter receives mPicList itself and a limit of three pictures, shown in a
        // three-column grid below.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Request code for the video picker, handled in the last branch of onActivityResult.
     */
    protected static final int CIRCLE_PICKER_VIDEO = 237;

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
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
            viewPluImg(position);
        }
    }

    /**
     * Opens the preview with the current list. When the user deletes pictures there, the preview
     * returns RESULT_DELETE under request code 10 with the remaining paths.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    /**
     * Picker selections passed back as preselected on the next pick. onActivityResult keeps them
     * in step with mPicList.
     */
    List<MediaItem> items = new ArrayList<>(); // 初始为之前保存的 MediaItem 集合（可为空）
    private int maxImgCount = 3;

    /**
     * Limits the picker to the free slots. For example, with one picture already in mPicList,
     * maxSelectCount is 3 - 1 = 2.
     */
    private void selectPic() {
        MediaPickerManager.with(this)
                .multiSelect(true)                     // 是否多选
                .showImage(true)                       // 是否显示图片
                .showVideo(false)                      // 是否显示视频
                .maxSelectCount(maxImgCount - mPicList.size()) // 最大选择数量
                .preselected(items)                     // 已选集合（可选）
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps only the picker items whose path survived in the preview. For example, if [a, b,
        // c] comes back as [a, c], the items for a and c stay and mPicList becomes [a, c].
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_DELETE) {
            ArrayList<String> paths = data.getStringArrayListExtra("img_list");
            List<MediaItem> list = new ArrayList<>();
            for (MediaItem item : items) {
                if (paths.contains(item.getPath())) {
                    list.add(item);
                }
            }
            items.clear();
            items.addAll(list);
            mPicList.clear();
            mPicList.addAll(paths);
            adapter.setImages(mPicList);

        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                ArrayList<MediaItem> mediaItems = MediaPickerManager.getSelectedMediaItems(data);
                items.clear();
                items.addAll(mediaItems); // 保存当前已选项，方便下次传入 preselected
                LogUtils.i("" + items.size());
                LogUtils.i("" + mPicList.size());
                for (MediaItem item : mediaItems) {
                    String path = item.getPath(); // 获取文件路径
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
            ArrayList<String> paths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (paths != null && !paths.isEmpty()) {

                String path = paths.get(0);

                videoFile = new File(path);

                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);

                try {
                    String imgDir = VideoFrameExtractor.extractFirstFrame(mActivity, path);
                    videoImageFile = new File(imgDir);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }
    }

    @Override
    protected void initListener() {
        // Registers this activity for the province, city and county callbacks at the end of the
        // file.
        areaUntil.setOnAreaClickListener(this);
    }

    @OnClick({R.id.id_tv_classification, R.id.id_tv_release_number_unit, R.id.id_tv_release_price_unit, R.id.id_iv_video_url, R.id.id_btn_release})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.id_btn_release:
                // After the double-click and login guards, the inputs must be read before
                // validation because mJudgeData checks the snapshot taken by getInputContent.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;  //再次判断登录状态
                getInputContent();
                if (mJudgeData()) {
                    // The wait dialog opened here is dismissed at every exit of the upload chain
                    // and of the post request.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布供应");
                    thumbImgUrlS = new StringBuffer();
                    uploadVideo();
                }
                break;

            case R.id.id_iv_video_url:

                //获取权限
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

            case R.id.id_tv_classification:
                //选择分类
                SupplyDemandClassDialog offerClassDialog = new SupplyDemandClassDialog(mActivity);
                // Stores both the id and the name, since validation checks the two and the post
                // sends the id.
                offerClassDialog.setOfferClassDialogClickListener((classifyId, classifyName) -> {
                    mClassifyId = classifyId;
                    mClassifyStr = classifyName;
                    mTvClassification.setText(classifyName);
                });
                offerClassDialog.show();
                break;
            case R.id.id_tv_release_number_unit:
                //选择数量单位
                AlertDialog.Builder numUnitDialog = new AlertDialog.Builder(mActivity);
                numUnitDialog.setTitle("单位");
                // -1 leaves no choice checked. The selected entry becomes mNumUnit, which
                // validation requires and the post sends as "unit".
                numUnitDialog.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mNumUnitTv.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                numUnitDialog.show();
                break;
            case R.id.id_tv_release_price_unit:
                //设置价格单位
                AlertDialog.Builder priceUnitDialog = new AlertDialog.Builder(mActivity);
                priceUnitDialog.setTitle("单位");
                // Works like the quantity unit dialog, but with the fixed priceUnit array.
                priceUnitDialog.setSingleChoiceItems(priceUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPriceUnit = priceUnit[which];
                        mPriceUnitTv.setText(mPriceUnit);
                        dialog.dismiss();
                    }
                });
                priceUnitDialog.show();
                break;
        }
    }

    /**
     * 视频修改
     */
    private void modifyVideo() {
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");

            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(list);

            dialog.setCallback((which) -> {
                switch (which) {

                    case 0:
                        videoFile = null;
                        videoImageFile = null;

                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;

                    case 1:
                        getVideo();
                        break;

                }


            });

            dialog.show();
        } else {
            getVideo();
        }

    }

    /**
     * 获取视频
     */
    private void getVideo() {
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    /**
     * 获取控件中的内容
     */
    private String mStrTitle, mStrPrice, mStrNumber, mStrDetails;

    /**
     * Takes a trimmed snapshot of the four text fields. mJudgeData and mLoadData read these fields
     * rather than the views.
     */
    private void getInputContent() {
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrNumber = mEtNumber.getText().toString().trim();
        mStrDetails = mEtDetails.getText().toString().trim();
        mStrPrice = mEtPrice.getText().toString().trim();
    }

    /**
     * 判断数据是否完整
     */
    private boolean mJudgeData() {
        if (TextUtils.isEmpty(mStrTitle) || "".equals(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }

        // A category named "全部" blanks its id here instead of being rejected. Otherwise both the
        // id and the name must be set.
        if ("全部".equals(mClassifyStr))
            mClassifyId = "";
        else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
            ToastUtil.showShort(mActivity, "请选择分类！");
            return false;
        }

        if (TextUtils.isEmpty(mStrPrice) || "".equals(mStrPrice)) {
            ToastUtil.showShort(mActivity, "请输入供应价格！");
            return false;
        }
        if (Long.parseLong(mStrPrice) == 0) {
            ToastUtil.showShort(mActivity, "请重新输入供应价格！");
            return false;
        }
        if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId)) {
            ToastUtil.showShort(mActivity, "请选择分类！");
            return false;
        }
        if (TextUtils.isEmpty(mStrNumber) || "".equals(mStrNumber)) {
            ToastUtil.showShort(mActivity, "请输入供应量！");
            return false;
        }
        if (Long.parseLong(mStrNumber) == 0) {
            ToastUtil.showShort(mActivity, "请重新输入供应量！");
            return false;
        }
        if (TextUtils.isEmpty(mNumUnit) || "".equals(mNumUnit)) {
            ToastUtil.showShort(mActivity, "请选择供应量单位！");
            return false;
        }

        if (TextUtils.isEmpty(mStrDetails) || "".equals(mStrDetails)) {
            ToastUtil.showShort(mActivity, "请输入供应详情！");
            return false;
        }

        // All three region names are needed. Picking a new province or city clears the levels
        // below it, so the user must finish the region before releasing.
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName) ||
                TextUtils.isEmpty(mCityName) || "".equals(mCityName) ||
                TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }

        // At least one picture or a video must be present; either one alone is enough.
        if (videoFile == null && mPicList.size() == 0) {
            ToastUtil.showShort(mActivity, "请上传图片或视频！");
            return false;
        }

        return true;
    }

    /**
     * First link of the upload chain. A result code of 1 counts as success, and the first returned
     * URL becomes videoUrl. Without a video the chain goes straight to the cover step.
     */
    private void uploadVideo() {

        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/video/supply", bean -> {

                if (bean != null && 1 == bean.getCode()) {

                    SavePhotoBean.UrlBean urls = bean.getUrl();

                    videoUrl = urls.getHttps().get(0);

                    uploadVideoImage();


                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "供应发布失败");
                }
            });

        } else {
            uploadVideoImage();
        }

    }

    /**
     * Second link, reached only after the video upload succeeds or when there is no video. The
     * cover frame is uploaded the same way, and its URL is stored in videoPic.
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {

            SavePhotoUtils.savePhoto(videoImageFile, "/video/supply", bean -> {
                if (bean != null && 1 == bean.getCode()) {

                    SavePhotoBean.UrlBean urls = bean.getUrl();

                    videoPic = urls.getHttps().get(0);

                    uploadPictures();

                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "供应发布失败");
                }
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * Sorts mPicList into entries that are already remote and local files. For example, [r,
     * /sdcard/p.jpg], where r contains "http", gives the buffer "r," and a fileList with p.jpg
     * alone.
     */
    private void uploadPictures() {
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String photoPath : mPicList) {
                if (photoPath.indexOf("http") == -1) {
                    fileList.add(new File(photoPath));
                } else {
                    thumbImgUrlS.append(photoPath).append(",");
                }
            }
        }

        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "/supply", fileList, bean -> {

                if (1 == bean.getCode()) {
                    SavePhotoBean.UrlBean urls = bean.getUrl();

                    // Adds the returned URLs with commas between them but not after the last one.
                    // In the example above, one returned URL u makes the buffer "r,u".
                    for (int j = 0; j < urls.getHttps().size(); j++) {
                        if ((urls.getHttps().size() - 1) != j) {
                            thumbImgUrlS.append(urls.getHttps().get(j) + ",");
                        } else {
                            thumbImgUrlS.append(urls.getHttps().get(j));
                        }
                    }

                } else {
                    // A failed upload ends the chain, so the post is not sent without its pictures.
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "供应发布失败");
                    return;
                }

                mLoadData();
            });
        } else {
            // With no local files, the post goes out with whatever the buffer already holds.
            mLoadData();
        }

    }

    /**
     * Last link, run only after every earlier upload has succeeded. "pic" is added only when at
     * least one picture URL was gathered. The title and details are also sent as the share title
     * and share content, and the name and phone come from stored preferences.
     */
    private void mLoadData() {
        Map<String, String> params = new HashMap<>();
        params.put("modelId", "1");
        params.put("memberType", "616");
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.toString());

        }
        params.put("remark", mStrDetails);
        params.put("supplyType", "2");
        params.put("shareTitle", mStrTitle);
        params.put("shareContent", mStrDetails);
        params.put("title", mStrTitle);//标题
        params.put("unit", mNumUnit);//单位
        params.put("count", mStrNumber);//数量
        params.put("totalPrice", mStrPrice);//总价
        params.put("videoUrl", videoUrl);//视频
        params.put("videoPic", videoPic);//视频封面
        params.put("categoryId", mClassifyId); //分类ID
        params.put("userName", SPUtils.get(JGApplication.context, "name", ""));//发布人的名称
        params.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));//发布人的电话
        LogUtils.i(params.toString());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error dismisses the wait dialog and keeps the activity open,
                        // so the user can release again.
                        ToastUtil.showLong(mActivity, "供应发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success; any other code only dismisses the
                        // wait dialog. Data "32" shows a notice and closes the page on confirm,
                        // and any other success closes it after a toast. In both cases
                        // SupplyRefreshBus is posted so the supply list listeners can refresh.
                        if ("000".equals(baseBean.getCode())) {
                            if ("32".equals(baseBean.getData())) {
                                GeneralDialog successDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                successDialog.setTitleTxt("发布成功");
                                successDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                successDialog.setCure(View.GONE);
                                successDialog.setYesTxt("确定");
                                successDialog.setOnSureButtonClickListener(diggalSure -> {
                                    diggalSure.dismiss();
                                    finish();
                                });
                                successDialog.setOnCureButtonClickListener(diggalCure -> {
                                    diggalCure.dismiss();
                                });
                                successDialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }

                            EventBus.getDefault().post(new SupplyRefreshBus());
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // This listener is registered in initTitle for the title bar's left icon, so a tap on it
        // closes the page.
        finish();
    }

    /**
     * 选择省
     */
    @Override
    public void OnProvinceClickListener(String province, String pId) {
        //清空市
        mSelectCityTv.setText("");
        // A new province makes the old city and county wrong, so their names and ids are cleared
        // and validation asks for them again.
        mCityId = "";
        mCityName = "";
        //清空县
        mSelectCountyTv.setText("");
        mCountyId = "";
        mCountyName = "";
        mProvinceId = pId;

        mSelectProvinceTv.setText(province);
        // The name is trimmed before storing, while the view shows the text as received.
        mProviceName = province.trim();
    }

    /**
     * 选择市
     */
    @Override
    public void OnCityClickListener(String city, String cId) {
        //清空县
        mSelectCountyTv.setText("");
        // A new city clears only the county, while the province stays.
        mCountyId = "";
        mCountyName = "";
        mCityId = cId;
        mCityName = city.trim();
        //设置市
        mSelectCityTv.setText(city);
    }

    /**
     * 选择县
     */
    @Override
    public void OnCountyClickListener(String county, String cId) {
        // The county is the last level, so nothing else needs clearing.
        mCountyId = cId;
        mCountyName = county.trim();
        mSelectCountyTv.setText(county);

    }
}
