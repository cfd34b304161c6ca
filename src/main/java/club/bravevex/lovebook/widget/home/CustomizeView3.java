/*
 * Shows a titled home-page section of books as a vertical list where each row carries a cover,
 * name, click rate, description and the latest hot comment. setData installs the list and
 * remembers the section id, and the "more" row uses that id to open the list page. init inflates
 * and binds the views, then prepares the shared cover options and sets up the list. The inner
 * adapter uses them for each row and adds a colored comment line whose tap leads to the book
 * detail page.
 */
package club.bravevex.lovebook.widget.home;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class CustomizeView3 extends LinearLayout {

    @BindView(R.id.moreLL)
    LinearLayout moreLl;

    @BindView(R.id.moreTitle)
    TextView moreTitle;

    @BindView(R.id.partModuleDesc)
    TextView partModuleDesc;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Context mContext;

    private RequestOptions options;


    public CustomizeView3(Context context) {
        super(context);
        init(context);
    }

    public CustomizeView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CustomizeView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Section id read by the "more" row listener at tap time; null until setData runs.
     */
    private String id;

    /**
     * The title is set first, then a new adapter replaces any previous one. The desc text is
     * written before the visibility check, so an empty desc is both set and hidden.
     */
    public void setData(List<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean> data, String desc, String title,String id){
        this.id = id;
        moreTitle.setText(title);
        Customize1Adapter adapter = new Customize1Adapter(R.layout.item_customize3,data);
        recyclerView.setAdapter(adapter);

        partModuleDesc.setText(desc);
        if(TextUtils.isEmpty(desc)){
            partModuleDesc.setVisibility(GONE);
        }else {
            partModuleDesc.setVisibility(VISIBLE);
        }

    }

    private void init(Context context){
        mContext = context;

        // Inflation must come before ButterKnife.bind, because the bound fields are looked up in
        // the inflated layout.
        LayoutInflater.from(mContext).inflate(R.layout.customize_item3,this);

        ButterKnife.bind(this);

        CornerTransform transformation = new CornerTransform(mContext, getResources().getDimension(R.dimen.dp_3));

        // Options shared by every row: a placeholder and an error image, a center crop, then
        // rounded corners.
        options = new RequestOptions().placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(),transformation));

        recyclerView.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.HORIZONTAL, R.drawable.divider_white));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // The anonymous listener reads the outer id field when it is tapped, not when it is
        // created.
        moreLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationController.goToCustomViewListActivity(id);
            }
        });
    }

    public class Customize1Adapter extends BaseQuickAdapter<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean
            , BaseViewHolder> {

        public Customize1Adapter(int layoutResId, @Nullable List<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one row: cover, name, click rate and spread text, with a row tap that opens the
         * detail screen with the book id under "_bookId".
         */
        @Override
        protected void convert(BaseViewHolder helper, HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean item) {
            ImageView imageView = helper.getView(R.id.new_book_iv);

            ImageLoader.loadImage(mContext, item.imageUrl, options, imageView);

            helper.setText(R.id.bookNameTv, item.bookName);
            helper.setText(R.id.clickRateTv,item.clickRate);
            helper.setText(R.id.bookDesc,item.spread);

            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("_bookId",item.bookId);
                    AppUtils.startActivity(intent);
                }
            });

            // With no last comment the row shows fixed text. Otherwise \r and \n are stripped from
            // the comment, it is formatted into the jingCaiRePing string, and the first five
            // characters are colored with color_397db7. The span range requires the formatted text
            // to be at least five characters long.
            if (TextUtils.isEmpty(item.bookCommentLast)){
                helper.setText(R.id.hotCommentTv,"暂无评论");
            }else {
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_397db7));
                SpannableString string = new SpannableString(String.format(getResources()
                        .getString(R.string.jingCaiRePing),item.bookCommentLast.replaceAll("\r|\n","")));
                string.setSpan(span,0,5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.hotCommentTv,string);
            }

            // The tap does nothing unless both the last comment and its id are non-empty. Even
            // then only bookId and true are passed on, not the comment id.
            helper.getView(R.id.hotCommentTv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(item.bookCommentLast) || TextUtils.isEmpty(item.bookCommentIdLast)){
                        return;
                    }else {
                        NavigationController.goToBookDetailPage(item.bookId,true);
                    }
                }
            });
        }
    }
}
