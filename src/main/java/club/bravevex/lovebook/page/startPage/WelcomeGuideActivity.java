/*
 * Pages through intro texts from the welcome_pages string array, one page per entry. Each page is
 * a centered TextView built when the pager asks for it and dropped when it leaves. Both the start
 * button and the skip link open the home page and close this screen.
 */
package club.bravevex.lovebook.page.startPage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseActivity;
import club.bravevex.lovebook.navigation.NavigationController;

/**
 * 欢迎引导页：首次安装或升级后由启动页打开，翻过几页介绍后进入首页
 */
@ContentView(layoutId = R.layout.activity_welcome_guide)
@Route(path = "/startPage/WelcomeGuideActivity")
public class WelcomeGuideActivity extends BaseActivity {

    private ViewPager pager;
    private TextView startView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array length sets the page count; the start button appears on its last entry.
        final String[] pages = getResources().getStringArray(R.array.welcome_pages);
        pager = findViewById(R.id.welcome_pager);
        startView = findViewById(R.id.welcome_start);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own TextView, so identity comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(mContext);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(20);
                page.setText(pages[position]);
                // The page must be added to the container before it is returned, or the pager has
                // nothing to show.
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // onPageSelected fires only on a page change, so the start button's state on the first
        // page comes from the layout; with a single page it is never set here.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 最后一页才显示进入按钮
                startView.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startView.setOnClickListener(v -> goHome());
        findViewById(R.id.welcome_skip).setOnClickListener(v -> goHome());
    }

    private void goHome() {
        NavigationController.goToHomePage(0);
        // Finishing removes the guide from the back stack, so back from home does not return here.
        finish();
    }

    @Override
    public boolean isShowTitle() {
        // No title bar; the empty onLeftButtonClick matches that.
        return false;
    }

    @Override
    public void onLeftButtonClick(View leftView) {
    }
}
