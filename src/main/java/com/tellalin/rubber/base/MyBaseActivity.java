package com.tellalin.rubber.base;

import com.radish.framelibrary.base.BaseActivity;

/**
 * 项目Activity基类
 */
public abstract class MyBaseActivity extends BaseActivity {
}
