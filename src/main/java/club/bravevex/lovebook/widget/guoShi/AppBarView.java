/*
 * Shows two horizontal rows of module entries, each a RecyclerView with a GallerySnapHelper, and
 * keeps them scrolling together. init inflates the layout and binds the views. setData must come
 * after init: it sets the visibilities, installs new HomeModuleAdapter1 adapters with the click
 * callback and wires the sync. The row with more items drives: its scroll listener copies each
 * scroll delta onto the other row and moves indicatorView by the fraction scrolled, and move
 * events on the other row are forwarded to the driver, so dragging either row scrolls both.
 */
package club.bravevex.lovebook.widget.guoShi;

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
import club.bravevex.lovebook.adapter.HomeModuleAdapter1;
import club.bravevex.lovebook.dto.GuoShiHomeBean;
import club.bravevex.lovebook.utils.GallerySnapHelper;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class AppBarView extends LinearLayout {
    private Context mContext;
    @BindView(R.id.moduleRecycler)
    RecyclerView moduleRecycler;
    @BindView(R.id.moduleRecycler1)
    RecyclerView moduleRecycler1;
    private RequestOptions options;

    @BindView(R.id.indicatorView)
    View indicatorView;
    @BindView(R.id.topLayout)
    RelativeLayout topLayout;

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
        // The layout is inflated into this view before ButterKnife.bind so the bound ids exist.
        LayoutInflater.from(mContext).inflate(R.layout.banner_item_page, this);
        ButterKnife.bind(this);

        CornerTransform cornerTransform = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation<>(new CenterCrop(), cornerTransform));

        moduleRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        moduleRecycler1.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        new GallerySnapHelper().attachToRecyclerView(moduleRecycler);
        new GallerySnapHelper().attachToRecyclerView(moduleRecycler1);
    }

    public void setData(GuoShiHomeBean.Data.AppbarMapBean appbarMapBean, HomeModuleAdapter1.OnModuleItemClick onModuleItemClick) {
        // The header row shows only when both lists are non-null and at least one has more than
        // five items; sizes 6 and 0 show it, 5 and 5 hide it, and a null list hides it.
        if (appbarMapBean.appbarLineSecondList == null || appbarMapBean.appbarLineOneList == null) {
            topLayout.setVisibility(View.GONE);
        } else {
            if (appbarMapBean.appbarLineSecondList.size() > 5 || appbarMapBean.appbarLineOneList.size() > 5) {
                topLayout.setVisibility(View.VISIBLE);
            } else {
                topLayout.setVisibility(View.GONE);
            }
        }

        // Each row is hidden when its list is null or empty, independently of the other row.
        if (appbarMapBean.appbarLineSecondList == null || appbarMapBean.appbarLineSecondList.size() == 0) {
            moduleRecycler1.setVisibility(View.GONE);
        } else {
            moduleRecycler1.setVisibility(View.VISIBLE);
        }

        if (appbarMapBean.appbarLineOneList == null || appbarMapBean.appbarLineOneList.size() == 0) {
            moduleRecycler.setVisibility(View.GONE);
        } else {
            moduleRecycler.setVisibility(View.VISIBLE);
        }

        // New adapters are built on each call, so the rows always reflect the latest bean and
        // callback.
        HomeModuleAdapter1 moduleAdapter = new HomeModuleAdapter1(mContext, appbarMapBean.appbarLineOneList);
        HomeModuleAdapter1 moduleAdapter1 = new HomeModuleAdapter1(mContext, appbarMapBean.appbarLineSecondList);
        moduleRecycler.setAdapter(moduleAdapter);
        moduleRecycler1.setAdapter(moduleAdapter1);
        moduleAdapter.addModuleClickListener(onModuleItemClick);
        moduleAdapter1.addModuleClickListener(onModuleItemClick);

        // The row with more items (the first row on a tie) drives. Its scroll is copied onto the
        // other row. A null list counts as having no items.
        if ((appbarMapBean.appbarLineOneList == null ? 0 : appbarMapBean.appbarLineOneList.size())
                >= (appbarMapBean.appbarLineSecondList == null ? 0 : appbarMapBean.appbarLineSecondList.size())) {
            moduleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // In this branch the follower row has no scroll listener of its own, so its
                    // scrollBy does not echo back into the driver.
                    moduleRecycler1.scrollBy(dx, dy);
                    //滚动的总范围
                    int exten = recyclerView.computeHorizontalScrollExtent();
                    int range = recyclerView.computeHorizontalScrollRange() - exten;
                    //总偏移位移
                    int offset = recyclerView.computeHorizontalScrollOffset();
                    //偏移比例，
                    float precent = (float) offset / range;
                    indicatorView.setTranslationX(precent * getResources().getDimension(R.dimen.dp_10));
                }
            });

            moduleRecycler1.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only move events are forwarded and consumed; down and up fall through, so
                    // taps on the follower still reach its own items.
                    if (MotionEvent.ACTION_MOVE == event.getActionMasked()) {
                        moduleRecycler.onTouchEvent(event);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Mirror of the branch above with the second row driving and the first row following.
            moduleRecycler1.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    moduleRecycler.scrollBy(dx, dy);

                    //滚动的总范围
                    int exten = recyclerView.computeHorizontalScrollExtent();
                    int range = recyclerView.computeHorizontalScrollRange() - exten;
                    //总偏移位移
                    int offset = recyclerView.computeHorizontalScrollOffset();
                    //偏移比例，
                    float precent = (float) offset / range;
                    indicatorView.setTranslationX(precent * getResources().getDimension(R.dimen.dp_10));
                }
            });
            moduleRecycler.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_MOVE == event.getActionMasked()) {
                        moduleRecycler1.onTouchEvent(event);
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
