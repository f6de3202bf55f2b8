/*
 * Uses ButterKnife to find the detail WebView of OfferAdministrationDetailsActivity by id and
 * store it in its field, and clears that field again on unbind.
 */
package com.tellalin.rubber.ui.activity.offer;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;

public class OfferAdministrationDetailsActivity_ViewBinding implements Unbinder {
    private OfferAdministrationDetailsActivity target;

    public OfferAdministrationDetailsActivity_ViewBinding(OfferAdministrationDetailsActivity target) {
        // Searches the activity's whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OfferAdministrationDetailsActivity_ViewBinding(OfferAdministrationDetailsActivity target, View source) {
        this.target = target;

        // A required binding: ButterKnife throws if the view is missing or is not a WebView, so
        // the layout must contain this id.
        target.mShowDetailWv = Utils.findRequiredViewAsType(source, R.id.id_web_view_offer_detail, "field 'mShowDetailWv'", WebView.class);
    }

    @Override
    public void unbind() {
        OfferAdministrationDetailsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShowDetailWv = null;
    }
}
