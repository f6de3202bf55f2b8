/*
 * Dialog with a grid of supply and demand categories that reports the tapped category's id and
 * name and closes. classList and idList are parallel lists: grid index i is the name at classList
 * i and the id at idList i. Both start empty and are filled asynchronously by the static
 * loadClass. The dialog calls loadClass at the end of onCreate, and the classify popup window
 * reuses it with its own lists and adapter.
 */
package com.tellalin.rubber.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.mine.ManyClassDialogAdapter;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.entity.classification.AllClassificationBean;
import com.tellalin.rubber.entity.classification.AllClassificationContentBean;
import com.tellalin.rubber.entity.classification.ManyClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 供求分类选择框：点击分类回调 (分类id, 分类名称) 并关闭
 */
public class SupplyDemandClassDialog extends Dialog {

    public interface OnOfferClassDialogClickListener {
        void onClassClick(String classifyId, String classifyName);
    }

    private Activity mActivity;
    private List<ManyClass> classList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private OnOfferClassDialogClickListener listener;

    public SupplyDemandClassDialog(Activity activity) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.mActivity = activity;
    }

    public void setOfferClassDialogClickListener(OnOfferClassDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_supply_demand_class, null);
        GridView mGridView = view.findViewById(R.id.id_grid_view_class);
        // The adapter is given classList itself, so filling that list and notifying the adapter
        // later updates the grid without a new adapter.
        ManyClassDialogAdapter adapter = new ManyClassDialogAdapter(mActivity, classList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener((parent, v, position, id) -> {
            dismiss();
            if (listener != null) {
                // Once loading has succeeded, position 0 is 全部, so tapping it reports an empty id.
                listener.onClassClick(idList.get(position), classList.get(position).getName());
            }
        });
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Loading starts after the view is built; until the response arrives, the grid is empty
        // and nothing can be tapped.
        loadClass(classList, idList, adapter);
    }

    /**
     * 获取供求分类（module 6），首项为“全部”（id 为空），填入 classList/idList 后刷新 adapter
     */
    public static void loadClass(List<ManyClass> classList, List<String> idList, BaseAdapter adapter) {
        Map<String, String> params = new HashMap<>();
        params.put("module", "6");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error, only a log line is written and the lists keep what they held.
                LogUtils.i("供求分类" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供求分类" + response);
                AllClassificationBean bean = JSON.parseObject(response, AllClassificationBean.class);
                // Only code 000 replaces the lists; any other code leaves them and the adapter
                // unchanged.
                if ("000".equals(bean.getCode())) {
                    // Clearing both lists first stops repeated loads from doubling entries and
                    // keeps the two lists the same length.
                    classList.clear();
                    idList.clear();
                    AllClassificationContentBean all = new AllClassificationContentBean();
                    all.setId("");
                    all.setCategoryName("全部");
                    // The server content is copied before 全部 is put in front. E.g. content [A id
                    // 12, B id 15] gives names [全部, A, B] and ids ["", 12, 15], so tapping index 2
                    // reports (15, B).
                    List<AllClassificationContentBean> content = new ArrayList<>(bean.getData().getContent());
                    content.add(0, all);
                    for (AllClassificationContentBean item : content) {
                        ManyClass manyClass = new ManyClass();
                        manyClass.setName(item.getCategoryName());
                        classList.add(manyClass);
                        idList.add(item.getId());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
