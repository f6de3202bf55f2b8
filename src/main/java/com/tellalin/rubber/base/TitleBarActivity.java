/*
 * Base screen whose layout is a bare title bar: initTitle builds it with a back icon, the
 * subclass's title and a left click that calls finish(), and the other hooks do nothing.
 */
package com.tellalin.rubber.base;

import com.tellalin.rubber.R;
import com.tellalin.rubber.view.TitleBuilderView;

/**
 * 带返回标题栏的页面：默认布局只有标题栏，子类给出标题
 */
public abstract class TitleBarActivity extends MyBaseActivity {

    protected abstract String getPageTitle();

    @Override
    protected int initLayout() {
        return R.layout.activity_title_page;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
        // getPageTitle() is read only once, here, so changing its value later does not update the
        // bar.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(getPageTitle())
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
