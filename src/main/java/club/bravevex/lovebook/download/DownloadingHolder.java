/*
 * Renders one in-progress download row and turns taps on it into pause or start requests. bind
 * fills the cover and title, attaches the tap handler and calls refresh. refresh can then be
 * called again on its own to redraw the progress, the status icon and the size text from the
 * holder's current object. start reads the object's status at tap time. A running or waiting
 * download is paused through the app's download proxy. Any other status is handed to the hosting
 * activity's service to start again.
 */
package club.bravevex.lovebook.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.utils.FileSizeUtil;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CircleProgress;

public class DownloadingHolder extends AbsHolder {

    private ImageView item_down_img;
    private TextView item_down_name;
    private TextView item_down_size;
    private LinearLayout item_down_rl;
    private RelativeLayout download_status_rl;
    private CircleProgress download_progress; // 下载进度条
    private ImageView download_status_image;


    /**
     * Passes DOWNLOADING as the holder type and looks up each row view once, so bind and refresh
     * only set values.
     */
    public DownloadingHolder(@NonNull View itemView) {
        super(itemView, Type.DOWNLOADING);

        item_down_img = itemView.findViewById(R.id.item_down_img);
        item_down_name = itemView.findViewById(R.id.item_down_name);
        item_down_size = itemView.findViewById(R.id.item_down_size);
        item_down_rl = itemView.findViewById(R.id.item_down_rl);
        download_status_rl = itemView.findViewById(R.id.download_status_rl);
        download_progress = itemView.findViewById(R.id.download_progress);
        download_status_image = itemView.findViewById(R.id.download_status_image);
    }

    @Override
    public void start() {
        // 2: downloading, 1: waiting -> pause; otherwise (re)start the download
        if (getObj().status == 2 || getObj().status == 1) {
            // Pausing is keyed by getUrl() through the proxy, so no book details are needed on
            // this path.
            App.getDownLoadProxy(mContext).pauseDownload(getUrl());
        } else {
            // Restarting needs the stored book details; if they are null, or the activity has no
            // service, the tap does nothing. mContext must be a BaseCommonActivity, or the casts
            // below throw ClassCastException.
            BookDetailBean.ResultBean beanInfo = (BookDetailBean.ResultBean) getObj().beanInfo;
            if (beanInfo != null) {
                if (((BaseCommonActivity) mContext).getService() != null) {
                    ((BaseCommonActivity) mContext).getService().startDownload(beanInfo);
                }
            }
        }
    }

    /**
     * Progress is set from fraction before the status check, so status 4 can override it. Status 2
     * shows current over total size and status 1 a waiting label. Any value other than 1, 2 and 4
     * falls to the pause icon and label.
     */
    @Override
    public void refresh() {
        download_progress.setProgress(getObj().fraction);
        if (getObj().status == 2) {
            download_status_image.setImageResource(R.mipmap.xiazaizhong);
            item_down_size.setText(String.format("%s/%s",
                    FileSizeUtil.formatFileSize(getObj().currentSize, false),
                    FileSizeUtil.formatFileSize(getObj().totalSize, false)));
        } else if (getObj().status == 1) {
            download_status_image.setImageResource(R.mipmap.xiazaizhong);
            item_down_size.setText(String.format("%s", "等待中"));
        } else if (getObj().status == 4) {
            // A failed download always shows an empty ring, whatever fraction still holds.
            download_progress.setProgress(0f);
            download_status_image.setImageResource(R.mipmap.zanting);
            item_down_size.setText(String.format("%s", "下载失败"));
        } else {
            download_status_image.setImageResource(R.mipmap.zanting);
            item_down_size.setText(String.format("%s", "暂停下载"));
        }
    }

    @Override
    public void bind(final Context context) {
        BookDetailBean.ResultBean beanInfo = (BookDetailBean.ResultBean) getObj().beanInfo;
        // A null beanInfo marks the row as no longer valid and returns early, so the image, the
        // click handler and the size and progress views keep whatever values they already held.
        if (beanInfo == null) {
            item_down_name.setText("已失效");
            return;
        }
        ImageLoader.loadImage(context, beanInfo.getImageUrl(), null, item_down_img);
        item_down_name.setText(beanInfo.getBookName());

        // The listener calls start instead of capturing the status now, so each tap acts on the
        // status at that moment.
        item_down_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start();
            }
        });


        // Draws progress and status once during binding; later updates can call refresh alone
        // without reloading the image.
        refresh();
    }

    @Override
    public View getAnchorView() {
        return item_down_name;
    }
}
