// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry
// here: the 1.x state names, holding the served 2.x states that getState() returns.
package com.scwang.smartrefresh.layout.constant;

public final class RefreshState {
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Refreshing =
            com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing;
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Loading =
            com.scwang.smart.refresh.layout.constant.RefreshState.Loading;

    private RefreshState() {
    }
}
