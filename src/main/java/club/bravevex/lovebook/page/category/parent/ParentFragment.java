/*
 * Hosts a tabbed pager whose first tab is a fixed recommended entry and whose other tabs come from
 * a module list delivered over EventBus. onViewCreated ensures the fixed tab exists, builds the
 * indicator strip over mTabData and hands the same list to the pager adapter. When a module list
 * arrives, every tab after the first is replaced and both adapters are notified. A sticky
 * selection event picks a tab by module id. If that tab is not present yet, the event is held in
 * receivedEvent and applied once a list containing it arrives.
 */
package club.bravevex.lovebook.page.category.parent;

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
import club.bravevex.lovebook.eventBus.FragmentSelelctEvent;
import club.bravevex.lovebook.eventBus.ParentModleEvent;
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

@ContentView(layoutId = R.layout.fragment_student)
@EnableEventBus
public class ParentFragment extends BaseCommonFragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private FragPagerAdapter adapter;
    private CommonNavigator commonNavigator;
    /**
     * Index 0 is the fixed recommended tab. The remaining entries are the modules from the last
     * ParentModleEvent.
     */
    private List<BookModuleListBean> mTabData = new ArrayList<>();
    /**
     * Hex colours parsed with Color.parseColor for unselected and selected tab titles. Both must
     * stay valid colour strings, or parsing throws when a title is built.
     */
    private String tabNormal="#36363a";
    private String tabSelect="#ffffff";
    /**
     * Pending selection. It is set when a selection event names a module id not yet in mTabData,
     * and cleared once the pager switches to it.
     */
    private FragmentSelelctEvent receivedEvent;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment instance can outlive its view, so mTabData may already hold tabs. The fixed
        // tab is added only when the list is empty or its first entry is not that tab, which
        // prevents a duplicate when the view is recreated.
        if (mTabData.isEmpty() || !"parentId".equals(mTabData.get(0).moduleId)) {
            BookModuleListBean bookModuleListBean = new BookModuleListBean();
            bookModuleListBean.moduleName = "推荐";
            bookModuleListBean.moduleId="parentId";
            mTabData.add(0, bookModuleListBean);
        }
        // Keeps up to 10 pages on each side of the current one alive, so switching among that many
        // tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(10);
        // initTab binds the indicator to mViewPager before the adapter is set. The host activity
        // must be a ModuleActivity, or the cast in the next lines throws.
        initTab();
        adapter = new FragPagerAdapter(getChildFragmentManager(), mTabData);
        adapter.setTypeId(((ModuleActivity) mActivity).getTypeId());
        mViewPager.setAdapter(adapter);
    }
    /**
     * Sticky, so the last posted selection event is delivered even if it was posted before this
     * fragment registered. Only events with Pid "1" inside a ModuleActivity are handled. The event
     * is stored first. If a tab with its id is found, the pager switches there and the stored
     * event is cleared; otherwise it stays pending for onReceiveModuleListEvent.
     */
    @Subscribe(sticky = true)
    public void onReceViewSelectEvent(FragmentSelelctEvent receivedEvent){
        if(mActivity instanceof ModuleActivity&&receivedEvent.Pid.equals("1")) {
            this.receivedEvent=receivedEvent;
            // With no tabs there is nothing to search, so the event stays stored.
            if (mTabData.size()<1)return;
            //判断应该跳转到哪个位置
            for (int i = 0; i <mTabData.size() ; i++) {
                if(receivedEvent.id.equals(mTabData.get(i).moduleId)){
                    mViewPager.setCurrentItem(i);
                    this.receivedEvent=null;
                    break;
                }
            }
        }
    }
    //接收家长频道模块数据
    @Subscribe
    public void onReceiveModuleListEvent(ParentModleEvent moduleListEven){
        List<BookModuleListBean> bookModuleList = moduleListEven.bookModuleList;
        // A null list is ignored, leaving the current tabs and any pending event unchanged.
        if(bookModuleList==null)return;
        // Also kept in a static Constant field, which outlives this fragment.
        Constant.bookModuleListForParent=bookModuleList;
        if (mTabData.size()>1)
        {
            // Removes entries from the end down to index 1, so the fixed tab at index 0 survives.
            // Because removal runs backwards, it never shifts an index still to be removed.
            // Example: with 4 tabs, indices 3, 2 and 1 are removed, leaving one.
            for (int i1 =  mTabData.size()-1  ; i1 > 0; i1--) {
                mTabData.remove(i1);
            }
        }
        mTabData.addAll(bookModuleList);
        // Both the indicator adapter and the pager adapter are notified so titles and pages match
        // the new list. This relies on onViewCreated having already created commonNavigator and
        // adapter.
        commonNavigator.getAdapter().notifyDataSetChanged();
        adapter.notifyDataSetChanged();

        if(receivedEvent!=null) {
            for (int i = 0; i < mTabData.size(); i++) {
                if (receivedEvent.id.equals(mTabData.get(i).moduleId)) {
                    int finalI = i;
                    // Posted with zero delay, so the switch runs on a later main-thread pass,
                    // after the pager has handled the data change. receivedEvent is cleared only
                    // then. If no tab matches, the event stays pending for the next list.
                    mViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(finalI);
                            receivedEvent=null;
                        }
                    }, 0);
                    break;
                }
            }
        }
    }
    private void initTab() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(getActivity());
        // The pivot keeps the selected title around 35% of the strip's width from its left edge
        // while the strip scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabData == null ? 0 : mTabData.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mTabData.get(index).moduleName);
                //正常字体大小
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor(tabNormal));
                //选中字体颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor(tabSelect));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the position this title view was created for.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a filled shape in main_color behind the selected title, padded 3dp
                // vertically, under the white selected text.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setVerticalPadding(UIUtil.dip2px(context, 3));
                indicator.setFillColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the indicator, so the highlighted tab follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
    /**
     * For each tab, asks the pager's FragPagerAdapter for the fragment of that tab's moduleId and
     * calls refresh on it. Tabs whose fragment does not exist yet are skipped, and so is every tab
     * when the pager has no adapter.
     */
    public void refresh() {
        for (int i = 0; i< mTabData.size(); i++) {

            if (mViewPager.getAdapter() != null && ((FragPagerAdapter) mViewPager.getAdapter()).getCurFragment(mTabData.get(i).moduleId) != null)
                ((FragPagerAdapter)mViewPager.getAdapter()).
                        getCurFragment(mTabData.get(i).moduleId).refresh();
        }
    }
}
