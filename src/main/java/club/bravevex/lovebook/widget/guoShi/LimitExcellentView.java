/*
 * Shows free books as a stack of covers in a PileLayout, with the front book's title and
 * description above it and a "more" link. PileLayout calls PileAdapter.bindView to load covers and
 * displaying when the front card changes. A change of position starts a 300 ms ObjectAnimator on
 * the "transitionValue" property. Its setter passes the progress and the pile's getmRotation value
 * to excellentTitle, and the shared listener tells excellentTitle when the transition ends.
 * setData must come after init.
 */
package club.bravevex.lovebook.widget.guoShi;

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
import club.bravevex.lovebook.dto.GuoShiHomeBean;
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

public class LimitExcellentView extends LinearLayout {
    private Context mContext;
    @BindView(R.id.pileLayout)
    PileLayout pileLayout;
    @BindView(R.id.excellentTitle)
    VerticalTransitionLayout excellentTitle;
    @BindView(R.id.excellentDesc)
    TextView excellentDesc;
    private RequestOptions options;
    private PileLayout.Adapter adapter;
    /**
     * -1 means nothing has been displayed yet; the first displaying call sets the title without
     * animation.
     */
    private int lastDisplay = -1;
    /**
     * ObjectAnimator drives this through getTransitionValue and setTransitionValue, found by the
     * property name "transitionValue", so renaming them stops the animation.
     */
    private float transitionValue;
    private ObjectAnimator transitionAnimator;
    @BindView(R.id.moreLl)
    LinearLayout moreLl;
    @BindView(R.id.titleTv)
    TextView titleTv;

    public LimitExcellentView(Context context) {
        super(context);
        init(context);
    }

    public LimitExcellentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimitExcellentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The list must be non-null, since PileAdapter.getItemCount calls size on it.
     */
    public void setData(List<GuoShiHomeBean.Data.BookFreeListBean> list, String title) {
        adapter = new PileAdapter(list);
        pileLayout.setAdapter(adapter);

        titleTv.setText(title);
    }

    private void init(Context context) {

        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.limit_excellent_item_guoshi, this);
        ButterKnife.bind(this);

        CornerTransform cornerTransform = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation<>(new CenterCrop(), cornerTransform));
        // One listener is built here and added to each new animator; only onAnimationEnd acts, and
        // it also runs after cancel, since Animator.cancel ends the animation.
        animatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                excellentTitle.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        };

        moreLl.setOnClickListener(v -> NavigationController.goToLimitFreeNew());
    }

    /**
     * Cached in the item view's tag so repeated binds skip findViewById; only imageView is filled
     * here.
     */
    class ViewHolder {
        ImageView imageView;
        TextView textView;

    }

    private class PileAdapter extends PileLayout.Adapter {
        private List<GuoShiHomeBean.Data.BookFreeListBean> mList;

        public PileAdapter(List<GuoShiHomeBean.Data.BookFreeListBean> list) {
            mList = list;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void bindView(View v, int pos) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.imageView = v.findViewById(R.id.thumbnail);
                v.setTag(holder);
            }

            GuoShiHomeBean.Data.BookFreeListBean poisBean = mList.get(pos);
            ImageLoader.loadImage(v.getContext(), poisBean.imageUrl, options, holder.imageView);
        }

        @Override
        public void displaying(int displayPos) {
            GuoShiHomeBean.Data.BookFreeListBean poisBean = mList.get(displayPos);
            excellentDesc.setText(poisBean.spread);
            // On the first call lastDisplay is set to 0 whatever displayPos is, so if the first
            // position is 2, a later displaying(2) still animates.
            if (lastDisplay < 0) {
                initSecene(poisBean);
                lastDisplay = 0;
            } else if (lastDisplay != displayPos) {
                transitionSecene(poisBean, displayPos);
                lastDisplay = displayPos;
            }
        }

        @Override
        public void onItemClick(View v, int pos) {
            super.onItemClick(v, pos);
            GuoShiHomeBean.Data.BookFreeListBean bookFreeListBean = mList.get(pos);
            Intent i = new Intent(LimitExcellentView.this.mContext, BookDetailActivity.class);
            i.putExtra("_bookId", bookFreeListBean.bookId);
            AppUtils.startActivity(i);
        }

        @Override
        public int getLayoutId() {
            return R.layout.parental_growth_item;
        }
    }

    private void initSecene(GuoShiHomeBean.Data.BookFreeListBean bestSellBean) {
        excellentTitle.firstInit(bestSellBean.bookName);
    }

    private Animator.AnimatorListener animatorListener;

    private void transitionSecene(GuoShiHomeBean.Data.BookFreeListBean bestSellBean, int pos) {
        // A running transition is cancelled first, which fires onAnimationEnd so excellentTitle
        // finishes it before saveNextPosition records the next title.
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
        }
        excellentTitle.saveNextPosition(pos, bestSellBean.bookName);
        transitionAnimator = ObjectAnimator.ofFloat(LimitExcellentView.this, "transitionValue", 0f, 1f);
        transitionAnimator.setDuration(300);
        transitionAnimator.start();
        // The listener is added after start, which only misses the empty start callback; the end
        // callback comes later on the main thread.
        transitionAnimator.addListener(animatorListener);
    }

    public float getTransitionValue() {
        return transitionValue;
    }

    public void setTransitionValue(float value) {
        transitionValue = value;
        // Falls back to 1 when pileLayout is not bound yet.
        int rotation = pileLayout != null ? pileLayout.getmRotation() : 1;
        excellentTitle.duringAnimation(value, rotation);
    }
}
