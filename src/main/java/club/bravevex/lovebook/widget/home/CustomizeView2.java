/*
 * Shows a titled home-page section of books as a vertical list with dividers, where each row adds
 * a short description to the cover, name and click rate. setData installs the list and remembers
 * the section id, and the "more" row always opens the list page for that id. init inflates and
 * binds the views before it builds the shared cover options and sets up the list. The inner
 * adapter reads those options and the context as it binds each row.
 */
package club.bravevex.lovebook.widget.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDto;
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

public class CustomizeView2 extends LinearLayout {

    @BindView(R.id.moreLL)
    LinearLayout moreLl;

    @BindView(R.id.moreTitle)
    TextView moreTitle;

    @BindView(R.id.partModuleDesc)
    TextView partModuleDesc;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Context mContext;

    /**
     * Options reused for every row: a placeholder and an error image, a center crop, then rounded
     * corners.
     */
    private RequestOptions options;


    public CustomizeView2(Context context) {
        super(context);
        init(context);
    }

    public CustomizeView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CustomizeView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Section id handed to the list page from the "more" row; null until setData runs.
     */
    private String id;
    /**
     * Builds a new adapter on each call, which discards the previous items. An empty or null desc
     * hides the description view.
     */
    public void setData(List<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean> data, String desc, String title,String id){
        this.id = id;
        Customize1Adapter adapter = new Customize1Adapter(R.layout.item_customize2,data);
        recyclerView.setAdapter(adapter);
        if(TextUtils.isEmpty(desc)){
            partModuleDesc.setVisibility(GONE);
        }else {
            partModuleDesc.setVisibility(VISIBLE);
            partModuleDesc.setText(desc);
        }

        moreTitle.setText(title);
    }

    private void init(Context context){
        mContext = context;

        // Inflation comes before ButterKnife.bind, since the bound fields live in the inflated
        // layout.
        LayoutInflater.from(mContext).inflate(R.layout.customize_item2,this);

        ButterKnife.bind(this);
        CornerTransform transformation = new CornerTransform(mContext, getResources().getDimension(R.dimen.dp_3));

        options = new RequestOptions().placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(),transformation));

        recyclerView.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.HORIZONTAL, R.drawable.divider_white));
        // The layout manager uses LinearLayoutManager's default vertical orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // id is read at tap time, so a later setData changes where the row leads.
        moreLl.setOnClickListener(v->{
            NavigationController.goToCustomViewListActivity(CustomizeView2.this.id);
        });

    }

    //给Item添加一个列间距  列间距
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int space;
        private final int column;

        public SpaceItemDecoration(int space,int column) {
            this.space = space;
            this.column = column;
        }

        /**
         * Sets the left offset to space times the item's position modulo column. With space 20 and
         * column 3, positions 0 to 3 get 0, 20, 40 and 0.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view) % column;
            outRect.left = space*pos;
        }
    }

    public class Customize1Adapter extends BaseQuickAdapter<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean
            , BaseViewHolder> {

        public Customize1Adapter(int layoutResId, @Nullable List<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one row: the cover through the shared options, then name, click rate and the
         * spread text in bookDesc. Tapping the row opens the detail screen with the book id under
         * "_bookId".
         */
        @Override
        protected void convert(BaseViewHolder helper, HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean item) {
            ImageView imageView = helper.getView(R.id.new_book_iv);

            ImageLoader.loadImage(mContext, item.imageUrl, options, imageView);

            helper.setText(R.id.bookNameTv, item.bookName);
            helper.setText(R.id.clickRateTv,item.clickRate);
            helper.setText(R.id.bookDesc,item.spread);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("_bookId",item.bookId);
                    AppUtils.startActivity(intent);
                }
            });
        }
    }
}
