// Stand-in for NineGridView (com.lzy.ninegrid), not served by any registry here: a grid of up to nine
// square ImageViews (one picture: a single larger one; four: 2 x 2; else three per row), loaded
// through the ImageLoader set with setImageLoader. A tap goes to the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static ImageLoader sImageLoader;

    private NineGridViewAdapter mGridAdapter;
    private List<ImageInfo> mGridImages;
    private int mGridSpacing;
    private int mColumnCount;
    private int mRowCount;
    private int mCellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacing is fixed at 3dp and the AttributeSet is never read, unlike the library, which
        // takes grid spacing, single-picture size and maximum count from XML attributes.
        mGridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    public NineGridViewAdapter getAdapter() {
        return mGridAdapter;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mGridAdapter = adapter;
        List<ImageInfo> images = adapter == null ? null : adapter.getImageInfo();
        removeAllViews();
        if (images == null || images.isEmpty()) {
            mGridImages = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Pictures past the ninth are dropped with no marker, whereas the library overlays the
        // count of the extra pictures on the last cell.
        mGridImages = images.size() > MAX_SIZE ? images.subList(0, MAX_SIZE) : images;
        int count = mGridImages.size();
        mColumnCount = count == 1 ? 1 : count == 4 ? 2 : 3;
        mRowCount = (count + mColumnCount - 1) / mColumnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            // A plain ImageView is built here; the library gets each cell's view from the adapter
            // instead.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGridAdapter.onImageItemClick(getContext(), NineGridView.this, index, mGridImages);
                }
            });
            addView(imageView);
            if (sImageLoader != null) {
                sImageLoader.onDisplayImage(getContext(), imageView, mGridImages.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int count = getChildCount();
        if (count > 0) {
            int available = width - getPaddingLeft() - getPaddingRight();
            int threeColumnCell = (available - mGridSpacing * 2) / 3;
            // A single picture gets the width of two cells.
            mCellSize = Math.max(0, count == 1 ? threeColumnCell * 2 + mGridSpacing : threeColumnCell);
            int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            height = mCellSize * mRowCount + mGridSpacing * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + column * (mCellSize + mGridSpacing);
            int top = getPaddingTop() + row * (mCellSize + mGridSpacing);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }

    /** Loads pictures into the grid's ImageViews (the app hands this on to its image library). */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
