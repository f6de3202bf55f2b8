/*
 * Pages through image or video URLs in a ViewPager starting at imagePosition, keeping position and
 * the title counter in step with the selected page. Subclasses reuse setAdapter to rebuild the
 * pages. Videos are released whenever the page changes or the activity pauses.
 */
package com.tellalin.rubber.ui.activity.other;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.other.ImagePreAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.ArrayList;

/**
 * 图片/视频预览：imageList 每项一页，从 imagePosition 开始，标题显示“当前/总数”
 */
public class ImagePreActivity extends MyBaseActivity {

    protected ArrayList<String> imageList;
    /**
     * Index of the shown page, kept current by the page listener and read by setIndex.
     */
    protected int position;
    protected ViewPager mViewPager;
    protected TitleBuilderView mTitleView;

    @Override
    protected int initLayout() {
        return R.layout.activity_image_pre;
    }

    @Override
    protected void initBundle() {
        imageList = getIntent().getStringArrayListExtra("imageList");
        position = getIntent().getIntExtra("imagePosition", 0);
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_view_pager);
    }

    @Override
    protected void initTitle() {
        mTitleView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        setAdapter();
    }

    /**
     * 按 imageList 重建页面并停在 position
     */
    protected void setAdapter() {
        // A new adapter is built on each call so a changed imageList is shown in full.
        mViewPager.setAdapter(new ImagePreAdapter(mActivity, imageList));
        mViewPager.setCurrentItem(position);
        setIndex();
    }

    private void setIndex() {
        // Shows a one-based counter; position 0 of 5 items gives 1/5.
        mTitleView.setMiddleTitleText((position + 1) + "/" + imageList.size());
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                setIndex();
                // Stops a video left playing on the page just left.
                Jzvd.releaseAllVideos();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 全屏播放时先退出全屏
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases players so none keep playing while the page is hidden.
        Jzvd.releaseAllVideos();
    }
}
