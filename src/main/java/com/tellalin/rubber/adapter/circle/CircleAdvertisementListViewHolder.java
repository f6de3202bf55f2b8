/*
 * Binds one advertisement row for the framework's base adapter, following the same rules as
 * CircleAdvertisementListAdapter.convert. The row shows content text, a contact label that opens
 * the dialer, and a picture grid that opens the preview. setEntityView fills the text views and
 * passes the pic string to setCirclePictureRecyclerAdapter.
 */
package com.tellalin.rubber.adapter.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.MyGridView;
import com.tellalin.rubber.R;
import com.tellalin.rubber.entity.advertisement.AdvertisementBean;
import com.tellalin.rubber.ui.activity.other.ImagePreActivity;
import com.tellalin.rubber.utlis.CallPhoneUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CircleAdvertisementListViewHolder extends BaseRecyclerViewHolder<AdvertisementBean> {

    private TextView mAdvertContentTv;
    private MyGridView mAdvertImgGv;
    private TextView mContactTv;

    public CircleAdvertisementListViewHolder(View view){
        super(view);

        mAdvertContentTv = view.findViewById(R.id.circle_list_adverte_content_tv);
        mAdvertImgGv = view.findViewById(R.id.circle_list_adverte_pics_gv);
        mContactTv = view.findViewById(R.id.circle_list_adverte_contact_tv);
    }

    @Override
    public void setEntityView(AdvertisementBean entity) {
        mAdvertContentTv.setText(entity.getContent());
        // The button name comes first; otherwise the member name and phone are concatenated, e.g.
        // "A" and "123" give "A123".
        if (StringUtils.isNotEmpty(entity.getButtonName())){
            mContactTv.setText(entity.getButtonName());
        }else {
            mContactTv.setText(entity.getMemberName()+entity.getMemberPhone());
        }

        setCirclePictureRecyclerAdapter(entity.getPic());

        // The listener is replaced on every bind so the lambda captures the current entity. The
        // dial call runs whether or not the phone was logged.
        mContactTv.setOnClickListener( v -> {
            if (StringUtils.isNotEmpty(entity.getMemberPhone())) {
                LogUtils.i(entity.getMemberPhone()); //打电话
            }
            CallPhoneUtils.DIALPhone(itemView.getContext(), entity.getMemberPhone());
            }
            );
    }



    /**
     * 绑定数据
     * @param data 图片字符串
     */
    private void setCirclePictureRecyclerAdapter(String data){

        // The fixed-size list from Arrays.asList is copied so that blank entries can be removed.
        // "a.jpg,,b.jpg" leaves two pictures and "" leaves none.
        List<String> imageList = Arrays.asList(data.split(","));
        List<String> newList = new ArrayList<>(imageList);
        Iterator<String> it = newList.iterator();
        while (it.hasNext()) {
            String value = it.next();
            if (StringUtils.isEmpty(value)) {
                it.remove();
            }
        }

        // An empty filtered list hides the grid instead of giving it an empty adapter.
        if (newList.size()>0){
            mAdvertImgGv.setVisibility(View.VISIBLE);
            AdverteGridVieAdapter adverteGridVieAdapter = new AdverteGridVieAdapter(itemView.getContext(),newList);
            mAdvertImgGv.setAdapter(adverteGridVieAdapter);
            // position indexes newList, the filtered list, so it lines up with the pictures the
            // grid shows.
            mAdvertImgGv.setOnItemClickListener((parent, view, position, id) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("imagePosition", position);
                bundle.putStringArrayList("imageList", (ArrayList<String>)newList);
                UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
            });
        }else {
            mAdvertImgGv.setVisibility(View.GONE);
        }
    }

}
