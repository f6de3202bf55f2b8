// Stand-in for the radish frame library's RadishDialog (not served by any registry): a plain
// Dialog that the app's own dialog helpers fill and show.
package com.radish.framelibrary.dialog;

import android.app.Dialog;
import android.content.Context;

public class RadishDialog extends Dialog {

    public RadishDialog(Context context) {
        super(context);
    }

    public RadishDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
