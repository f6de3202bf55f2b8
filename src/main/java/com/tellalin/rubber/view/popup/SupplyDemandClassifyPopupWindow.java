/*
 * Drop-down list of supply and demand categories that reuses SupplyDemandClassDialog.loadClass to
 * fill its parallel name and id lists. It marks the tapped row and reports that row's id and name.
 * As in the identity popup, the arrow turns up while the list is shown and back on dismiss.
 */
package com.tellalin.rubber.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tellalin.rubber.adapter.mine.ManyClassListAdapter;
import com.tellalin.rubber.entity.classification.ManyClass;
import com.tellalin.rubber.view.dialog.SupplyDemandClassDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 供求分类筛选下拉菜单：“全部”（id 为空）和各分类，选中项灰底，点击回调 (分类id, 分类名称)
 */
public class SupplyDemandClassifyPopupWindow extends PopupWindow {

    public interface OnSupplyDemandClassifyPopClickListener {
        void OnSupplySeekClassifyPopClickListener(String classifyId, String classifyName);
    }

    private ImageView mArrowIv;
    private List<ManyClass> classList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private OnSupplyDemandClassifyPopClickListener listener;

    public SupplyDemandClassifyPopupWindow(Activity activity, ImageView arrowIv) {
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mArrowIv = arrowIv;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // 关闭时箭头转回
        setOnDismissListener(() -> mArrowIv.setRotation(0));
        ManyClassListAdapter adapter = new ManyClassListAdapter(activity, classList);
        ListView mListView = (ListView) getContentView();
        mListView.setAdapter(adapter);
        // Tapping sets the show flag on the tapped row and clears it on all others, e.g. tapping
        // index 1 of three leaves only index 1 marked; the popup itself is not dismissed here.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < classList.size(); i++) {
                classList.get(i).setShow(i == position);
            }
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.OnSupplySeekClassifyPopClickListener(idList.get(position), classList.get(position).getName());
            }
        });
        // Loading starts at construction, so the list is empty until the response fills classList
        // and idList and notifies this adapter.
        SupplyDemandClassDialog.loadClass(classList, idList, adapter);
    }

    public void setSupplyDemandClassifyPopClickListener(OnSupplyDemandClassifyPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示在 anchor 下方，箭头朝上
     */
    public void show(View anchor, int xOff, int yOff) {
        // The arrow is turned 180 degrees before showing so it points up; the dismiss listener
        // resets it.
        mArrowIv.setRotation(180);
        showAsDropDown(anchor, xOff, yOff);
    }
}
