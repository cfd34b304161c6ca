// Stand-in for NineGridView (com.lzy.ninegrid), not served by any registry here: full-screen,
// swipeable preview of the big images of a list of ImageInfo (extras IMAGE_INFO, CURRENT_ITEM),
// loaded through NineGridView's ImageLoader. Built in code; a tap closes it.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

public class ImagePreviewActivity extends Activity {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> mImages;
    private TextView mCountView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(IMAGE_INFO);
        mImages = extra instanceof List ? (List<ImageInfo>) extra : new ArrayList<ImageInfo>();
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PreviewAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCountView = new TextView(this);
        mCountView.setTextColor(Color.WHITE);
        mCountView.setTextSize(16);
        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        countParams.topMargin = margin;
        root.addView(mCountView, countParams);
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        if (current > 0 && current < mImages.size()) {
            pager.setCurrentItem(current, false);
        }
        showCount(pager.getCurrentItem());
    }

    private void showCount(int position) {
        mCountView.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }

    @Override
    public void finish() {
        // Closes at once with no exit animation, whereas the library's preview first shrinks the
        // picture back to its thumbnail's place in the grid.
        super.finish();
        overridePendingTransition(0, 0);
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A plain ImageView with no pinch zoom, where the library's preview pages use a
            // zoomable photo view.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            NineGridView.ImageLoader loader = NineGridView.getImageLoader();
            ImageInfo info = mImages.get(position);
            if (loader != null && info != null) {
                String url = info.getBigImageUrl() != null ? info.getBigImageUrl() : info.getThumbnailUrl();
                loader.onDisplayImage(ImagePreviewActivity.this, imageView, url);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
