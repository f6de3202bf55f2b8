/*
 * Lets a logged-in user publish a purchase request. The screen collects a title, category,
 * quantity and unit, price, details and a province/city/county region, checks them, and posts them
 * as a form to the supply add endpoint. initView creates the permission and area helpers, fetches
 * the quantity unit list from the server and fills the region in from saved preferences. The
 * category and unit pickers and the area callbacks write into fields that the release button later
 * reads through getInputContent, mJudgeData and mLoadData, in that order. On success it posts a
 * DemandRefreshBus event and closes the page.
 */
package com.tellalin.rubber.ui.activity.demand;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseActivity;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.ImagePickerAdapter;
import com.tellalin.rubber.bus.DemandRefreshBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.dialog.BaseShowDialog;
import com.tellalin.rubber.view.dialog.SelectDialog;
import com.tellalin.rubber.view.dialog.SupplyDemandClassDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布采购
 */
public class DemandReleaseActivity extends BaseActivity implements View.OnClickListener, AreaUntil.OnAreaClickListener {

    public static final int IMAGE_ITEM_ADD = -1;
    protected static final int CIRCLE_PICKER_VIDEO = 237;
    /**
     * Created in initView; permission results are forwarded to it, so it has to exist before a
     * permission request returns.
     */
    MediaPermissionManager permissionManager;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mNumUnitTv;
    @BindView(R.id.id_et_details)
    EditText mEtDetails;
    @BindView(R.id.id_tv_release_price_unit)
    TextView mPriceUnitTv;
    @BindView(R.id.id_et_price)
    EditText mEtPrice;
    @BindView(R.id.id_tv_province)//选择所在区域 省
    TextView mTvSelectProvince;
    @BindView(R.id.id_tv_city)//选择所在区域 市
    TextView mTvSelectCity;
    @BindView(R.id.id_tv_district)//选择所在区域 区
    TextView mTvSelectCounty;
    //照片适配器
    private ImagePickerAdapter adapter;
    //分类的Id
    private String mClassifyId;
    /**
     * Label of the chosen category. The label 全部 makes mJudgeData clear mClassifyId.
     */
    private String mClassifyStr;
    //选择省市区
    private AreaUntil areaUntil;
    private String mProvinceId;
    private String mCityId;
    private String mCountyId;
    /**
     * Validation checks these names and the request sends them; the matching ids are not part of
     * the request.
     */
    private String mProviceName;
    private String mCityName;
    private String mCountyName;
    //标题
    private String mStrTitle;
    //采购量
    private String mStrNumber;
    //采购详情
    private String mStrDetails;
    //价格
    private String mStrPrice;
    //加载提示
    private RadishDialog radishDialog;
    //照片
    private StringBuffer thumbImgUrlS;
    /**
     * Choices for the quantity unit dialog. getUnit replaces this default with the server's list
     * when its request succeeds.
     */
    private String[] numUnit = {"吨"};
    private String[] priceUnit = {"元"};
    /**
     * Stay empty until a unit is picked, and an empty mNumUnit blocks release.
     */
    private String mNumUnit = "";
    private String mPriceUnit = "";
    List<MediaItem> items = new ArrayList<>();

