// Stand-in for MZBannerView (com.zhouwei.mzbanner.MZBannerView), not served by any registry here:
// a RelativeLayout holding a ViewPager of pages made by MZViewHolders, an indicator row at the
// bottom (a LinearLayout inside a RelativeLayout) and a Handler that pages on at a fixed delay.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MZBannerView, which loops over a large virtual page count and shows neighbouring pages
 * beside the current one, this stub counts only the real items and shows one full-width page at a
 * time, so the step from the last page back to the first is a jump rather than a forward slide.
 */
public class MZBannerView extends RelativeLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<ImageView> mIndicators = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<?> mDatas = new ArrayList<>();
    private MZHolderCreator<?> mCreator;
    private BannerPageClickListener mClickListener;
    private int mDelayedTime = 3000;
    private int mNormalRes;
    private int mSelectedRes;
    private boolean mRunning;

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (!mRunning || count < 2) {
                return;
            }
            int next = (mViewPager.getCurrentItem() + 1) % count;
            // next is 0 only on the wrap from the last page, and then smooth scrolling is off, so
            // with 3 items page 2 jumps straight to page 0 instead of sliding back across page 1.
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout indicatorParent = new RelativeLayout(context);
        LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorParent, parentParams);

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(CENTER_HORIZONTAL);
        int pad = dp(8);
        mIndicatorContainer.setPadding(0, pad, 0, pad);
        indicatorParent.addView(mIndicatorContainer, containerParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    public <T> void setPages(List<T> datas, MZHolderCreator<?> creator) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mCreator = creator;
        mViewPager.setAdapter(new BannerAdapter());
        buildIndicators();
        updateIndicators(0);
    }

    public void start() {
        mRunning = true;
        mHandler.removeCallbacks(mLoop);
        if (mDatas.size() > 1) {
            mHandler.postDelayed(mLoop, mDelayedTime);
        }
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mLoop);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /** Duration in ms of the slide from one page to the next. */
    public void setDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            field.set(mViewPager, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception ignored) {
            // The ViewPager keeps its own scroll duration.
        }
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int normalRes, int selectedRes) {
        mNormalRes = normalRes;
        mSelectedRes = selectedRes;
        updateIndicators(mViewPager.getCurrentItem());
    }

    /** Padding of the indicator row, in dp. */
    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        mIndicatorContainer.setPadding(dp(left), dp(top), dp(right), dp(bottom));
    }

    public LinearLayout getIndicatorContainer() {
        return mIndicatorContainer;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto paging holds while a finger is down, and goes on afterwards if it was running.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mLoop);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mRunning) {
            mHandler.removeCallbacks(mLoop);
            mHandler.postDelayed(mLoop, mDelayedTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoop);
        super.onDetachedFromWindow();
    }

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        if (mDatas.size() < 2) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, params);
            mIndicators.add(dot);
        }
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < mIndicators.size(); i++) {
            ImageView dot = mIndicators.get(i);
            boolean isSelected = i == selected;
            int res = isSelected ? mSelectedRes : mNormalRes;
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                // With no resource set, this stub draws its own 6dp circles, white when selected
                // and half-transparent white otherwise, unlike MZBannerView, which falls back to
                // indicator drawables of its own.
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setSize(dp(6), dp(6));
                circle.setColor(isSelected ? Color.WHITE : 0x80FFFFFF);
                dot.setImageDrawable(circle);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + (value >= 0 ? 0.5f : -0.5f));
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
