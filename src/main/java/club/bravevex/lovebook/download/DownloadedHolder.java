/*
 * Row for a finished download. bind fills the cover, name, free tag and size from the record's
 * book info and makes a row click call start. start pauses the shared audio service when it is
 * playing this row's link and otherwise opens the book's detail page; refresh picks the play icon
 * from the same check. A record without book info shows as invalid, and starting it deletes the
 * record. The context must be a BaseCommonActivity, because playback state comes from its service.
 */
package club.bravevex.lovebook.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.FileSizeUtil;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;

public class DownloadedHolder extends AbsHolder {
    private ImageView item_down_img, bookPlayStatusImage;
    private TextView item_down_name, item_down_size,isFreeTv;
    private LinearLayout item_down_rl;

    public DownloadedHolder(@NonNull View itemView) {
        super(itemView, Type.DOWNLOADED);
        item_down_img = (ImageView) itemView.findViewById(R.id.item_down_img);
        bookPlayStatusImage = (ImageView) itemView.findViewById(R.id.bookPlayStatusImage);
        item_down_name = (TextView) itemView.findViewById(R.id.item_down_name);
        isFreeTv = (TextView) itemView.findViewById(R.id.isFreeTv);
        item_down_size = (TextView) itemView.findViewById(R.id.item_down_size);
        item_down_rl = (LinearLayout) itemView.findViewById(R.id.item_down_rl);

    }

    @Override
    public void start() {
        // Pauses only when the service is playing exactly this link; a different or stopped track
        // opens the detail page instead.
        if (((BaseCommonActivity) mContext).getService() != null) {
            if (getObj().mp3Url.equals(((BaseCommonActivity) mContext).getService().getUrl()) && ((BaseCommonActivity) mContext).getService().isPlaying()) {
                ((BaseCommonActivity) mContext).getService().pausePlay();
                // Redraws the icon at once to show the paused state.
                refresh();
            } else {
                toDetailPagePlay();
            }
        } else {
            toDetailPagePlay();
        }
    }

    private void toDetailPagePlay() {
        BookDetailBean.ResultBean bookDetailBean = (BookDetailBean.ResultBean) getObj().beanInfo;
        // Without book info there is no page to open, so the current user's record for this link
        // is deleted and a notice is shown; the list on screen is not changed here.
        if (bookDetailBean == null) {
            String user = (String) SPUtils.get(mContext, "userid", "");
            DownloadManagers.getInstance().delete(getObj().mp3Url, user);
            Toast.makeText(mContext, "当前下载内容失效，请重新下载", Toast.LENGTH_SHORT).show();
            return;
        }

        // Identity "2", or a free book, opens the detail page flagged with _detailBean, after
        // saving _listType "1" and setting the app-wide change-detail flag. Other books open it
        // with the book id and title.
        if (("2").equals((String)SPUtils.get(mContext, "identity", "")) || bookDetailBean.isIsFreeBook()) {//免费进详情刷一本
            SPUtils.put(mContext,"_listType", "1"); // 免费进详情当做单独一本书
            App.getInstance().setChangeDetailUi(true);//声明为全局

            Intent intent = new Intent(mContext, BookDetailActivity.class);
            intent.putExtra("_detailBean", true);
            intent.putExtra("_bookId", bookDetailBean.getBookId());
            mContext.startActivity(intent);
            return;
        }

        Intent intent = new Intent(mContext, BookDetailActivity.class);
        intent.putExtra("_bookId", bookDetailBean.getBookId());
        intent.putExtra("_title", bookDetailBean.getBookName());
        mContext.startActivity(intent);
    }


    @Override
    public void refresh() {
        if (((BaseCommonActivity) mContext).getService() != null) {
            // The playing icon shows only while the service plays this row's link; no service, or
            // another track, shows the paused icon.
            if (getObj().mp3Url.equals(((BaseCommonActivity) mContext).getService().getUrl()) && ((BaseCommonActivity) mContext).getService().isPlaying()) {
                bookPlayStatusImage.setImageResource(R.mipmap.downloading_button);
            } else {
                bookPlayStatusImage.setImageResource(R.mipmap.download_pause_button);
            }
        } else {
            bookPlayStatusImage.setImageResource(R.mipmap.download_pause_button);
        }
    }

    @Override
    public void bind(Context context) {
        //根据书籍对象，重新更新页面（这里把它所有的信息都重新赋值了
        BookDetailBean.ResultBean bookBean = (BookDetailBean.ResultBean) getObj().beanInfo;
        // Returns before the click listener and refresh are set, so an invalid row gets neither.
        if (bookBean == null) {
            item_down_name.setText("已失效");
            return;
        }
        ImageLoader.loadImage(context,bookBean.getImageUrl(),null,item_down_img);
        item_down_name.setText(bookBean.getBookName());
        String identity = (String) SPUtils.get(mContext, "identity", "");
        // The free tag is hidden for identity "2", the same value that lets any book open directly
        // in toDetailPagePlay.
        if (bookBean.isIsFreeBook()  && !("2").equals(identity)) {
            isFreeTv.setVisibility(View.VISIBLE);
        } else {
            isFreeTv.setVisibility(View.GONE);
        }
        // Shows the stored total size as formatted by FileSizeUtil.
        item_down_size.setText(FileSizeUtil.formatFileSize(getObj().totalSize, false));
        item_down_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });

        refresh();
    }

    @Override
    public View getAnchorView() {
        // The book name view serves as the anchor.
        return item_down_name;
    }
}
