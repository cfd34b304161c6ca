/*
 * Binds book list entries to the item_allbook row layout through BaseQuickAdapter, showing cover,
 * name, description, click rate and creation time. Tapping a row opens the book detail screen, or
 * shows an error toast when the book id or name is missing.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.BookListBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ChildrenBooksAdapter extends BaseQuickAdapter<BookListBean.ResultBean.ListBean, BaseViewHolder> {


    public ChildrenBooksAdapter(@Nullable List<BookListBean.ResultBean.ListBean> data) {
        super(R.layout.item_allbook, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final BookListBean.ResultBean.ListBean item) {
//            获取所有数据
        if (!TextUtils.isEmpty(item.getSpread())) {
            helper.setText(R.id.allbook_des, item.getSpread());
        } else {
            helper.setText(R.id.allbook_des, item.getBookInfo());
        }
        helper.setText(R.id.allbook_name, item.getBookName());
        helper.setText(R.id.allbook_num, item.getClickRate());
        helper.setText(R.id.allbook_time, item.getCreateTime() + "上新");

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist);

        // Glide loads only when the adapter has a context.
        if (getContext() != null) {
            Glide.with(getContext()).load(item.getImageUrl()).apply(options).into((ImageView) helper.getView(R.id.allbook_iv));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both id and name are required because the detail screen is started with them as
                // the _bookId and _title extras; if either is null or empty, the data_err string
                // is shown instead.
                if (ClassPathResource.isEmptyOrNull(item.getBookId()) || ClassPathResource.isEmptyOrNull(item.getBookName())) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.data_err));
                } else {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("_bookId", item.getBookId());
                    intent.putExtra("_title", item.getBookName());
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
