/*
 * Offers a three-step area chooser built from system list dialogs: one for provinces, one for the
 * cities of a named province and one for the districts of a named city. Each public method fetches
 * its list through AreaData. The private show method builds the dialog and maps a tap back to that
 * item's name and code, then passes them to the matching method of the registered listener. The
 * caller feeds the chosen names back in to open the next level.
 */
package com.tellalin.arealibrary.until;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省、市、区选择：每级弹出一个列表，选中后通过 OnAreaClickListener 回调名称和编码
 */
public class AreaUntil {

    public interface OnAreaClickListener {
        void OnProvinceClickListener(String name, String code);

        void OnCityClickListener(String name, String code);

        void OnCountyClickListener(String name, String code);
    }

    private interface OnItemListener {
        void onItem(String name, String code);
    }

    private Activity mActivity;
    /**
     * May stay null; taps are then ignored instead of delivered.
     */
    private OnAreaClickListener onAreaClickListener;

    public AreaUntil(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnAreaClickListener(OnAreaClickListener onAreaClickListener) {
        this.onAreaClickListener = onAreaClickListener;
    }

    public void getProvinceDatas() {
        show("选择省份", AreaData.getProvinces(mActivity), (name, code) -> onAreaClickListener.OnProvinceClickListener(name, code));
    }

    public void getCityDatasName(String provinceName) {
        JSONObject province = AreaData.find(AreaData.getProvinces(mActivity), provinceName);
        // An unknown province name yields a null list, which show turns into a dialog with a title
        // and no rows.
        show("选择城市", province == null ? null : province.optJSONArray("city"),
                (name, code) -> onAreaClickListener.OnCityClickListener(name, code));
    }

    public void getDistrictDatasName(String provinceName, String cityName) {
        JSONObject province = AreaData.find(AreaData.getProvinces(mActivity), provinceName);
        // Both names must match. A miss at either level leads to an empty district dialog.
        JSONObject city = province == null ? null : AreaData.find(province.optJSONArray("city"), cityName);
        show("选择区县", city == null ? null : city.optJSONArray("area"),
                (name, code) -> onAreaClickListener.OnCountyClickListener(name, code));
    }

    private void show(String title, JSONArray list, OnItemListener listener) {
        // A null list counts as length zero, and names stays index-aligned with list, so which in
        // the click handler indexes both.
        int size = list == null ? 0 : list.length();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = list.optJSONObject(i).optString("name");
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setItems(names, (dialog, which) -> {
                    // Checked at tap time, so a listener set after the dialog opened still
                    // receives the choice.
                    if (onAreaClickListener != null) {
                        listener.onItem(names[which], list.optJSONObject(which).optString("code"));
                    }
                })
                .show();
    }
}
