/*
 * Shows a titled home-page section of books as a fixed three-column grid, with an optional
 * description line and a "more" row. setData installs a book list and a section id. Tapping the
 * "more" row either opens a list page for that id or, once setRightText has been called, fetches a
 * fresh random favorite list from the server and swaps it into the grid. init inflates the layout,
 * binds the views, prepares the shared image options and computes the column gap before any data
 * arrives. The inner adapter reads those options and the context when it binds each book card.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.FravoriteRandDto;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;

import dev.utils.app.AppUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CustomizeView1 extends LinearLayout {

    @BindView(R.id.rightTv)
    TextView rightTv;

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
     * Glide options built once in init and reused for every cover in the adapter: a placeholder
     * and an error image, then a center crop followed by rounded corners.
     */
    private RequestOptions options;
    //每行几个
    private int column = 3;

    public CustomizeView1(Context context) {
        super(context);
        init(context);
    }

    public CustomizeView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CustomizeView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Switches the "more" row from navigation to in-place refresh; only setRightText sets it to
     * true, and nothing resets it.
     */
    private boolean isLoveData;

    /**
     * Changing the label also changes the mode, so any caller that sets right text opts into the
     * refresh behavior.
     */
    public void setRightText(String value){
        rightTv.setText(value);
        isLoveData = true;
    }

    /**
     * Section id passed to the list page when the "more" row is tapped in navigation mode; null
     * until setData runs.
     */
    private String id;
    /**
     * Builds a new adapter on every call instead of updating the old one, so previous items are
     * discarded. An empty or null desc hides the description view instead of leaving a blank line.
     */
    public void setData(List<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean> data, String desc, String title,String id){
        this.id = id;
        Customize1Adapter adapter = new Customize1Adapter(R.layout.item_customize1,data);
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

        // Inflating into this view must come before ButterKnife.bind, because the bound fields are
        // looked up among the inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.customize_item1,this);

        ButterKnife.bind(this);

        CornerTransform transformation = new CornerTransform(mContext, getResources().getDimension(R.dimen.dp_3));

        options = new RequestOptions().placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(),transformation));

        // Column gap: take the screen width, subtract two side margins and column fixed item
        // widths, then divide the leftover by (column-1)*column. For example, 1080 px minus 144 px
        // of margins minus 3×240 px of items leaves 216, and 216/(2×3) gives a space of 36 px. The
        // divisor is zero when column is 1, so column must stay at least 2.
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int leftRightMargin = (int) (getResources().getDimension(R.dimen.dp_24)*2);
        screenWidth = screenWidth - leftRightMargin;
        int itemWidth = (int) (getResources().getDimension(R.dimen.dp_80)*column);
        screenWidth = screenWidth - itemWidth;
        int space = screenWidth/((column-1)*column);
        // Both scroll directions are disabled, so the grid itself never scrolls.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, column) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        //给Item添加一个列间距
        recyclerView.addItemDecoration(new SpaceItemDecoration(space,column));
        recyclerView.setLayoutManager(layoutManager);

        // The listener reads isLoveData and id at tap time, so calls to setRightText or setData
        // made after init still take effect.
        moreLl.setOnClickListener(v->{
            if(isLoveData){
                refreshData();
                MobClickUtil.singleTon().mobClick("click_gassYouLike");
            }else {
                NavigationController.goToCustomViewListActivity(CustomizeView1.this.id);
            }
        });
    }

    /**
     * Posts userid and token from shared preferences, each defaulting to an empty string, as a
     * JSON object. The request runs on the IO scheduler and its result comes back on the main
     * thread, where the callback replaces the adapter.
     */
    private void refreshData(){
        String userId = (String) SPUtils.get(mContext,"userid","");
        String token = (String) SPUtils.get(mContext,"token","");

        HashMap body = new HashMap<>();
        body.put("userId",userId);
        body.put("token",token);

        RequestBody times = RequestBody.create(MediaType.parse("application/json")
                , new JSONObject(body).toString());

        RequestLoader.getApi().getUserFavoriteRandList(times)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<FravoriteRandDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FravoriteRandDto fravoriteRandDto) {
                        // A successful response replaces the whole grid with data.list through a
                        // new adapter; the title and description stay unchanged.
                        Customize1Adapter adapter = new Customize1Adapter(R.layout.item_customize1,fravoriteRandDto.data.list);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current grid is left as it is and only a toast is shown.
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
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
         * Shifts each item right by space times its column index. With column 3 and space 36,
         * positions 0, 1 and 2 get left offsets 0, 36 and 72, and position 3 wraps back to 0. Only
         * the left edge is set.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view) % column;
            outRect.left = space*pos;
        }
    }

    public class Customize1Adapter extends BaseQuickAdapter<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean
            , BaseViewHolder>{

        public Customize1Adapter(int layoutResId, @Nullable List<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Fills one book card: the cover through the shared options, then name and click rate as
         * text, and a tap that opens the book detail screen with the book id under "_bookId".
         */
        @Override
        protected void convert(BaseViewHolder helper, HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean item) {
            ImageView imageView = helper.getView(R.id.new_book_iv);

            ImageLoader.loadImage(mContext, item.imageUrl, options, imageView);

            helper.setText(R.id.bookNameTv, item.bookName);
            helper.setText(R.id.clickRateTv,item.clickRate);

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
