// Stand-in for the radish frame library's BaseFragment (not served by any registry): inflates
// initLayout(), binds the views and runs the init hooks, written from how this app calls it.
package com.radish.framelibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, mView);
        mActivity = getActivity();
        // A ViewPager page can create its view again, so register only once.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initData();
        initListener();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded: some subclasses unregister themselves as well.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public View getContentView() {
        return mView;
    }

    protected boolean registerEventBus() {
        return false;
    }

    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
