/*
 * Uses ButterKnife to find four views of OfferDetailsActivity by id, namely the back button, the
 * recommendation list, the detail WebView and the recommendations label, and store them in its
 * fields; unbind sets all four to null again.
 */
package com.tellalin.rubber.ui.activity.offer;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;

public class OfferDetailsActivity_ViewBinding implements Unbinder {
    private OfferDetailsActivity target;

    public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target) {
        // Searches the activity's whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target, View source) {
        this.target = target;

        // Each binding is required: ButterKnife throws if a view is missing or has another type,
        // so the layout must contain all four ids.
        target.titleLeftImageview = Utils.findRequiredViewAsType(source, R.id.title_left_imageview, "field 'titleLeftImageview'", ImageButton.class);
        target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
        target.mShowDetailWv = Utils.findRequiredViewAsType(source, R.id.id_web_view_offer_detail, "field 'mShowDetailWv'", WebView.class);
        target.mTvLike = Utils.findRequiredViewAsType(source, R.id.id_tv_like, "field 'mTvLike'", TextView.class);
    }

    @Override
    public void unbind() {
        OfferDetailsActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views once the binding is released.
        target.titleLeftImageview = null;
        target.mRecyclerViewOffer = null;
        target.mShowDetailWv = null;
        target.mTvLike = null;
    }
}
