/*
 * Lists the app's permissions, shows whether image reading is granted, and sends the user to the
 * system permission settings from any of the three rows. The state label is filled in onResume
 * rather than initData.
 */
package com.tellalin.rubber.ui.activity.setup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.radish.framelibrary.utils.permissions.Permissions;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.view.TitleBuilderView;

/**
 * 权限说明：应用使用的权限和用途，相册权限显示当前状态；点击一项去系统设置开关
 */
public class AuthorityActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView mTvStorageState;

    @Override
    protected int initLayout() {
        return R.layout.activity_authority;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mTvStorageState = findViewById(R.id.id_tv_storage_state);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("权限说明")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The camera and phone rows share the storage row's handler.
        findViewById(R.id.id_ll_storage).setOnClickListener(this);
        findViewById(R.id.id_ll_camera).setOnClickListener(this);
        findViewById(R.id.id_ll_phone).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从系统设置返回时刷新状态（运行时申请的只有读取图片/视频）
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        // Only the storage row has a state label.
        mTvStorageState.setText(granted ? "已开启" : "去设置");
    }

    @Override
    public void onClick(View v) {
        // All three rows open the same settings screen without checking which row was tapped.
        Permissions.gotoPermissionSettings(mActivity);
    }
}