    /**
     * Passes the request code and results on to the media permission manager after the base
     * handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_demand_release;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // initListener dereferences areaUntil, so it needs this assignment to have run first.
        permissionManager = new MediaPermissionManager(this);
        areaUntil = new AreaUntil(mActivity);
        getUnit();
        setDistrict();
    }

    /**
     * Splits the saved value on slashes. For example, "A/B/C" fills province A, city B and county
     * C. With "A/B", the missing third part throws at split[2] and is caught, so province and city
     * are set but the county name stays unset, and release is refused until a county is chosen.
     */
    private void setDistrict() {
        String string = SPUtils.get(JGApplication.context, "district", "");
        String[] split = string.split("/");
        try {
            mTvSelectProvince.setText(split[0]);
            mProviceName = split[0];
            mTvSelectCity.setText(split[1]);
            mCityName = split[1];
            mTvSelectCounty.setText(split[2]);
            mCountyName = split[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the quantity units asynchronously. Failures are ignored, so the default list
     * remains.
     */
    private void getUnit() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("module", "6");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getUnit")).
                addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(hashMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only a "000" code replaces the list. Any other code leaves the current units,
                // and a unit dialog opened before the reply arrives shows the old list.
                if ("000".equals(baseBean.getCode())) {
                    String data = baseBean.getData();
                    // Data such as "a,b" becomes two choices, a and b.
                    numUnit = data.split(",");
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        TitleBuilderView titleBuilderView = new TitleBuilderView(this);
        titleBuilderView.setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("发布采购")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initListener() {
        //选择所在区域监听
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Registered as the title bar's left listener; every click it receives closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @OnClick({R.id.id_btn_release, R.id.id_tv_release_number_unit, R.id.id_tv_classification, R.id.id_tv_release_price_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release://发布采购
                // The debounce and login checks come before any input is read, so a rejected tap
                // changes nothing.
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                if (!CheckLoginDialog.againJudgeLogin(mActivity))
                    return;
                // Input has to be copied into the string fields before mJudgeData runs, because
                // mJudgeData reads only those copies.
                getInputContent();
                if (mJudgeData()) {
                    //显示加载提示框
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布采购");
                    // A fresh buffer for each attempt; mLoadData adds a pic parameter only when
                    // the buffer holds text.
                    thumbImgUrlS = new StringBuffer();
                    mLoadData();
                }
                break;
            case R.id.id_tv_classification:
                SupplyDemandClassDialog templetsDialog = new SupplyDemandClassDialog(mActivity);
                // The lambda parameters have the same names as the fields, so the assignments use
                // this. to write the activity's fields.
                templetsDialog.setOfferClassDialogClickListener((mClassifyId, mClassifyStr) -> {
                    this.mClassifyId = mClassifyId;
                    this.mClassifyStr = mClassifyStr;
                    mTvClassification.setText(mClassifyStr);

                });
                templetsDialog.show();
                break;
            case R.id.id_tv_release_number_unit:
                AlertDialog.Builder numberBuilder = new AlertDialog.Builder(mActivity);
                numberBuilder.setTitle("单位");
                // -1 leaves no entry preselected. which is the tapped index into numUnit as the
                // field stands at click time.
                numberBuilder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mNumUnitTv.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                numberBuilder.show();
                break;
            case R.id.id_tv_release_price_unit:
                AlertDialog.Builder priceBuilder = new AlertDialog.Builder(mActivity);
                priceBuilder.setTitle("单位");
                priceBuilder.setSingleChoiceItems(priceUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPriceUnit = priceUnit[which];
                        mPriceUnitTv.setText(mPriceUnit);
                        dialog.dismiss();
                    }
                });
                priceBuilder.show();
                break;
        }

    }

    /**
     * Values are trimmed, so input made only of whitespace counts as empty in the checks.
     */
    private void getInputContent() {

        mStrTitle = mEtTitle.getText().toString().trim();

        mStrNumber = mEtNumber.getText().toString().trim();

        mStrDetails = mEtDetails.getText().toString().trim();

        mStrPrice = mEtPrice.getText().toString().trim();

    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast: title,
     * category, quantity, category id, non-zero quantity, quantity unit, details, then all three
     * region names. Price and price unit are not checked.
     */
    private boolean mJudgeData() {

        if (TextUtils.isEmpty(mStrTitle)) {

            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
        // Choosing 全部 blanks the id. The id-empty check further down then still rejects it with
        // the same category message.
        if ("全部".equals(mClassifyStr)) {
            mClassifyId = "";
        } else {
            if (TextUtils.isEmpty(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {

                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }
        }
        if (TextUtils.isEmpty(mStrNumber)) {

            ToastUtil.showShort(mActivity, "请输入采购量！");
            return false;

        }

        if (TextUtils.isEmpty(mClassifyId)) {

            ToastUtil.showShort(mActivity, "请选择分类！");
            return false;
        }
        // Parsed as a long, so "0" and "000" are both refused, while "5" passes.
        if (Long.parseLong(mStrNumber) == 0) {

            ToastUtil.showShort(mActivity, "请重新输入采购量！");
            return false;
        }
        if (TextUtils.isEmpty(mNumUnit)) {

            ToastUtil.showShort(mActivity, "请选择采购量单位！");
            return false;
        }
        if (TextUtils.isEmpty(mStrDetails)) {

            ToastUtil.showShort(mActivity, "请输入采购详情！");
            return false;
        }
        // Checks names, not ids, so a region restored by setDistrict passes without any area
        // callback.
        if (TextUtils.isEmpty(mProviceName) || TextUtils.isEmpty(mCityName) || TextUtils.isEmpty(mCountyName)) {

            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        return true;
    }

    /**
     * 采购发布
     */
    private void mLoadData() {
        // The region is sent as province/city/county joined with slashes, the same shape
        // setDistrict splits. The price goes out as typed, possibly empty, and the fixed numeric
        // codes are sent unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("modelId", "1");
        params.put("memberType", "616");
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));//地区
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.toString());//图片链接地址
        }
        params.put("remark", mStrDetails);//备注
        params.put("supplyType", "4");//供应方式
        params.put("shareTitle", mStrTitle);//分享标题
        params.put("shareContent", mStrDetails);//分享详情
        params.put("title", mStrTitle);
        params.put("count", mStrNumber);//数量
        params.put("totalPrice", mStrPrice);//价格
        params.put("unit", mNumUnit);//采购量单位
        params.put("categoryId", mClassifyId);//分类id
        // Contact name and phone come from saved preferences, with empty strings as the fallback.
        params.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        params.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));
        LogUtils.i(params.toString());
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // The wait dialog is dismissed on failure as well as on success, so it
                        // closes when the request ends.
                        ToastUtil.showLong(mActivity, "供应发布失败");

                        radishDialog.dismiss();

                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();

                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                        // Only "000" counts as success. Any other code shows the server message
                        // and leaves the page open.
                        if ("000".equals(baseBean.getCode())) {

                            // Data "32" shows a confirmation dialog and closes the page only when
                            // the user confirms it. Any other data shows the server message and
                            // closes at once.
                            if ("32".equals(baseBean.getData())) {
                                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                dialog.setTitleTxt("发布成功");
                                dialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                dialog.setCure(View.GONE);
                                dialog.setYesTxt("确定");
                                dialog.setOnSureButtonClickListener(dialog1 -> {
                                    dialog1.dismiss();
                                    DemandReleaseActivity.this.finish();
                                });
                                dialog.setOnCureButtonClickListener(Dialog::dismiss);
                                dialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }
                            // Posted in both success branches, before any confirmation, so
                            // subscribers can refresh right away.
                            EventBus.getDefault().post(new DemandRefreshBus());

                        } else {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });

    }

