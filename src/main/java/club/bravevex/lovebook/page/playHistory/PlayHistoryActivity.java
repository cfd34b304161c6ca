/*
 * Shows the play-history screen: two tabs backed by a ViewPager of history fragments, a
 * MagicIndicator tab strip kept in step with the pager, and a title-bar action that clears the
 * history. initViews must run first, because it creates the pager and calls initMagicIndicator,
 * which builds the adapter that the clear action and getDelete later query. A clear tap checks
 * whether any tab's fragment holds rows, asks for confirmation, and sends the delete through the
 * presenter. When the presenter answers in getDelete, each fragment the adapter can return is told
 * to reset and reload.
 */
package club.bravevex.lovebook.page.playHistory;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.PlayListFragPagerAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.page.playHistory.fragment.PlayHistoryFragment;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 播放历史
 */

@ContentView(layoutId = R.layout.activity_playlists)
@Presenter(PlayHistoryPresenter.class)
@Route(path = "/playHistory/PlayHistoryActivity")
public class PlayHistoryActivity extends BaseMVPActivity<IPlayHistoryActivity.Presenter> implements IPlayHistoryActivity.View {
    private MagicIndicator magicIndicator;
    private PlayListFragPagerAdapter adapter;
    private ViewPager mViewPager;

    /**
     * Set again on every clear tap: true once any tab's fragment holds at least one row. It is
     * only read inside that tap's listener.
     */
    private boolean delete;

    /**
     * These titles serve both as the tab captions and as the keys passed to the pager adapter to
     * find each tab's fragment. The fragment compares its argument against the first title.
     */
    private static final String[] CHANNELS = new String[]{"今日听书", "更早"};
    public List<String> mDataList = Arrays.asList(CHANNELS);

    @Override
    protected void initViews() {
        super.initViews();
        getTitleView().initViewsVisible(true, true, false, true);
        getTitleView().setShowView(false);
        getTitleView().setRightTitle("清空");
        getTitleView().setOnLeftButtonClickListener(this);
        getTitleView().setAppTitle("播放历史");
        getTitleView().setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View view) {
                // Reset so a previous tap's result cannot carry over. If the adapter does not
                // exist yet, the tap does nothing, not even the toast.
                delete = false;
                if (adapter != null) {
                    // Scans the tabs in order and stops at the first fragment with rows. Fragments
                    // the adapter cannot return are skipped, so when both are empty or absent the
                    // toast is shown instead of the popup.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mViewPager.getAdapter() != null && ((PlayListFragPagerAdapter) mViewPager.getAdapter()).getCurFragment(mDataList.get(i)) != null) {
                            // The cast assumes every page the adapter returns is a
                            // PlayHistoryFragment.
                            PlayHistoryFragment fragment = (PlayHistoryFragment) ((PlayListFragPagerAdapter) mViewPager.getAdapter()).getCurFragment(mDataList.get(i));
                            if (fragment.getDataList() != null && fragment.getDataList().size() > 0) {
                                delete = true;
                                break;
                            }
                        }
                    }
                    if (delete) {
                        // Centred confirmation popup. The trailing true on each withClick closes
                        // the popup after that click, so the cancel listener needs no body.
                        QuickPopupBuilder.with(mContext)
                                .contentView(R.layout.popup_delete7)
                                .config(new QuickPopupConfig()
                                        .gravity(Gravity.CENTER)
                                        .withClick(R.id.cancel, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }, true)
                                        .withClick(R.id.confirm, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only the confirm button reaches the presenter; its
                                                // reply arrives in getDelete below.
                                                getPresenter().getDelete("");
                                            }
                                        }, true))
                                .show();
                    } else {
                        showToast("暂无播放历史哦!");
                    }
                }
            }
        });
        magicIndicator = (MagicIndicator) findViewById(R.id.categoryIndicator);
        mViewPager = (ViewPager) findViewById(R.id.categoryVp);
        // With only two pages, a limit of 2 keeps both fragments alive when off screen, so the
        // loops over mDataList can reach each of them.
        mViewPager.setOffscreenPageLimit(2);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        // Built with the same titles list that the clear loop and getDelete use as lookup keys.
        adapter = new PlayListFragPagerAdapter(getSupportFragmentManager(), mDataList);
        mViewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        // Adjust mode splits the strip's width evenly between the two titles instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.text_gray));
                simplePagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.text_dark));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Title taps drive the pager. The reverse direction, where swipes move the
                        // highlight, comes from ViewPagerHelper.bind below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the line follows the width of the title text, extended by
                // this offset on each side.
                indicator.setXOffset(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.5));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(mContext.getResources().getColor(R.color.color_0aafa7));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // the title colours track swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void getDelete(@NotNull BaseDto<Object> bean) {
        // Shows the server's message first, then resets every fragment the adapter can return.
        // Each doSomeThing empties its list, returns to page 1 and starts a pull refresh.
        showToast(bean.message);
        for (int i = 0; i < mDataList.size(); i++) {
            if (mViewPager.getAdapter() != null && ((PlayListFragPagerAdapter) mViewPager.getAdapter()).getCurFragment(mDataList.get(i)) != null) {
                ((PlayListFragPagerAdapter) mViewPager.getAdapter()).getCurFragment(mDataList.get(i)).doSomeThing();
            }
        }
    }
}
