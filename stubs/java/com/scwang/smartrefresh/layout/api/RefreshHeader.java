// Stand-in for SmartRefreshLayout 1.x's api.RefreshHeader (not served by any registry): the 3.x
// kernel's RefreshHeader under the old name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
