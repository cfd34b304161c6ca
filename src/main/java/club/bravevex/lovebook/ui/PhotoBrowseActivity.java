/*
 * Full-screen image pager. startWithElement puts the caller's picture URLs and start index into
 * the intent and makes the pressed View the shared element of a scene transition. onCreate builds
 * a black ViewPager in code, with no layout file. Its adapter creates one ImageView per page,
 * loads the page's URL with Glide, and finishes with the reverse transition when the image is
 * tapped.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 全屏看图：左右滑动浏览，点图片返回；打开时从来源 View 过渡（共享元素 "tansition_view"）
 */
public class PhotoBrowseActivity extends AppCompatActivity {
    private static final String PICS = "_pics";
    private static final String POSITION = "_position";

    public static void startWithElement(Activity activity, ArrayList<String> pics, int position, View element) {
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        intent.putStringArrayListExtra(PICS, pics);
        intent.putExtra(POSITION, position);
        // The name "tansition_view" here and the one set on each page's ImageView must be the same
        // string. If only one is changed, the views are no longer matched and the shared-element
        // animation is lost.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, element, "tansition_view");
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> pics = getIntent().getStringArrayListExtra(PICS);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xff000000);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives zero pages instead of a NullPointerException.
                return pics == null ? 0 : pics.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself, so the page key and its view are
                // the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoBrowseActivity.this);
                image.setTransitionName("tansition_view");
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finishAfterTransition plays the shared-element transition in reverse
                        // back to the source view before the activity closes.
                        ActivityCompat.finishAfterTransition(PhotoBrowseActivity.this);
                    }
                });
                Glide.with(PhotoBrowseActivity.this).load(pics.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // This pairs with addView in instantiateItem. Without it, pages that leave the
                // offscreen range would stay in the container.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the page range. For example, with 5 pictures, position 7
        // opens page 4.
        pager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
    }
}
