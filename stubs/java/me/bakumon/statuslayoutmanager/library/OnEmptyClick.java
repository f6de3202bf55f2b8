// Stand-in for StatusLayoutManager's child-click listener (me.bakumon.statuslayoutmanager, not
// served by any registry), in the one-callback shape this app implements.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnEmptyClick {
    void onEmptyChildClick(View view);
}
