/*
 * Tabbed book list: it takes a list of book types from the intent, removes the first type whose
 * isPicture is "2", and puts an "all" entry with an empty type id in front. Each entry gets one
 * tab and one PageFragment in a ViewPager linked to the TabLayout. The starting tab is the index
 * of the entry matching the typeId extra, or else the "where" extra. Title-bar buttons go back,
 * open the list manager (or login when the user is not local), and show a sort popup that stores
 * orderBy and broadcasts it on EventBus as a BookOrderByEvent.
 */
package club.bravevex.lovebook.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.FmPagerAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.FirstFragmentDataBean;
import club.bravevex.lovebook.contants.BookOrderByEvent;
import club.bravevex.lovebook.fragment.booklistfragment.PageFragment;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新版书籍列表页
 */
public class BookListNewActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout back;
    private TextView title;
    private RelativeLayout rightBtn_click;
    private RelativeLayout right_tv_click;
    private TabLayout book_tabLayout;
    private ViewPager book_viewpager;
    private String where;
    /**
     * Starts as "1", the value the newest-first option sets; the popup changes it and the edit
     * button passes it on.
     */
    private String orderBy="1";
    List<FirstFragmentDataBean.ResultBean.BookTypeListBean> listData=new ArrayList<>();
    List<Fragment> fragments=new ArrayList<>();
    private RelativeLayout titlelayout;
    SupportPopupWindow popupWindow;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist);
        Intent intent = getIntent();
        where=intent.getStringExtra("where");
        listData= (List<FirstFragmentDataBean.ResultBean.BookTypeListBean>) intent.getSerializableExtra("list");
        // The loop breaks right after the removal, so the iterator is never advanced over the
        // changed list and no ConcurrentModificationException is thrown.
        for(FirstFragmentDataBean.ResultBean.BookTypeListBean data : listData){
            if("2".equals(data.getIsPicture())){
                listData.remove(data);
                break;
            }
        }
        // Inserting at index 0 shifts every type by one, and the search below runs after the
        // insert, so a type now at position 2 gives where = "2".
        listData.add(0,new FirstFragmentDataBean.ResultBean.BookTypeListBean("","全部",
                "",""));
        for(int i=0;i<listData.size();i++){
            // A typeId extra that matches no entry, or is null, leaves where as the caller passed
            // it; an empty typeId matches the "all" entry at index 0.
            if(listData.get(i).getTypeId().equals(intent.getStringExtra("typeId"))){
                where=String.valueOf(i);
                break;
            }
        }
        initView();
        initValue();
    }

    private void initView() {
        back = this.findViewById(R.id.back);
        title = this.findViewById(R.id.title);
        rightBtn_click = this.findViewById(R.id.rightBtn_click);
        book_tabLayout = this.findViewById(R.id.book__tablayout);
        book_viewpager = this.findViewById(R.id.book_viewpager);
        right_tv_click = this.findViewById(R.id.right_tv_click);
        titlelayout = this.findViewById(R.id.titlelayout);
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("书籍列表");
        right_tv_click.setOnClickListener(this);
        rightBtn_click.setOnClickListener(this);

        // Tabs and fragments are created in the same order as listData, so the pager adapter can
        // pair each tab title with its page.
        for (int i = 0; i < listData.size(); i++) {
            book_tabLayout.addTab(book_tabLayout.newTab());
            fragments.add(PageFragment.getInstance(listData.get(i).getTypeId()));
        }
        FmPagerAdapter fragmentPagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager(),listData);
        book_viewpager.setAdapter(fragmentPagerAdapter);
        book_tabLayout.setupWithViewPager(book_viewpager);
        // Keeping every page offscreen means no fragment is destroyed and rebuilt while the user
        // swipes between tabs.
        book_viewpager.setOffscreenPageLimit(listData.size());

        book_tabLayout.setTabMode(TabLayout.MODE_FIXED);
        book_tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        CommonUtils.setTabLayoutIndicator(book_tabLayout);
        book_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom tab view is attached lazily the first time a tab changes state, so
                // the bold or plain typeface can be applied to its text view.
                if (tab.getCustomView()==null){
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView textView=(TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(book_tabLayout.getTabTextColors());//颜色使用默认色
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView()==null){
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView textView=(TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(book_tabLayout.getTabTextColors());//颜色使用默认色
                textView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // where holds a tab index as a string; when it is set, the pager opens on that tab.
        if(!ClassPathResource.isEmptyOrNull(where)){
            book_viewpager.setCurrentItem(Integer.parseInt(where));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: //返回按钮
                finish();
                break;
            case R.id.right_tv_click: //编辑按钮
                boolean isLocal = CommonUtils.getUserLocal(this);
                if (isLocal) {
                    int currentItem = book_viewpager.getCurrentItem();
                    Bundle bundle = new Bundle();
                    // Passes the current tab index as a string, together with the current sort
                    // order, to the manager screen.
                    bundle.putString("item",String.valueOf(book_viewpager.getCurrentItem()));
                    bundle.putString("orderBy",orderBy);
                    openActivity(BookListMangerActivity.class,bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
            break;
            case R.id.rightBtn_click:
                // A tap while the popup is already open does nothing, so a second window is never
                // stacked.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                } else {
                    showPopupWindow(titlelayout);
                    popupWindow.showAsDropDown(titlelayout);
                }
                break;
        }
    }

    /**
     * Inflates the sort menu, creates the full-screen window only on the first call, and attaches
     * the dismiss handler for the outer area and the two sort options.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(BookListNewActivity.this).inflate(R.layout.pop_window, null);
        TextView order_time = contentView.findViewById(R.id.order_time);
        TextView order_click = contentView.findViewById(R.id.order_click);
        LinearLayout pop_ll = contentView.findViewById(R.id.pop_ll);

        if (popupWindow == null) {
            popupWindow = new SupportPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the window's normal handling.
                return false;
            }
        });
        // Tapping the dimmed area around the menu closes the popup.
        pop_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 设置背景不要会出现点击外部才消失的问题
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A translucent dark background dims the screen behind the menu.
        popupWindow.setBackgroundDrawable(dw);
        //设置view能否获取焦点
        popupWindow.setFocusable(true);


        order_time.setOnClickListener(new View.OnClickListener() { //最新发布
            @Override
            public void onClick(View v) {
                order_click.setTextColor(getResources().getColor(
                        R.color.text_dark));
                order_time.setTextColor(getResources().getColor(
                        R.color.red_color));
                popupWindow.dismiss();
                // "1" selects newest first; the event lets any EventBus subscriber reload in this
                // order.
                orderBy="1";
                EventBus.getDefault().post(new BookOrderByEvent(orderBy));
            }
        });

        order_click.setOnClickListener(new View.OnClickListener() { //浏览最多
            @Override
            public void onClick(View v) {
                order_click.setTextColor(getResources().getColor(
                        R.color.red_color));
                order_time.setTextColor(getResources().getColor(
                        R.color.text_dark));
                popupWindow.dismiss();
                // "2" selects most viewed; it is posted the same way and kept for the edit
                // button's bundle.
                orderBy="2";
                EventBus.getDefault().post(new BookOrderByEvent(orderBy));
            }
        });

    }
}
