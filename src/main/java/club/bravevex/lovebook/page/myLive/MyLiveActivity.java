/*
 * Shows live lists in tabs: a ViewPager holds one MyLiveListFragment per position, and a
 * MagicIndicator strip above it shows titles from a string-array resource. Tapping a title moves
 * the pager, and ViewPagerHelper.bind keeps the strip's selection and indicator line in step with
 * swipes. The strip takes its count from the titles array, while the pager's count is fixed at 2.
 * The left title button finishes the activity.
 */
package club.bravevex.lovebook.page.myLive;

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

@Route(path = "/myLive/MyLiveActivity")
@ContentView(layoutId = R.layout.activity_my_live)
public class MyLiveActivity extends BaseCommonActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Loaded in onCreate before the navigator is attached, because the navigator adapter reads its
     * length and entries.
     */
    private String[] titles;

    /**
     * Hex strings that Color.parseColor turns into the unselected and selected title text colours.
     */
    private String tabNormal = "#36363a";
    private String tabSelect = "#0aafa7";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleView().initViewsVisible(true, true, false, false);
        getTitleView().setOnLeftButtonClickListener(this);
        getTitleView().setAppTitle("我的直播");
        getTitleView().setShowView(false);

        // This must run before setNavigator, since the navigator asks the adapter for getCount and
        // the title views at that point.
        titles = getResources().getStringArray(R.array.liveListTitleArray);
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // A pivot of 0.5 scrolls the strip so that the selected title sits near the middle.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // index is final so that the click listener can capture it and move the pager to
                // that same position.
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(titles[index]);
                scaleTransitionPagerTitleView.setTextSize(16);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor(tabNormal));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor(tabSelect));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                return scaleTransitionPagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the line width follows the title's content. UIUtil.dip2px
                // converts the 3 dp height, 1.5 dp corner radius and 10 dp offset into pixels for
                // the current screen density.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setXOffset(UIUtil.dip2px(context, 10));
                // The line colour comes from a colour resource, while the title text colours come
                // from the hex strings above.
                indicator.setColors(mContext.getResources().getColor(R.color.color_0aafa7));
                return indicator;
            }

        });
        // Adjust mode spreads the tabs across the strip's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magic_indicator.setNavigator(commonNavigator);
        // Binding after setNavigator connects page-change callbacks to a strip that already has
        // its titles and indicator.
        ViewPagerHelper.bind(magic_indicator, mViewPager);
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm) {
            // With this behaviour only the visible fragment reaches the resumed state, and
            // neighbouring pages stay merely started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 become the fragment's index argument, which it sends as position +
            // 1 in each request.
            return MyLiveListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    public enum Type{
        LIVE_DKS,LIVE_YJS
    }
}
