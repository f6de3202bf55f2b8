/*
 * Decodes the image file passed as fileNews at a reduced sample size and shows it. On the title's
 * 完成 action it crops the centred square, scales it down to at most MAX_SIZE per side and writes it
 * to the news path. The decoded bitmap is shared between initData and clipping.
 */
package com.tellalin.rubber.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.view.TitleBuilderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：预览图片中间的正方形，点“完成”保存到 news 路径，返回 666 并带回 news
 */
public class ClippingViewActivity extends MyBaseActivity {

    /**
     * Result code returned together with the news extra after a successful save.
     */
    public static final int RESULT_CLIPPING = 666;
    /**
     * 裁剪结果的最大边长
     */
    private static final int MAX_SIZE = 800;

    private ImageView mIvClipping;
    private File fileNews;
    private String news;
    private Bitmap bitmap;

    @Override
    protected int initLayout() {
        return R.layout.activity_clipping_view;
    }

    @Override
    protected void initBundle() {
        fileNews = (File) getIntent().getSerializableExtra("fileNews");
        news = getIntent().getStringExtra("news");
    }

    @Override
    protected void initView() {
        mIvClipping = findViewById(R.id.id_iv_clipping);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("裁剪头像")
                .setRightText("完成")
                .setLeftTextOrImageListener(v -> finish())
                .setRightTextListener(v -> clipping());
    }

    @Override
    protected void initData() {
        // 先读尺寸，按最短边不小于 MAX_SIZE 取样，避免大图占满内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileNews.getPath(), options);
        int sample = 1;
        // Doubles the sample while halving again would still leave the short side at least
        // MAX_SIZE. For example, 4000x3000 stops at 2 because 3000/4 is 750, which decodes to
        // about 2000x1500.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(fileNews.getPath(), options);
        // An unreadable file decodes to null; closing here keeps clipping from running without a
        // bitmap.
        if (bitmap == null) {
            ToastUtil.showShort(mActivity, "图片读取失败");
            finish();
            return;
        }
        mIvClipping.setImageBitmap(bitmap);
    }

    @Override
    protected void initListener() {
    }

    /**
     * 取中间的正方形保存（news 以 .png 结尾存 png，否则 jpg）
     */
    private void clipping() {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square; for 2000x1500, size is 1500 and the square starts at x
        // 250, y 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        // Only shrinks, so smaller squares keep their size, while 1500 becomes 800x800.
        if (size > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        try (FileOutputStream out = new FileOutputStream(news)) {
            // The quality value 90 applies to JPEG; PNG is lossless and ignores it.
            square.compress(news.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e("裁剪失败" + e.getMessage());
            ToastUtil.showShort(mActivity, "裁剪失败");
            // On a write failure no result is set and the page stays open for another try.
            return;
        }
        setResult(RESULT_CLIPPING, new Intent().putExtra("news", news));
        finish();
    }
}
