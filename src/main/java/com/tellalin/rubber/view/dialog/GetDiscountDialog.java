/*
 * Shows newly received coupons in a list inside a dialog whose OK button closes it.
 */
package com.tellalin.rubber.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.utils.ScreenUtil;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.mine.HomeDiscountAdapter;
import com.tellalin.rubber.entity.mine.DiscountBean;

import java.util.List;

/**
 * 新获得优惠券弹框
 */
public class GetDiscountDialog extends Dialog {

    public GetDiscountDialog(Activity activity, List<DiscountBean> discountBeanList) {
        super(activity, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_get_discount, null);
        RecyclerView rlv = view.findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(activity));
        HomeDiscountAdapter homeDiscountAdapter = new HomeDiscountAdapter();
        rlv.setAdapter(homeDiscountAdapter);
        // The list is handed to the adapter right away, so the given coupons are there when the
        // dialog is first shown.
        homeDiscountAdapter.setList(discountBeanList);
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
        setContentView(view);
        // The window is sized after setContentView to four fifths of the screen width, e.g. 1080
        // px gives 864, with the height following the content; multiplying before dividing rounds
        // only once.
        getWindow().setLayout(ScreenUtil.getDisplayWidth(activity) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
