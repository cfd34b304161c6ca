/*
 * Shows the live list screen: a title bar with a back button, and a tab strip above a ViewPager of
 * LiveListFragment pages. onCreate sets up the title bar and reads the tab labels from a string
 * array resource. It then gives the pager MyAdapter and builds a CommonNavigator that makes one
 * title view per label plus a line indicator. Finally it binds the indicator to the pager, so
 * swipes move the indicator and tab clicks change the page. The labels come from the array, while
 * MyAdapter reports two pages.
 */
package club.bravevex.lovebook.page.liveList;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 直播列表
 */
@Route(path = "/liveList/LiveListActivity")
@ContentView(layoutId = R.layout.activity_live_list)
public class LiveListActivity extends BaseCommonActivity {
    /**
     * Hex strings parsed by Color.parseColor each time a tab title is built. They must stay in
     * #RRGGBB or #AARRGGBB form, or parsing throws IllegalArgumentException.
     */
    private String tabNormal = "#36363a";
    private String tabSelect = "#0aafa7";

    public enum Type {
        LIVE_DKS, LIVE_YJS
    }

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private String[] titles;

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleView().initViewsVisible(true, true, false, false);
        // Routes the title bar's left button to onLeftButtonClick, which closes the screen.
        getTitleView().setOnLeftButtonClickListener(LiveListActivity.this);
        getTitleView().setAppTitle("直播");
        getTitleView().setShowView(false);


        // Must run before the navigator adapter is installed, because its getCount and
        // getTitleView both read titles.
        titles = getResources().getStringArray(R.array.liveListTitleArray);
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // A pivot of 0.5 centres the selected tab when the strip scrolls.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {


                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                // With no unit given, the size is in sp, as in TextView.setTextSize(float).
                colorTransitionPagerTitleView.setTextSize(16);

                colorTransitionPagerTitleView.setNormalColor(Color.parseColor(tabNormal));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(tabSelect));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // dip2px turns dp into pixels for the current density. A 3dp line with a 1.5dp
                // corner radius has fully rounded ends, since the radius is half the height.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5f));
                // The start and end interpolators drive the line's two edges during a swipe, so
                // the edges move at different rates.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // In MODE_WRAP_CONTENT the line follows the width of the title's content, and this
                // 10dp value offsets it relative to that content.
                indicator.setXOffset(UIUtil.dip2px(context, 10));
                indicator.setColors(mContext.getResources().getColor(R.color.color_0aafa7));
                return indicator;
            }
        });
        // Adjust mode splits the strip's width among the tabs instead of letting the strip scroll.
        commonNavigator.setAdjustMode(true);
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, mViewPager);
    }

    @Override
    public void onLeftButtonClick(View v) {
        // Back button handler: closes this activity.
        finish();
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches
     * RESUMED. Positions 0 and 1 are passed to newInstance, and each fragment sends its position
     * plus one as the list type.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return LiveListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, independent of how many labels the string array holds.
            return 2;
        }
    }

}