    /**
     * 显示dialog
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> list) {
        // The dialog is built in every case but shown only while the activity is not finishing;
        // the caller still gets the instance either way.
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, list);
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;

    }

    /**
     * 省的回调
     *
     * @param nameProvince
     */
    @Override
    public void OnProvinceClickListener(String nameProvince, String proviceId) {
        //重置市县
        mTvSelectCity.setText("");
        // A new province makes the previous city and county invalid. Their names, ids and texts
        // are cleared, so validation fails until both are chosen again.
        mCityId = "";
        mCityName = "";
        mTvSelectCounty.setText("");
        mCountyId = "";
        mCountyName = "";  //省
        this.mProvinceId = proviceId;
        /**
         * 把选择的省的名称显示在省里面的布局里面
         */
        mTvSelectProvince.setText(nameProvince);
        // Stored trimmed, while the text view shows the name as received.
        this.mProviceName = nameProvince.trim();
    }

    @Override
    public void OnCityClickListener(String cityName, String cityId) {
        // A new city clears only the county level; the province stays.
        mTvSelectCounty.setText("");
        mCountyId = "";
        mCountyName = "";  //市
        this.mCityId = cityId;
        this.mCityName = cityName.trim();
        /**
         * 把选择的市的名称显示在市里面的布局里面
         */
        mTvSelectCity.setText(cityName);

    }

    @Override
    public void OnCountyClickListener(String countyName, String countyId) {
        // County is the last level, so nothing below it needs resetting.
        this.mCountyId = countyId;//县
        this.mCountyName = countyName.trim();
        /**
         * 把选择的县的名称显示在县里面的布局里面
         */
        mTvSelectCounty.setText(countyName);

    }

}
