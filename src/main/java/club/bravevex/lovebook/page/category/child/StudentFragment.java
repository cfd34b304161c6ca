/*
 * Hosts the tabbed student module screen: a MagicIndicator tab strip bound to a ViewPager whose
 * pages come from a FragPagerAdapter over mTabData. A fixed recommend tab is kept at index 0, and
 * a ChildModleEvent replaces every later tab with the received module list. A sticky
 * FragmentSelelctEvent asks for a tab by module id; if that tab is not present yet, the event is
 * held in the event field and applied once the module list arrives. refresh forwards to each page
 * fragment the adapter can return.
 */
package club.bravevex.lovebook.page.category.child;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.FragPagerAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.base.fragment.BaseCommonFragment;
import club.bravevex.lovebook.configer.Constant;
import club.bravevex.lovebook.dto.BookModuleListBean;
import club.bravevex.lovebook.eventBus.ChildModleEvent;
import club.bravevex.lovebook.eventBus.FragmentSelelctEvent;
import club.bravevex.lovebook.page.category.ModuleActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐（首页） 模块
 */

@ContentView(layoutId = R.layout.fragment_student)
@EnableEventBus
public class StudentFragment extends BaseCommonFragment {


    @BindView(R.id.rootView)
    View rootView;


    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private CommonNavigator commonNavigator;
    private FragPagerAdapter adapter;
    /**
     * Tab source for both the indicator and the pager adapter. Both read it live, so any change
     * needs a notify on each of them.
     */
    private List<BookModuleListBean> mTabData = new ArrayList<>();
    private String tabNormal = "#36363a";
    private String tabSelect = "#ffffff";

    private FragmentSelelctEvent event;//缓存点击事件，在数据加载成功后使用

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the recommend tab only when index 0 does not already hold it, so recreating the
        // view reuses the existing list without a duplicate first tab.
        if (mTabData.isEmpty() || !"studentId".equals(mTabData.get(0).moduleId)) {
            BookModuleListBean bookModuleListBean = new BookModuleListBean();
            bookModuleListBean.moduleName = "推荐";
            bookModuleListBean.moduleId = "studentId";
            mTabData.add(0, bookModuleListBean);
        }
        // Keeps up to ten pages on each side of the current one alive, instead of destroying them
        // once they are swiped out of view.
        mViewPager.setOffscreenPageLimit(10);
        initTab();
        adapter = new FragPagerAdapter(getChildFragmentManager(), mTabData);
        // Inside ModuleActivity the pages use that activity's typeId; anywhere else the type is
        // fixed to "2".
        if (mActivity instanceof ModuleActivity) {
            adapter.setTypeId(((ModuleActivity) mActivity).getTypeId());
        } else {
            adapter.setTypeId("2");//默认为学生模块
        }
        mViewPager.setAdapter(adapter);
    }


    /**
     * The subscription is sticky, so an event posted before this fragment registered is still
     * delivered.
     */
    @Subscribe(sticky = true)
    public void onReceViewSelectEvent(FragmentSelelctEvent event) {
        // The event is cached before the tab search. If no tab matches yet, it stays cached for
        // onReceiveModuleListEvent to apply later. Outside ModuleActivity, or for any Pid other
        // than "2", the event is ignored.
        if (mActivity instanceof ModuleActivity && event.Pid.equals("2")) {
            this.event = event;
        } else {
            return;
        }
        if (mTabData.size() < 1) {
            return;
        }
        // With tabs [studentId, m1, m2] and event.id "m2", the pager moves to item 2 and the cache
        // is cleared.
        for (int i = 0; i < mTabData.size(); i++) {
            if (event.id.equals(mTabData.get(i).moduleId)) {
                mViewPager.setCurrentItem(i);
                this.event = null;
                break;
            }
        }
    }

    @Subscribe
    public void onReceiveModuleListEvent(ChildModleEvent event) {
        List<BookModuleListBean> list = event.bookModuleList;
        if (list == null) {
            return;
        }

        // The list is also published through Constant, in the same slot AllModuleFragment fills
        // for typeId "2".
        Constant.bookModuleListForChild = list;
        //除了第0个之外，都要删除
        if (mTabData.size() > 1) {
            // Removes from the end back to index 1 so that earlier indices do not shift. For
            // example, size 4 removes 3, 2, 1 and leaves only the recommend tab.
            for (int i = mTabData.size() - 1; i > 0; i--) {
                mTabData.remove(i);
            }
        }
        mTabData.addAll(list);

        commonNavigator.getAdapter().notifyDataSetChanged();//刷新标签
        adapter.notifyDataSetChanged();
        // Applies a selection that arrived before its tab existed, then drops it.
        if (this.event != null) {
            for (int i = 0; i < mTabData.size(); i++) {
                if (this.event.id.equals(mTabData.get(i).moduleId)) {
                    mViewPager.setCurrentItem(i);
                    this.event = null;
                    break;
                }
            }
        }

    }

    private void initTab() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read live from mTabData, so notifyDataSetChanged on this adapter
                // rebuilds the titles for the current list.
                return mTabData == null ? 0 : mTabData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mTabData.get(index).moduleName);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor(tabNormal));
                simplePagerTitleView.setSelectedColor(Color.parseColor(tabSelect));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each title moves the pager to the position it was
                        // built for.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // Draws a filled pill behind the selected title: at least 28dp tall, with 3dp
                // padding above and below, in the app's main colour.
                indicator.setMinimumHeight(UIUtil.dip2px(context, 28));
                indicator.setVerticalPadding(UIUtil.dip2px(context, 3));
                indicator.setFillColor(ContextCompat.getColor(getActivity(),R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public void refresh() {
        for (int i = 0; i < mTabData.size(); i++) {
            // Skips any tab whose page fragment the adapter does not return, and refreshes the
            // rest.
            if (mViewPager.getAdapter() == null || ((FragPagerAdapter) mViewPager.getAdapter()).getCurFragment(mTabData.get(i).moduleId) == null) {
                continue;
            }
            ((FragPagerAdapter) mViewPager.getAdapter()).getCurFragment(mTabData.get(i).moduleId).refresh();
        }
    }
    private void initSkeleton() {
    }
}
