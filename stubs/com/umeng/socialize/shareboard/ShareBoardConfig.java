// Stand-in for Umeng share (com.umeng.socialize), not served by any registry here: look of the
// share board (ShareAction.open shows it as a list dialog: the title and cancel button are used,
// colours and position are accepted).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;

    String titleText = "分享";
    boolean titleVisibility = true;
    String cancelButtonText = "取消";
    boolean cancelButtonVisibility = true;

    public String getTitleText() {
        return titleVisibility ? titleText : null;
    }

    public String getCancelButtonText() {
        return cancelButtonVisibility ? cancelButtonText : null;
    }

    public ShareBoardConfig setTitleText(String text) {
        titleText = text;
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        titleVisibility = visible;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelButtonText = text;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisibility = visible;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        return this;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }
}
