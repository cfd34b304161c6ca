// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry here:
// a tab title; the navigator reports selection and the swipe progress between tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes 0 -> 1 while this tab loses the selection. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes 0 -> 1 while this tab gains the selection. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
