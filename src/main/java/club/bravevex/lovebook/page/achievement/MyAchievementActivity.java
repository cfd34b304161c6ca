package club.bravevex.lovebook.page.achievement;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.dto.AchievementShareDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.achievement.fragment.MyAchievementFrgament;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView;
import club.bravevex.lovebook.widget.ShareTrainingPopup;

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
 * Shows achievements on two pages, books and courses, in a ViewPager under a tab strip, with a
 * share button in the title bar. onCreate sets up the title, gives the pager its adapter, then
 * initTab binds the tab strip to that pager. Achievement data reaches the activity only through
 * setData. Until it arrives, the share button does nothing. Once it is set, users for whom
 * CommonUtils.getUserLocal is false are sent to login, and the rest see a share popup that is
 * built once and refilled on each click.
 */
@ContentView(layoutId = R.layout.activity_my_achievement)
@Route(path = "/page/achievement/MyAchievementActivity")
public class MyAchievementActivity extends BaseCommonActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Tab labels in page order: index 0 is the book page and index 1 the course page, matching
     * getItem and the count of 2 in getCount.
     */
    private final static String[] titles={"书籍","课程"};

    /**
     * Each page keeps one fragment instance, created the first time getItem asks for its position.
     */
    private MyAchievementFrgament bookFrgament;
    private MyAchievementFrgament courseFrgament;
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, true, false);
        titleView.setAppTitle("我的成就");
        titleView.setRightIcon(R.mipmap.share);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setShowView(false);
        titleView.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // data stays null until setData is called, so an early tap is ignored.
                if(data==null){
                    return;
                }
                if (CommonUtils.getUserLocal(App.sApplicationContext)){
                    // The popup is built on the first tap only. Both branches call setData before
                    // showing, so every tap shows the current counts.
                    if (shareTrainingPopup == null) {
                        shareTrainingPopup = new ShareTrainingPopup(MyAchievementActivity.this,"17");

                        // The book, fm and camp-course finish counts are passed as strings, and
                        // the last two arguments are left empty.
                        shareTrainingPopup.setData("2",
                                data.bookFinishAmount+"",
                                data.fmFinishAmount+"",
                                data.campCourseFinishAmount+"","","");
                        shareTrainingPopup.showPopupWindow();

                    }else {

                        shareTrainingPopup. setData("2",
                                data.bookFinishAmount+"",
                                data.fmFinishAmount+"",
                                data.campCourseFinishAmount+"","","");

                        shareTrainingPopup.showPopupWindow();
                    }
                }else {
                    NavigationController.goToLogin();
                }

            }
        });

        // The adapter must be on the pager before initTab, because ViewPagerHelper.bind there ties
        // the tab strip to this pager.
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        initTab();
    }

    /**
     * Read by the share click and getData, written only by setData.
     */
    private AchievementShareDto.Data data;

    public AchievementShareDto.Data getData() {
        return data;
    }

    private ShareTrainingPopup shareTrainingPopup;

    /**
     * Only stores the value; a popup already on screen keeps the counts it was given until the
     * next tap.
     */
    public void setData(AchievementShareDto.Data data) {
        this.data = data;
    }


    private class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(@NonNull FragmentManager fm) {
            // With this behavior only the visible page's fragment reaches RESUMED, while the other
            // page stops at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 would return null. The pager asks only for 0 and 1
            // because getCount returns 2.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when it cannot find the page's
                    // fragment in the FragmentManager, and the cached field keeps that instance
                    // for later calls.
                    if (bookFrgament == null) {
                        bookFrgament = new MyAchievementFrgament(position);
                    }
                    fragment = bookFrgament;
                    break;
                case 1:
                    if (courseFrgament == null) {
                        courseFrgament = new MyAchievementFrgament(position);
                    }
                    fragment = courseFrgament;
                    break;
            }
            return fragment;
        }

        /**
         * 返回Pagers个数
         */
        @Override
        public int getCount() {
            return 2;
        }
    }





    private void initTab() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.color_9899a1));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.color_0aafa7));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline takes the width of the title text rather than
                // the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setXOffset(UIUtil.dip2px(context, 10));
                indicator.setColors(Color.parseColor("#0aafa7"));
                return indicator;
            }
        });


        // Adjust mode spreads the tabs evenly over the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magic_indicator.setNavigator(commonNavigator);
        // Keeps both sides in step, so swiping pages moves the underline and the selected title
        // follows the current page.
        ViewPagerHelper.bind(magic_indicator, mViewPager);
    }

    @Override
    public void onLeftButtonClick(View v) {
        // onCreate registered this activity as the title's left-button listener, so the left
        // button closes the screen.
        finish();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
