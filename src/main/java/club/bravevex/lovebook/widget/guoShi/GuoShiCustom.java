/*
 * Shows a titled column of books as a list that does not scroll itself, with a "more" link. init
 * inflates the layout, binds the views, builds the cover image options and installs a layout
 * manager that refuses both scroll directions. setData stores the column id, installs a
 * CustomizeAdapter over the list and sets title and description. Each row loads its cover with the
 * shared options and opens BookDetailActivity for its book when clicked.
 */
package club.bravevex.lovebook.widget.guoShi;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.GuoShiHomeBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dev.utils.app.AppUtils;

import java.util.List;

public class GuoShiCustom extends LinearLayout {
    private Context mContext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.moreLl)
    LinearLayout moreLl;
    @BindView(R.id.moreTitle)
    TextView moreTitle;
    @BindView(R.id.partModuleDesc)
    TextView partModuleDesc;
    private RequestOptions options;
    /**
     * Read when "more" is clicked, so the click uses the id from the latest setData; before any
     * setData it is null.
     */
    private String id;

    public GuoShiCustom(Context context) {
        super(context);
        init(context);
    }

    public GuoShiCustom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuoShiCustom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.guoshi_customize_item, this);
        ButterKnife.bind(this);

        // Covers are center-cropped, then given dp_3 rounded corners, with the same image as
        // placeholder and on error.
        CornerTransform cornerTransform = new CornerTransform(mContext, this.getResources().getDimension(R.dimen.dp_3));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation<>(new CenterCrop(), cornerTransform));

        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_white));
        // Vertical by default; with scrolling refused in both directions the list can only move
        // with whatever contains this view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        moreLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationController.goToCustomViewListActivity(id);
            }
        });
    }

    public void setData(List<GuoShiHomeBean.Data.CustomColumnListBean.BookListBean> list, String title, String desc, String id) {
        this.id = id;
        // Each call replaces the adapter, so earlier data is dropped instead of merged.
        CustomizeAdapter adapter = new CustomizeAdapter(R.layout.item_customize2, list);
        recyclerView.setAdapter(adapter);
        moreTitle.setText(title);
        partModuleDesc.setText(desc);
    }

    public class CustomizeAdapter extends BaseQuickAdapter<GuoShiHomeBean.Data.CustomColumnListBean.BookListBean, BaseViewHolder> {

        public CustomizeAdapter(int layoutResId, @Nullable List<GuoShiHomeBean.Data.CustomColumnListBean.BookListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GuoShiHomeBean.Data.CustomColumnListBean.BookListBean item) {
            ImageView iv = helper.getView(R.id.new_book_iv);
            ImageLoader.loadImage(GuoShiCustom.this.mContext, item.imageUrl, options, iv);
            helper.setText(R.id.book_name_tv, item.bookName);
            helper.setText(R.id.clickRateTv, item.clickRate);
            helper.setText(R.id.bookDesc, item.spread);

            // The listener is set again on every bind and captures this bind's item, so a recycled
            // row always opens the book it currently shows.
            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(GuoShiCustom.this.mContext, BookDetailActivity.class);
                    // The detail page receives the book id under the key "_bookId".
                    i.putExtra("_bookId", item.bookId);
                    AppUtils.startActivity(i);
                }
            });
        }
    }

}
