// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry
// here: 1.x refresh listener; it is also a served 2.x listener, so the 2.x setOnRefreshListener
// takes it and the 2.x callback is passed on with the layout in its 1.x type.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh(RefreshLayout.from(refreshLayout));
    }
}
