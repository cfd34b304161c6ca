// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry
// here: the 1.x style names, holding the served 2.x styles that setSpinnerStyle takes.
package com.scwang.smartrefresh.layout.constant;

public final class SpinnerStyle {
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle Scale =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale;
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle FixedBehind =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedBehind;

    private SpinnerStyle() {
    }
}
