/*
 * Shows a book list screen: a title bar, five fragment pages in a ViewPager linked to a
 * fixed-width TabLayout, and a drop-down popup for choosing the sort order. The optional "where"
 * intent extra picks the starting page. Picking a sort option stores it in orderBy and posts it as
 * a BookOrderByEvent on the default EventBus. The manage button later sends the current page index
 * and that same orderBy to BookListMangerActivity, or sends the user to LoginActivity when
 * CommonUtils.getUserLocal returns false.
 */
package club.bravevex.lovebook.ui;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.MyBookPagerAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.base.BaseFragment;
import club.bravevex.lovebook.contants.BookOrderByEvent;
import club.bravevex.lovebook.fragment.booklistfragment.AllBookFragment;
import club.bravevex.lovebook.fragment.booklistfragment.CloseFragment;
import club.bravevex.lovebook.fragment.booklistfragment.MineFragment;
import club.bravevex.lovebook.fragment.booklistfragment.OtherFragment;
import club.bravevex.lovebook.fragment.booklistfragment.ParentChildFragment;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.widget.SupportPopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back;
    private TextView title;
    private RelativeLayout rightBtn_click;
    private ImageView rightBtn;
    private TabLayout book__tablayout;
    private ViewPager book_viewpager;
    private List<BaseFragment> list;
    private MyBookPagerAdapter adapter;
    private RelativeLayout right_tv_click;
    /**
     * Raw "where" intent extra, read in onCreate before initValue uses it as a page index.
     */
    private String where;
    /**
     * Created on the first showPopupWindow call and reused after that; onClick checks it for null
     * before asking whether it is showing.
     */
    SupportPopupWindow popupWindow;
    /**
     * Current sort code, "1" or "2", set by the popup options; it starts as "1", which matches the
     * order_time option.
     */
    private String orderBy = "1";
    private RelativeLayout titlelayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist);

        where = getIntent().getStringExtra("where");
        initView();
        initValue();

    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rightBtn_click = (RelativeLayout) findViewById(R.id.rightBtn_click);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        book__tablayout = (TabLayout) findViewById(R.id.book__tablayout);
        book_viewpager = (ViewPager) findViewById(R.id.book_viewpager);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);

        // Selected tabs get bold text in the TabLayout's tab text colours, and unselected tabs go
        // back to the default typeface. Each callback inflates custom_tab_layout_text the first
        // time it sees a tab without a custom view, so a tab may get its custom view here instead
        // of at setup.
        book__tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                View view = tab.getCustomView();
                TextView tab_text = (TextView) view.findViewById(android.R.id.text1);
                tab_text.setTextColor(book__tablayout.getTabTextColors());
                tab_text.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                View view = tab.getCustomView();
                TextView tab_text = (TextView) view.findViewById(android.R.id.text1);
                tab_text.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Sets the left and right margins of every tab view, given in dip, by reading the TabLayout's
     * private "mTabStrip" field through reflection. Dip values are converted with the system
     * display metrics, so leftDip 10 at density 3.0 gives 30 px. Each child gets width 0 and
     * weight 1, so the tabs share the strip equally and the margins are taken from each tab's
     * share.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Builds the five pages in a fixed order, and that list position is the index used by "where"
     * and by the "item" value sent to the manager screen.
     */
    private void initValue() {
        back.setOnClickListener(this);
        title.setText("书籍列表");
        right_tv_click.setOnClickListener(this);
        rightBtn_click.setOnClickListener(this);
        list = new ArrayList<BaseFragment>();
        AllBookFragment allbook = new AllBookFragment();
        ParentChildFragment parent = new ParentChildFragment();
        CloseFragment closeFragment = new CloseFragment();
        MineFragment mine = new MineFragment();
        OtherFragment other = new OtherFragment();
        list.add(allbook);
        list.add(parent);
        list.add(closeFragment);
        list.add(mine);
        list.add(other);
        adapter = new MyBookPagerAdapter(getSupportFragmentManager(), list);
        book_viewpager.setAdapter(adapter);
        // A limit equal to the page count keeps every page's fragment alive once created, so
        // moving between tabs does not destroy and rebuild them.
        book_viewpager.setOffscreenPageLimit(list.size());
        book__tablayout.setTabMode(TabLayout.MODE_FIXED);
        book__tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // A non-empty "where" such as "2" opens the third page (CloseFragment). A non-numeric
        // value makes Integer.parseInt throw NumberFormatException here. The current item is set
        // before setupWithViewPager, so the tabs pick up the selected page when they attach.
        if (!ClassPathResource.isEmptyOrNull(where)) {
            book_viewpager.setCurrentItem(Integer.parseInt(where));
        }
        book__tablayout.setupWithViewPager(book_viewpager);
        book__tablayout.setTabsFromPagerAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightBtn_click:
                // Returning while the popup is up stops a second tap from rebuilding and
                // re-showing it.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                showPopupWindow(titlelayout);
                // showPopupWindow only builds or configures the window, so showing it is a
                // separate step, anchored below the title bar.
                popupWindow.showAsDropDown(titlelayout);
                break;
            case R.id.right_tv_click:
                // Only a user reported as logged in reaches the manager screen. Both bundle values
                // are strings, so page 3 is sent as "3".
                if (CommonUtils.getUserLocal(this)) {
                    book_viewpager.getCurrentItem();
                    Logger.d("当前页" + book_viewpager.getCurrentItem());
                    Bundle bundle = new Bundle();
                    bundle.putString("item", String.valueOf(book_viewpager.getCurrentItem()));
                    bundle.putString("orderBy", orderBy);
                    openActivity(BookListMangerActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 显示弹框
     */
    private void showPopupWindow(View parent) {
        // A fresh layout is inflated on every call, but the window is built with the layout from
        // the first call only.
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        final TextView order_time = (TextView) layout.findViewById(R.id.order_time);
        final TextView order_click = (TextView) layout.findViewById(R.id.order_click);
        LinearLayout pop_ll = (LinearLayout) layout.findViewById(R.id.pop_ll);

        if (popupWindow == null) {
            popupWindow = new SupportPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the window's normal dispatch.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pop_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The popup fills the screen at MATCH_PARENT, and this ARGB colour puts a translucent dark
        // backdrop behind its content.
        ColorDrawable colorDrawable = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setFocusable(true);

        // Each order option highlights itself in red, dims the other option, closes the popup,
        // stores its code in orderBy and posts that code in a BookOrderByEvent. Choosing time
        // order gives "1".
        order_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_click.setTextColor(getResources().getColor(R.color.text_dark));
                order_time.setTextColor(getResources().getColor(R.color.red_color));
                popupWindow.dismiss();
                orderBy = "1";
                EventBus.getDefault().post(new BookOrderByEvent(orderBy));
            }
        });
        order_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_click.setTextColor(getResources().getColor(R.color.red_color));
                order_time.setTextColor(getResources().getColor(R.color.text_dark));
                popupWindow.dismiss();
                // "2" is the code for the order_click option. The same value goes out in the event
                // and later in the manager bundle.
                orderBy = "2";
                EventBus.getDefault().post(new BookOrderByEvent(orderBy));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
