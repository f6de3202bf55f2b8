/*
 * Drop-down list of user identities anchored under a view, with an arrow image that points up
 * while it is shown. The list starts with 全部, and the server's identity names are appended once
 * loadIdentity, started from the constructor, gets a 000 response. A tap passes the chosen name to
 * the listener; show() turns the arrow and dismissing turns it back.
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

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.adapter.mine.SelectionStateListAdapter;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.entity.user.UserType;
import com.tellalin.rubber.entity.user.UserTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 身份筛选下拉框：“全部”和 /user/userType/getList 的各身份，点击回调身份名
 */
public class MyIdentityPopupWindow extends PopupWindow {

    public interface OnIdentityPopClickListener {
        void OnIdentityPopClickListener(String identityName);
    }

    private ImageView mArrowIv;
    private List<String> identityList = new ArrayList<>();
    private SelectionStateListAdapter adapter;
    private OnIdentityPopClickListener onIdentityPopClickListener;

    public MyIdentityPopupWindow(Activity activity, ImageView arrowIv) {
        // The content view is a fresh ListView made here; the width fills the parent, the height
        // wraps the list, and the window is focusable.
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mArrowIv = arrowIv;
        ListView listView = (ListView) getContentView();
        listView.setBackgroundColor(Color.WHITE);
        // A non-null background together with outside touch lets taps outside the popup dismiss
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // 关闭时箭头转回
        setOnDismissListener(() -> mArrowIv.setRotation(0));
        identityList.add("全部");
        adapter = new SelectionStateListAdapter(activity, identityList);
        // The adapter's second argument is ignored; only the name goes to the listener.
        adapter.setOnMyItemClickListener((name, id) -> {
            if (onIdentityPopClickListener != null) {
                onIdentityPopClickListener.OnIdentityPopClickListener(name);
            }
        });
        listView.setAdapter(adapter);
        loadIdentity();
    }

    private void loadIdentity() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "0");
        // Page 0 with size 2147483647 requests a single page as large as an int allows.
        map.put("size", Integer.MAX_VALUE + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("身份列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("身份列表" + response);
                        UserTypeBean userTypeBean = JSON.parseObject(response, UserTypeBean.class);
                        if ("000".equals(userTypeBean.getCode())) {
                            // Names are appended without clearing, so the list stays 全部 followed
                            // by the names only because this runs once per popup; e.g. [buyer,
                            // seller] gives [全部, buyer, seller].
                            for (UserType userType : userTypeBean.getData().getContent()) {
                                identityList.add(userType.getName());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void setOnIdentityPopClickListener(OnIdentityPopClickListener onIdentityPopClickListener) {
        this.onIdentityPopClickListener = onIdentityPopClickListener;
    }

    /**
     * 显示在 anchor 下方，箭头朝上
     */
    public void show(View anchor, int xOff, int yOff) {
        // The arrow is turned before showing, and the dismiss listener set in the constructor
        // turns it back to 0.
        mArrowIv.setRotation(180);
        showAsDropDown(anchor, xOff, yOff);
    }
}
