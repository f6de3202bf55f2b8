/*
 * Bottom sheet DialogFragment offering four share targets plus cancel; the host supplies an
 * OnShareClickLitener and reacts to whichever method is called. getInstance builds the fragment
 * with its arguments and a no-title transparent style. onCreateView routes all five buttons to
 * this fragment's onClick, and onStart stretches the window to full width at the bottom.
 */
package com.tellalin.rubber.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.tellalin.rubber.R;

/**
 * 分享弹框：微信好友、朋友圈、QQ好友、QQ空间
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {
    private OnShareClickLitener onShareClickLitener;

    public interface OnShareClickLitener {
        void onShareToWX();

        void onShareToWXCircle();

        void onShareToQQ();

        void onShareToQZone();
    }

    public static ShareDialog getInstance(Activity activity, Bundle bundle) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(bundle);
        // The style has to be set before the fragment creates its dialog, which is why it is done
        // here in the factory.
        shareDialog.setStyle(STYLE_NO_TITLE, R.style.transparentFrameWindowStyle);
        return shareDialog;
    }

    public void setOnShareClickLitener(OnShareClickLitener onShareClickLitener) {
        this.onShareClickLitener = onShareClickLitener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.share_wx_tv).setOnClickListener(this);
        view.findViewById(R.id.share_wxcircle_tv).setOnClickListener(this);
        view.findViewById(R.id.share_qq_tv).setOnClickListener(this);
        view.findViewById(R.id.share_qzone_tv).setOnClickListener(this);
        view.findViewById(R.id.share_cancel_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog has been created, so sizing is done in
        // onStart rather than in onCreateView.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Every button, cancel included, closes the sheet first. Cancel matches no branch below,
        // so it only dismisses, and so does any tap when no listener is set.
        dismiss();
        if (onShareClickLitener == null) {
            return;
        }
        if (v.getId() == R.id.share_wx_tv) {
            onShareClickLitener.onShareToWX();
        } else if (v.getId() == R.id.share_wxcircle_tv) {
            onShareClickLitener.onShareToWXCircle();
        } else if (v.getId() == R.id.share_qq_tv) {
            onShareClickLitener.onShareToQQ();
        } else if (v.getId() == R.id.share_qzone_tv) {
            onShareClickLitener.onShareToQZone();
        }
    }
}
