/*
 * Shows a pager of book lists, one page per module, with a tab strip above it. onCreate reads the
 * type and module ids from the launching Intent. initData then picks the module list for that type
 * and, for the parent type, adds a leading 全部 entry. initTab builds the tab strip from that list,
 * and FragPagerAdapter builds the pages from it, before the pager jumps to the page whose moduleId
 * matches the requested one. ViewPagerHelper.bind keeps the strip and the pager in step, and
 * closing the screen always sets result code 1232.
 */
package club.bravevex.lovebook.page.bookList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.FragPagerAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.configer.Constant;
import club.bravevex.lovebook.dto.BookModuleListBean;
import club.bravevex.lovebook.widget.AppTitleView;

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

/**
 * @Description: 二级页面
 */
@ContentView(layoutId = R.layout.activity_book_list_new)
public class BookListNewActivity extends BaseCommonActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    /**
     * Replaced in initData by a list held in Constant, copied before the 全部 tab goes in so the
     * shared list stays as loaded. The same reference feeds both the indicator titles and the
     * pager adapter, so both always have the same length.
     */
    private List<BookModuleListBean> mTabData = new ArrayList<>();

    /**
     * Created fresh in initTab; it holds the adapter that builds titles and the indicator from
     * mTabData.
     */
    CommonNavigator commonNavigator;

    /**
     * These values are compared with the typeId extra. CHILD_TYPE selects the child list and any
     * other value selects the parent list, but only PARENT_TYPE gets the 全部 tab.
     */
    public static final String CHILD_TYPE="2";
    public static final String PARENT_TYPE="1";

    /**
     * Intent extra keys read in onCreate; callers must put the type and module ids under exactly
     * these keys.
     */
    public static final String TYPE_ID = "_typeId";
    public static final String MODULE_ID = "_moduleId";

    private String typeId;
    private String moduleId;

    /**
     * Parsed with Color.parseColor each time a title is built, so they must stay in a form it
     * accepts or title creation throws IllegalArgumentException.
     */
    private String tabNormal = "#36363a";
    private String tabSelect = "#ffffff";

    /**
     * Stays 0 when no tab's moduleId equals the requested one. For example, parent list [A,B]
     * becomes [全部,A,B]: moduleId "" opens page 0 and B's id opens page 2.
     */
    private int viewPagerCurrent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false,false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("书籍列表");

        Intent intent = getIntent();
        typeId = intent.getStringExtra(TYPE_ID);
        moduleId = intent.getStringExtra(MODULE_ID);

        mViewPager.setOffscreenPageLimit(10);
        getTitleView().setShowView(false);
        // Runs last because it needs typeId and moduleId from the Intent and the bound pager and
        // indicator.
        initData();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    private void initData() {

        mTabData = typeId.equals(CHILD_TYPE) ?
                Constant.bookModuleListForChild :
                Constant.bookModuleListForParent;

        // 全部 has an empty moduleId and goes in at index 0, so every real module's tab index shifts
        // up by one.
        if(mTabData!=null&&typeId.equals(PARENT_TYPE)){
            mTabData = new ArrayList<>(mTabData);
            BookModuleListBean allData = new BookModuleListBean();
            allData.moduleName="全部";
            allData.moduleId="";
            mTabData.add(0,allData);
        }

        // The navigator adapter reads mTabData lazily, so the list must be final before the strip
        // is built.
        initTab();

        // Linear search that stops at the first match, so with duplicate moduleIds the earliest
        // tab wins.
        for(int i=0;i<mTabData.size();i++){
            if(moduleId.equals(mTabData.get(i).moduleId)){
                viewPagerCurrent = i;
                break;
            }
        }

        FragPagerAdapter fragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mTabData);
        mViewPager.setAdapter(fragPagerAdapter);
        fragPagerAdapter.setTypeId(typeId);
        // Must follow setAdapter, since the pager has no pages to select before then.
        mViewPager.setCurrentItem(viewPagerCurrent);

    }



    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        // Set here rather than in the click handler so every exit, including the system back key,
        // returns the same code.
        setResult(1232);
        super.finish();
    }

    private void initTab() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(this);
        // Places the selected tab about a third of the way across when the strip scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list yields zero tabs instead of throwing.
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
                    public void onClick(View v) {
                        // index is captured per title, so each tab switches to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                // The fill wraps the selected title with 3dp of padding above and below, converted
                // to pixels for the screen density.
                wrapPagerIndicator.setVerticalPadding(UIUtil.dip2px(context, 3));
                wrapPagerIndicator.setFillColor(ContextCompat.getColor(BookListNewActivity.this, R.color.main_color));
                return wrapPagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Makes the pager's scroll and selection events move the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
