// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager, not served by any registry):
// swaps the content view for an empty view ("暂无数据", with a "重新加载" child that reports
// clicks) in the same parent, and back.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatusLayoutManager {

    private final View contentLayout;
    private final boolean emptyClickViewVisible;
    private final OnEmptyClick onEmptyClick;
    private View emptyLayout;
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        this.contentLayout = builder.contentLayout;
        this.emptyClickViewVisible = builder.emptyClickViewVisible;
        this.onEmptyClick = builder.onEmptyClick;
        this.currentLayout = contentLayout;
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = createEmptyLayout(contentLayout.getContext());
        }
        replaceLayout(emptyLayout);
    }

    public void showSuccessLayout() {
        replaceLayout(contentLayout);
    }

    private void replaceLayout(View layout) {
        if (currentLayout == layout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(currentLayout);
            ViewGroup.LayoutParams params = currentLayout.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(layout, index, params);
        }
        currentLayout = layout;
    }

    private View createEmptyLayout(Context context) {
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        TextView emptyTv = new TextView(context);
        emptyTv.setText("暂无数据");
        emptyTv.setTextSize(15);
        emptyTv.setTextColor(Color.GRAY);
        layout.addView(emptyTv);

        TextView reloadTv = new TextView(context);
        reloadTv.setText("重新加载");
        reloadTv.setTextSize(15);
        reloadTv.setTextColor(Color.parseColor("#3894E4"));
        reloadTv.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        reloadTv.setVisibility(emptyClickViewVisible ? View.VISIBLE : View.GONE);
        reloadTv.setOnClickListener(v -> {
            if (onEmptyClick != null) {
                onEmptyClick.onEmptyChildClick(v);
            }
        });
        layout.addView(reloadTv);
        return layout;
    }

    public static final class Builder {

        private final View contentLayout;
        private boolean emptyClickViewVisible = true;
        private OnEmptyClick onEmptyClick;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            this.emptyClickViewVisible = visible;
            return this;
        }

        /**
         * Takes a single empty-view callback; the library's status child listener also has error
         * and custom-layout callbacks, and this stub has no error or loading layout to call them
         * from.
         */
        public Builder setOnStatusChildClickListener(OnEmptyClick onEmptyClick) {
            this.onEmptyClick = onEmptyClick;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
