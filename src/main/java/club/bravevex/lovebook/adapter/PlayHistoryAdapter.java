/*
 * Fills rows of play history through BaseQuickAdapter's convert; each row is a swipe layout with a
 * delete menu on its right. The delete button hands the book id and the current position to the
 * OnItemClickListener set through setOnItemClickListener, and the listener does the actual
 * removal. Tapping the row content opens the book detail page. The type given at construction
 * decides whether the listened time is shown.
 */
package club.bravevex.lovebook.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.PlayHistoryBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

public class PlayHistoryAdapter extends BaseQuickAdapter<PlayHistoryBean.ResultBean.ListBean, BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Fixed for the adapter's lifetime; only "1" shows the listened time.
     */
    private String type;

    public PlayHistoryAdapter(int layoutResId, @Nullable List<PlayHistoryBean.ResultBean.ListBean> data,String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PlayHistoryBean.ResultBean.ListBean item) {


        final EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) helper.getView(R.id.easySwipeMenuLayout);
        easySwipeMenuLayout.setCanLeftSwipe(true);
        helper.setText(R.id.right_menu, "删除");

        helper.getView(R.id.right_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easySwipeMenuLayout.resetStatus();
                if (mOnItemClickListener != null) {

                    // The position is read at click time, so it reflects any removals since
                    // binding. RecyclerView reports NO_POSITION (-1) once the row is no longer in
                    // the adapter.
                    mOnItemClickListener.onItemClick(item.getBookId(), helper.getAdapterPosition());
                }
            }
        });

        helper.setText(R.id.newbook_des, item.getSpread());

        // isFinish is compared as a string here; anything but "1", including null, hides the
        // marker.
        if ("1".equals(item.getIsFinish())) {
            helper.getView(R.id.newbook_read).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.newbook_read).setVisibility(View.GONE);
        }

        helper.setText(R.id.new_book_name, item.getBookName());
        // Other types clear the text, so a recycled row never keeps an earlier time.
        if ("1".equals(type)) {
            helper.setText(R.id.newbook_time_listen,
                    String.format(getContext().getResources().getString(R.string.playHistoryItemTime), item.getRunningTime()));
        } else {
            helper.setText(R.id.newbook_time_listen, "");
        }
        CornerTransform cornerTransform = new CornerTransform(
                getContext(), getContext().getResources()
                .getDimension(R.dimen.dp_3));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(cornerTransform);
        // Without a context the cover load is skipped, and the view keeps whatever image it
        // already had.
        if (getContext() != null) {
            Glide.with(getContext()).load(item.getImageUrl()).apply(options).into((ImageView) helper.getView(R.id.new_book_iv));
        }
        //条目点击事件
        helper.getView(dev.utils.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an id present, rows of audio type "2" do nothing on tap. Other types open
                // BookDetailActivity with the id and book name under "_bookId" and "_title". When
                // isEmptyOrNull reports the id as missing, the data_err toast shows instead.
                if (!ClassPathResource.isEmptyOrNull(item.getBookId())) {

                    if (!"2".equals(item.getAudioType())) {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("_bookId", item.getBookId());
                        intent.putExtra("_title", item.getBookName());
                        getContext().startActivity(intent);
                    }
                } else {
                    ToastManager.getInstance().show(getContext().getString(R.string.data_err));
                }


            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the book id and adapter position of the row whose delete menu was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(String id, int pos);
    }
}
