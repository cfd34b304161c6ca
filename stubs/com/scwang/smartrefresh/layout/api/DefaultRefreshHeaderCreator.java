// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry
// here: 1.x header factory; it is also a served 2.x factory, so the 2.x
// SmartRefreshLayout.setDefaultRefreshHeaderCreator takes it as is.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);

    @Override
    default com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(
            Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        return createRefreshHeader(context, RefreshLayout.from(layout));
    }
}
