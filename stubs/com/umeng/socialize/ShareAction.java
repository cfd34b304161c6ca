// Stand-in for Umeng share (com.umeng.socialize), not served by any registry here. No WeChat or QQ
// client is installed on this host, so share() never succeeds: the listener gets onStart and then
// onError ("not installed") on the main thread. open() shows the share board as a list dialog and
// reports the chosen entry to the ShareBoardlistener.
package com.umeng.socialize;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Context context;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<SnsPlatform> board = new ArrayList<>();

    public ShareAction(Context context) {
        this.context = context;
    }

    /**
     * The image or web media is only stored and never read, because share() fails before anything
     * would be sent; the library hands it to the platform client.
     */
    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (int i = board.size() - 1; i >= 0; i--) {
            if (board.get(i).mPlatform != null) board.remove(i);
        }
        List<SnsPlatform> entries = new ArrayList<>();
        for (SHARE_MEDIA p : platforms) {
            SnsPlatform s = new SnsPlatform();
            s.mPlatform = p;
            s.mShowWord = p.getShowWord();
            s.mKeyword = p.name();
            entries.add(s);
        }
        board.addAll(0, entries);
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform s = new SnsPlatform();
        s.mShowWord = showWord;
        s.mKeyword = keyword;
        s.mIcon = icon;
        s.mGrayIcon = grayIcon;
        board.add(s);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA p = platform;
        final UMShareListener l = callback;
        // With no callback set, share() does nothing at all, while the library would still open
        // the platform client.
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                l.onError(p, new IllegalStateException((p == null ? "platform" : p.getShowWord()) + " is not installed"));
            }
        });
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    public void open(ShareBoardConfig config) {
        final List<SnsPlatform> entries = new ArrayList<>(board);
        String[] words = new String[entries.size()];
        for (int i = 0; i < words.length; i++) words[i] = entries.get(i).mShowWord;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SnsPlatform s = entries.get(which);
                        if (boardListener != null) {
                            boardListener.onclick(s, s.mPlatform);
                        } else if (s.mPlatform != null) {
                            setPlatform(s.mPlatform).share();
                        }
                    }
                });
        if (config.getTitleText() != null) builder.setTitle(config.getTitleText());
        if (config.getCancelButtonText() != null) builder.setNegativeButton(config.getCancelButtonText(), null);
        builder.show();
    }
}
