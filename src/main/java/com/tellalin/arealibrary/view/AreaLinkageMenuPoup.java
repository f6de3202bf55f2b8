/*
 * Builds a two-column drop-down for filtering by area. The left column holds a nationwide row plus
 * every province from AreaData. Tapping a province highlights it and refills the right column with
 * a whole-province row and one row per city. Every row is inflated by addItem and either opens the
 * city column or reports a choice through select. The arrow image passed in is turned to 180 when
 * show opens the menu and back to 0 on any dismissal, so it tracks whether the menu is open.
 */
package com.tellalin.arealibrary.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tellalin.arealibrary.until.AreaData;
import com.tellalin.rubber.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地区筛选下拉菜单：左列“全国”和各省，右列所选省的“全部”和各城市。
 * 选“全国”、某省“全部”或某城市时回调 (编码, 名称)，“全国”的编码为空。
 */
public class AreaLinkageMenuPoup extends PopupWindow {

    public interface OnAreaLinkageMenuClickListener {
        void OnLinkageMenuClickListener(String areaCode, String areaName);
    }

    private Activity mActivity;
    private ImageView mArrowIv;
    private LinearLayout mLlProvince;
    private LinearLayout mLlCity;
    private OnAreaLinkageMenuClickListener onAreaLinkageMenuClickListener;

    public AreaLinkageMenuPoup(Activity activity, ImageView arrowIv) {
        // Full width, wrap-content height and focusable (the last argument is true); the content
        // is inflated without a parent because the popup window hosts it.
        super(LayoutInflater.from(activity).inflate(R.layout.layout_area_linkage_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mActivity = activity;
        this.mArrowIv = arrowIv;
        mLlProvince = getContentView().findViewById(R.id.id_ll_area_province);
        mLlCity = getContentView().findViewById(R.id.id_ll_area_city);
        // A background drawable is set together with outside touch so that a tap outside the menu
        // can dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // 关闭时箭头转回
        setOnDismissListener(() -> mArrowIv.setRotation(0));
        // The nationwide row reports an empty code together with its name.
        addItem(mLlProvince, "全国", v -> select("", "全国"));
        JSONArray provinces = AreaData.getProvinces(activity);
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.optJSONObject(i);
            // Each lambda captures its own province object, so a tap opens that province's cities.
            // The click view is the TextView, because addItem sets the listener on it.
            addItem(mLlProvince, province.optString("name"), v -> showCities(province, (TextView) v));
        }
    }

    public void setOnAreaPopClickListener(OnAreaLinkageMenuClickListener onAreaLinkageMenuClickListener) {
        this.onAreaLinkageMenuClickListener = onAreaLinkageMenuClickListener;
    }

    /**
     * 显示在 anchor 下方，箭头朝上
     */
    public void show(View anchor, int xOff, int yOff) {
        mArrowIv.setRotation(180);
        showAsDropDown(anchor, xOff, yOff);
    }

    private void showCities(JSONObject province, TextView provinceTv) {
        // Recolors every province row on each tap: the tapped one in the primary color and the
        // rest in black. Rows are matched by reference against the clicked TextView.
        for (int i = 0; i < mLlProvince.getChildCount(); i++) {
            TextView tv = mLlProvince.getChildAt(i).findViewById(R.id.pop_list_item_tv);
            tv.setTextColor(ContextCompat.getColor(mActivity, tv == provinceTv ? R.color.colorPrimary : R.color.black));
        }
        // Cleared first so the city column only ever holds one province's rows.
        mLlCity.removeAllViews();
        // The whole-province row reports the province's own code and name.
        addItem(mLlCity, "全部", v -> select(province.optString("code"), province.optString("name")));
        JSONArray cities = province.optJSONArray("city");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.optJSONObject(i);
            addItem(mLlCity, city.optString("name"), v -> select(city.optString("code"), city.optString("name")));
        }
    }

    private void addItem(LinearLayout parent, String name, View.OnClickListener listener) {
        // Inflated against the parent for its layout params but not attached, then added
        // explicitly so rows appear in call order.
        View item = LayoutInflater.from(mActivity).inflate(R.layout.item_pop_list, parent, false);
        TextView tv = item.findViewById(R.id.pop_list_item_tv);
        tv.setText(name);
        tv.setOnClickListener(listener);
        parent.addView(item);
    }

    private void select(String code, String name) {
        // With no listener the tap does nothing. In neither case does this method dismiss the
        // popup.
        if (onAreaLinkageMenuClickListener != null) {
            onAreaLinkageMenuClickListener.OnLinkageMenuClickListener(code, name);
        }
    }
}
