/*
 * Shows free books as covers stacked in a PileLayout, with a title strip that animates between
 * book names as the front card changes. setData wraps the list in PileAdapter. The pile calls
 * bindView for covers, displaying when a card comes to the front, and onItemClick on taps.
 * displaying updates the description and either sets the first title or starts a 300 ms animator
 * that drives setTransitionValue. The animator's end callback lets VerticalTransitionLayout finish
 * the switch, and state is shared through lastDisplay, the running animator and the common image
 * options.
 */
package club.bravevex.lovebook.widget.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.PileLayout;
import club.bravevex.lovebook.widget.VerticalTransitionLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import dev.utils.app.AppUtils;

import java.util.List;

public class LimiteExcellentView extends LinearLayout {
    @BindView(R.id.pileLayout)
    PileLayout pileLayout;
    @BindView(R.id.excellentDesc)
    TextView excellentDesc;
    @BindView(R.id.excellentTitle)
    VerticalTransitionLayout excellentTitle;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.moreLl)
    LinearLayout moreLl;
    private Context mContext;
    private PileLayout.Adapter adapter;
    /**
     * A value of -1 means no card has been shown yet, so displaying treats its next call as the
     * first.
     */
    private int lastDisplay = -1;
    private float transitionValue;
    private ObjectAnimator transitionAnimator;
    /**
     * Built once in init and shared by every cover load: center crop, dp_3 rounded corners, and
     * one fallback image for both placeholder and error.
     */
    private RequestOptions options;
    /**
     * Only the end callback acts, telling the title layout that the transition is over.
     */
    private Animator.AnimatorListener animatorListener;

    public LimiteExcellentView(Context context) {
        super(context);
        init(context);
    }

    public LimiteExcellentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimiteExcellentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each call installs a new adapter but keeps lastDisplay, so titles for a new list animate
     * instead of being reinitialised.
     */
    public void setData(List<HomeDto.Data.PlateListBean.BookFreeListBean> mList, String title) {
        adapter = new PileAdapter(mList);
        pileLayout.setAdapter(adapter);
        titleTv.setText(title);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.limit_excellent_item, this);
        ButterKnife.bind(this);
        CornerTransform transform = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(), transform));
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                excellentTitle.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
        moreLl.setOnClickListener(view -> NavigationController.goToLimitFreeNew());
    }

    private class PileAdapter extends PileLayout.Adapter {
        private List<HomeDto.Data.PlateListBean.BookFreeListBean> mList;

        public PileAdapter(List<HomeDto.Data.PlateListBean.BookFreeListBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getLayoutId() {
            return R.layout.parental_growth_item;
        }

        @Override
        public void bindView(View view, int position) {
            // The holder is cached in the view's tag, so a reused cover view skips findViewById on
            // later binds.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.item_image);
                view.setTag(holder);
            }

            HomeDto.Data.PlateListBean.BookFreeListBean bookFreeListBean = mList.get(position);
            ImageLoader.loadImage(view.getContext(), bookFreeListBean.imageUrl, options, holder.imageView);
        }

        @Override
        public void displaying(int position) {
            HomeDto.Data.PlateListBean.BookFreeListBean bookFreeListBean = mList.get(position);
            excellentDesc.setText(bookFreeListBean.spread);
            // For example, the first call for position 0 sets the title directly and lastDisplay
            // becomes 0. A later call for position 2 animates and stores 2, and a repeat call for
            // 2 only resets the description. On the first call, lastDisplay is set to 0 whatever
            // the position is.
            if (lastDisplay < 0) {
                initSecene(bookFreeListBean);
                lastDisplay = 0;
            } else if (lastDisplay != position) {
                transitionSecene(bookFreeListBean, position);
                lastDisplay = position;
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // The base handler runs first, and then the detail screen opens for the tapped book.
            super.onItemClick(view, position);
            HomeDto.Data.PlateListBean.BookFreeListBean bookFreeListBean = mList.get(position);
            Intent mIntent = new Intent(mContext, BookDetailActivity.class);
            mIntent.putExtra("_bookId", bookFreeListBean.bookId);
            AppUtils.startActivity(mIntent);
        }
    }

    private void initSecene(HomeDto.Data.PlateListBean.BookFreeListBean bookFreeListBean) {
        excellentTitle.firstInit(bookFreeListBean.bookName);
    }

    private void transitionSecene(HomeDto.Data.PlateListBean.BookFreeListBean bookFreeListBean, int position) {
        // Cancelling a running animator also delivers onAnimationEnd to its listeners, so the
        // title finishes the previous switch before the next position is saved.
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
        }
        excellentTitle.saveNextPosition(position, bookFreeListBean.bookName);
        // ObjectAnimator finds getTransitionValue and setTransitionValue by this property name at
        // runtime, so renaming either method stops the title from animating.
        transitionAnimator = ObjectAnimator.ofFloat(this, "transitionValue", 0f, 1f);
        transitionAnimator.setDuration(300);
        transitionAnimator.start();
        transitionAnimator.addListener(animatorListener);
    }

    public float getTransitionValue() {
        return transitionValue;
    }

    public void setTransitionValue(float transitionValue) {
        this.transitionValue = transitionValue;
        // The pile's rotation value is passed along with the progress, and 1 is used if pileLayout
        // has been unbound.
        int rotations = pileLayout != null ? pileLayout.getmRotation() : 1;
        excellentTitle.duringAnimation(transitionValue, rotations);
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
