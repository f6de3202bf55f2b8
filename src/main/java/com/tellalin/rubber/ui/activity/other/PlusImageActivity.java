/*
 * Preview of picked images that lets the user delete the current one, reusing the parent's pager
 * and counter.
 */
package com.tellalin.rubber.ui.activity.other;

import android.content.Intent;

/**
 * 已选图片预览：img_list 从 position 开始，可删除当前图片；删除后以结果 11 带回剩余的 img_list
 */
public class PlusImageActivity extends ImagePreActivity {

    public static final int RESULT_DELETE = 11;

    @Override
    protected void initBundle() {
        imageList = getIntent().getStringArrayListExtra("img_list");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleView.setRightText("删除").setRightTextListener(v -> deletePicture());
    }

    private void deletePicture() {
        imageList.remove(position);
        // The result is replaced on each deletion, so the caller gets the list as it stands after
        // the last one.
        setResult(RESULT_DELETE, new Intent().putStringArrayListExtra("img_list", imageList));
        if (imageList.isEmpty()) {
            finish();
            return;
        }
        // Keeps the index in range; deleting the last of three at index 2 moves to index 1.
        position = Math.min(position, imageList.size() - 1);
        setAdapter();
    }
}
