/*
 * Lists advertisement beans on a quick adapter. Each row gets its content text, a contact label
 * that opens the dialer with the member's phone, and a grid of its pictures that opens the image
 * preview. The base adapter inflates the row layout and calls convert for each bean. convert fills
 * the views and hands the picture string to setCirclePictureRecyclerAdapter.
 */
package com.tellalin.rubber.adapter.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.advertisement.AdvertisementBean;
import com.tellalin.rubber.ui.activity.other.ImagePreActivity;
import com.tellalin.rubber.utlis.CallPhoneUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 圈子广告列表
 */
public class CircleAdvertisementListAdapter extends BaseQuickAdapter<AdvertisementBean, BaseViewHolder> {

    public CircleAdvertisementListAdapter(List<AdvertisementBean> advertisementBeanList) {
        super(R.layout.item_layout_circle_advertisement_list);

        // Installs the given list as the adapter's data.
        setNewInstance(advertisementBeanList);

    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdvertisementBean advertisementBean) {

        TextView contentTv = baseViewHolder.getView(R.id.circle_list_adverte_content_tv);
        GridView advertImgGv = baseViewHolder.getView(R.id.circle_list_adverte_pics_gv);
        TextView contactTv = baseViewHolder.getView(R.id.circle_list_adverte_contact_tv);

        contentTv.setText(advertisementBean.getContent());
        // The button name takes precedence. Without one, the label is the member name and phone
        // joined with no separator, e.g. name "A" and phone "123" show "A123".
        if (StringUtils.isNotEmpty(advertisementBean.getButtonName())){
            contactTv.setText(advertisementBean.getButtonName());
        }else {
            contactTv.setText(advertisementBean.getMemberName()+advertisementBean.getMemberPhone());
        }
        setCirclePictureRecyclerAdapter(advertImgGv,advertisementBean.getPic());
        // A new listener is set on each bind, so it captures this row's bean. Logging happens only
        // for a non-empty phone; the dial call runs in both cases.
        contactTv.setOnClickListener( v -> {
                    if (StringUtils.isNotEmpty(advertisementBean.getMemberPhone())) {
                        LogUtils.i(advertisementBean.getMemberPhone()); //打电话
                    }
                    CallPhoneUtils.DIALPhone(getContext(), advertisementBean.getMemberPhone());
                }
        );

    }


    /**
     * 绑定数据
     *
     * @param data 图片字符串
     */
    private void setCirclePictureRecyclerAdapter(GridView adGridView, String data) {
        // pic must be non-null because split is called on it. An empty string splits to [""],
        // which the loop removes, so the grid is hidden; "a.jpg,,b.jpg" keeps two entries.
        List<String> imageList = Arrays.asList(data.split(","));
        List<String> newList = new ArrayList<>(imageList);
        Iterator<String> it = newList.iterator();
        while (it.hasNext()) {
            String value = it.next();
            if (StringUtils.isEmpty(value)) {
                it.remove();
            }
        }

        if (newList.size() > 0) {
            adGridView.setVisibility(View.VISIBLE);
            AdverteGridVieAdapter adverteGridVieAdapter = new AdverteGridVieAdapter(getContext(), newList);
            adGridView.setAdapter(adverteGridVieAdapter);
            // Each picture opens the preview at its index in the filtered list, passing the whole
            // filtered list.
            adGridView.setOnItemClickListener((parent, view, position, id) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("imagePosition", position);
                bundle.putStringArrayList("imageList", (ArrayList<String>) newList);
                UiManager.startActivity(getContext(), ImagePreActivity.class, bundle);
            });

        } else {
            adGridView.setVisibility(View.GONE);
        }
    }
}
