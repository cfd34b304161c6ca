/*
 * Shows tutors in three tabs, each one a ShowReaderFragment built for type id "1", "2" or "3" and
 * kept in a ViewPager linked to a TabLayout. The title bar has a help button that opens a rules
 * web page. A floating apply button leads to the tutor detail page, the apply page or login. Which
 * one depends on the status, reader id and mobile stored by showReader. The status is kept in a
 * static field that other code can read through getCheckStatuss.
 */
package club.bravevex.lovebook.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.webView.WebViewRulesActivity;
import club.bravevex.lovebook.adapter.FmReaderPagerAdapter;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.TutorTypeBean;
import club.bravevex.lovebook.fragment.showReaderfragment.ShowReaderFragment;
import club.bravevex.lovebook.ui.kotlin.DdsDetailActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.widget.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带读师风采
 */

public class ShowReaderActivity extends BasesActivity implements View.OnClickListener {
    //智能Tablayout
    private TabLayout reader__tablayout;
    private ViewPager reader_viewpager;
    //fragment的集合
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so it is shared by every instance and keeps the last status after this activity
     * closes. It stays null until showReader runs.
     */
    private static String checkStatuss;
    private List<TutorTypeBean> list = new ArrayList<>();
    /**
     * Static. Set in initView, and shown, hidden or given a new icon by showReader.
     */
    private static ImageView apply_tutor;
    private String readerIds;
    private String readerMobiles;

    @Override
    public int setViewLayout() {
        return R.layout.activity_showreader;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        //初始化标题
        AppTitleView titleview = getTitleView();
        titleview.initViewsVisible(true,true, true,false);
        titleview.setOnLeftButtonClickListener(this);
        titleview.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                //问号规则
                Bundle bundle = new Bundle();
                // The rules page gets its address and heading under the bundle keys "url" and
                // "title".
                bundle.putString("url","http://www.app.example/ajdswebmanager/statics/html/rule/read-intro.html");
                bundle.putString("title","带读师介绍");
                openActivity(WebViewRulesActivity.class,bundle);
            }
        });
        titleview.setRightIcon(R.mipmap.reader_help);
        titleview.setAppTitle("带读师风采");
        reader__tablayout = (TabLayout) findViewById(R.id.reader__tablayout);
        reader_viewpager = (ViewPager) findViewById(R.id.reader_viewpager);
        apply_tutor = (ImageView) findViewById(R.id.apply_tutor);
        apply_tutor.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //展示fragment
        list.add(new TutorTypeBean("小爱","1"));
        list.add(new TutorTypeBean("挚爱","2"));
        list.add(new TutorTypeBean("超级爱","3"));
        for (int i=0;i<list.size();i++){
            reader__tablayout.addTab(reader__tablayout.newTab());
            fragments.add(ShowReaderFragment.getInstance(list.get(i).getTypeId()));//传不同的typeid
        }
        FmReaderPagerAdapter mFmReaderPagerAdapter = new FmReaderPagerAdapter(fragments,getSupportFragmentManager(),list);//传的是fragmentManager()
        reader_viewpager.setAdapter(mFmReaderPagerAdapter);
        //一次加载几个fragment
        reader_viewpager.setOffscreenPageLimit(list.size());
        //TabMode
        reader__tablayout.setTabMode(TabLayout.MODE_FIXED);//是否需要布局单独显示
        reader__tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        CommonUtils.setTabLayoutIndicator(reader__tablayout);//设置Tablayout指示器和它的宽度
        //设置点击事件
        reader__tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中之后的事件
                if (tab.getCustomView() == null) {
                    //设置自定义的视图 custom_tab_layout_text是个文本框
                    tab.setCustomView(R.layout.custom_tab_layout_text) ;
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(reader__tablayout.getTabTextColors()) ;
                textView.setTypeface(Typeface.DEFAULT_BOLD);//设置TextView粗体显示
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView () == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text) ;
                }
                TextView textView = (TextView) tab.getCustomView ().findViewById(android.R.id.text1);
                textView.setTextColor(reader__tablayout.getTabTextColors()) ;
                textView.setTypeface(Typeface.DEFAULT);//设置TextView非粗体显示
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Called after the pager has its adapter, so the tabs are rebuilt from that adapter. The
        // selection listener added above stays attached.
        reader__tablayout.setupWithViewPager(reader_viewpager);
        //显示第一个界面
        reader_viewpager.setCurrentItem(0);
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_tutor: {
                // A logged-out user goes to login. Status "2" with both a reader id and a mobile
                // opens DdsDetailActivity under the keys "_mobile" and "_readerId". Every other
                // case opens ApplyTutorActivity. checkStatuss must already have been set through
                // showReader, since equals is called on it.
                if (CommonUtils.getUserLocal(this)){
                    if (checkStatuss.equals("2")){
                        if (!TextUtils.isEmpty(readerIds)&&!TextUtils.isEmpty(readerMobiles)){
                            Bundle bundle = new Bundle();
                            bundle.putString("_mobile",readerMobiles);
                            bundle.putString("_readerId", readerIds);
                            openActivity(DdsDetailActivity.class,bundle);
                        }else{
                            openActivity(ApplyTutorActivity.class);
                        }
                    }else{
                        openActivity(ApplyTutorActivity.class);
                    }
                }else{
                    CommonUtils.toLogin(this);
                }


            }break;
        }
    }

    /**
     * Stores the status, reader id and mobile that onClick reads later. showApply only controls
     * whether the button is visible. When it is visible, status "2" picks the applytutors icon and
     * any other status picks applytutor.
     */
    public void showReader(String s,boolean showApply,String readerId,String mobile) {
        checkStatuss = s;
        this.readerMobiles = mobile;
        this.readerIds = readerId;
        if (showApply){
            apply_tutor.setVisibility(View.VISIBLE);
            if (s.equals("2")){
                apply_tutor.setImageResource(R.mipmap.applytutors);
            }else{
                apply_tutor.setImageResource(R.mipmap.applytutor);
            }
        }else{
            apply_tutor.setVisibility(View.GONE);
        }

    }
    /**
     * Returns the status stored by the most recent showReader call, or null if it has not been
     * called.
     */
    public static String getCheckStatuss(){
        return checkStatuss;
    }
}
