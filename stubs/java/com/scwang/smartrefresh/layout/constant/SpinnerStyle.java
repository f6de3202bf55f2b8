// Stand-in for SmartRefreshLayout 1.x's constant.SpinnerStyle (not served by any registry): the
// 3.x kernel's styles under the old name.
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle {
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle Translate =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
}
