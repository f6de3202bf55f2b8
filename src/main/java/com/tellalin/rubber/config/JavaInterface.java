/*
 * Stores the Activity passed to its constructor alongside a fixed array of four fragment names.
 */
package com.tellalin.rubber.config;

import android.app.Activity;

public class JavaInterface {

    private String[] namelist = {"HomePageFragment", "SeekListFragment", "PriceFragment", "MyFragment"};

    private Activity mContext;

    public JavaInterface(Activity mContext) {
        this.mContext = mContext;
    }
}
