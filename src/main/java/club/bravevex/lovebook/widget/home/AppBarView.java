/*
 * Lays out two horizontal rows of home-module items that scroll together, plus an indicator that
 * slides as they scroll. init inflates and binds the views, then gives each row a horizontal
 * layout manager and a GallerySnapHelper. setData shows or hides the rows and the top layout based
 * on the list sizes, and attaches a fresh adapter to each row. It makes the longer row the leader:
 * the leader's scroll events are copied onto the other row and move the indicator, while drags on
 * the other row are forwarded to the leader.
 */
package club.bravevex.lovebook.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.HomeModuleAdapter;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.utils.GallerySnapHelper;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class AppBarView extends LinearLayout {
    private Context mContext;
    @BindView(R.id.moduleRecycler) RecyclerView moduleRecycler;
    @BindView(R.id.moduleRecycler1) RecyclerView moduleRecycler1;
    @BindView(R.id.indicatorView) View indicatorView;
    @BindView(R.id.topLayout) RelativeLayout topLayout;
    private RequestOptions options;

    public AppBarView(Context context) {
        super(context);
        init(context);
    }

    public AppBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.banner_item_page, this);
        // All four bound views are required, so binding only succeeds after the inflate call
        // above.
        ButterKnife.bind(this);

        CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(), transformation));

        moduleRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        moduleRecycler1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new GallerySnapHelper().attachToRecyclerView(moduleRecycler);
        new GallerySnapHelper().attachToRecyclerView(moduleRecycler1);

    }

    public void setData(HomeDto.Data.PlateListBean bean, final HomeModuleAdapter.OnModuleItemClick click){

        // topLayout appears only when some row holds more than 5 items: with 6 and 3 it shows,
        // with 5 and 5 it stays hidden.
        if ((bean.appbarLineSecondList != null && bean.appbarLineSecondList.size() > 5)
                || (bean.appbarLineOneList != null && bean.appbarLineOneList.size() > 5)){
            topLayout.setVisibility(VISIBLE);
        }else {
            topLayout.setVisibility(GONE);
        }

        // A null or empty list hides its row; the adapter below is still built from that same
        // list.
        if (bean.appbarLineSecondList == null || bean.appbarLineSecondList.size() == 0){
            moduleRecycler1.setVisibility(GONE);
        }else {
            moduleRecycler1.setVisibility(VISIBLE);
        }

        if (bean.appbarLineOneList == null || bean.appbarLineOneList.size() == 0){
            moduleRecycler.setVisibility(GONE);
        }else {
            moduleRecycler.setVisibility(VISIBLE);
        }

        // New adapters are created on every call, replacing whatever the rows showed before, and
        // both adapters share the same click callback.
        HomeModuleAdapter mAdapter = new HomeModuleAdapter(mContext, bean.appbarLineOneList);
        HomeModuleAdapter mAdapter1 = new HomeModuleAdapter(mContext, bean.appbarLineSecondList);
        moduleRecycler.setAdapter(mAdapter);
        moduleRecycler1.setAdapter(mAdapter1);

        mAdapter.addModuleClickListener(click);
        mAdapter1.addModuleClickListener(click);

        // Null lists count as 0, and ties pick moduleRecycler. With 4 and 4 items the first row
        // leads; with 3 and 7 the second row leads.
        if ((bean.appbarLineOneList == null ? 0 : bean.appbarLineOneList.size())
                >= (bean.appbarLineSecondList == null ? 0 : bean.appbarLineSecondList.size())){
            moduleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Copies the leader's scroll deltas onto the other row, so both rows move by
                    // the same number of pixels.
                    moduleRecycler1.scrollBy(dx,dy);

                    int extent = recyclerView.computeHorizontalScrollExtent();
                    int range = recyclerView.computeHorizontalScrollRange();
                    int offset = recyclerView.computeHorizontalScrollOffset();
                    // f is the fraction of the scrollable distance travelled, from 0 at the start
                    // to 1 at the end. For example, range 1000, extent 400 and offset 300 give 300
                    // / 600 = 0.5, which moves the indicator by half of dp_10.
                    float f = (float) offset / (float) (range - extent);
                    indicatorView.setTranslationX(f*getResources().getDimension(R.dimen.dp_10));
                }
            });
            moduleRecycler1.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //传递触摸事件
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE){
                        // Only ACTION_MOVE is handed to the leader and consumed, so a drag on the
                        // follower scrolls the leader, which then scrolls the follower through the
                        // listener above. Down, up and other events return false and reach the
                        // follower normally.
                        moduleRecycler.onTouchEvent(motionEvent);
                        return true;
                    }
                    return false;
                }
            });

        }else {
            // This mirrors the branch above, with moduleRecycler1 as the leader and moduleRecycler
            // as the row whose moves are forwarded.
            moduleRecycler1.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    moduleRecycler.scrollBy(dx,dy);

                    int extent = recyclerView.computeHorizontalScrollExtent();
                    int range = recyclerView.computeHorizontalScrollRange();
                    int offset = recyclerView.computeHorizontalScrollOffset();
                    float f = (float) offset / (float) (range - extent);
                    indicatorView.setTranslationX(f*getResources().getDimension(R.dimen.dp_10));
                }
            });

            moduleRecycler.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //传递触摸事件
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE){
                        moduleRecycler1.onTouchEvent(motionEvent);
                        return true;
                    }
                    return false;
                }
            });
        }

    }

}
