// Stand-in for QuickSideBar's OnQuickSideBarTouchListener (com.bigkoo.quicksidebar.listener), not
// served by any registry here: told which letter is under the finger and when touching starts/ends.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    /** @param y centre of the letter, in the side bar's coordinates */
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
