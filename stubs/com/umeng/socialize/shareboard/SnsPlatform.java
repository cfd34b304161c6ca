// Stand-in for Umeng share (com.umeng.socialize), not served by any registry here: one entry of
// the share board; mPlatform is null for an entry added with ShareAction.addButton.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public SHARE_MEDIA mPlatform;
}
