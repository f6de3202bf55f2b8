// Stand-in for SmartRefreshLayout 1.x's api.RefreshFooter (not served by any registry): the 3.x
// kernel's RefreshFooter under the old name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
