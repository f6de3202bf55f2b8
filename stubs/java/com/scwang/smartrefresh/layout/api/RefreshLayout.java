// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout (not served by any registry): the 3.x
// kernel's RefreshLayout under the old name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
