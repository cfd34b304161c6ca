/*
 * Lists the people in a study room in a bottom sheet with two tabs: tab 0 shows the connected list
 * and tab 1 the unconnected list, and each label carries its count when that count is above zero.
 * clickPos holds the chosen tab. It decides which list the single adapter shows and which type
 * string pull-to-refresh and load-more pass to the ChenxiListRefresh callback. Callers push data
 * in through setData or the two list setters, which relabel the tabs and redraw, and the list
 * setters also end any pending refresh. The refresh callback must be set before the user can pull
 * the list.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ChenxiAudienceAdapter;
import club.bravevex.lovebook.dto.ConnectUserListBean;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupChenxiAudience extends BasePopupWindow {
    private int color = Color.parseColor("#cc000000");
    private Context mContext;
    private List<String> typeAudienceList;
    private final TabLayout tabLayout;
    private final RecyclerView rv_live_audiences;
    private ChenxiAudienceAdapter adapter;
    private ChenxiListRefresh chenxiListRefresh;
    private final SmartRefreshLayout refreshLayout;

    /**
     * Base tab titles in index order; initTypeList appends the counts to these strings.
     */
    String[] typeAudiencs = {"自习用户", "围观"};

    /**
     * The setters replace these references with the caller's lists instead of copying their
     * contents.
     */
    private List<ConnectUserListBean> mConnectUserListBeans = new ArrayList<>();
    private List<ConnectUserListBean> mUnConnectUserListBeans = new ArrayList<>();
    /**
     * Index of the selected tab, 0 or 1; only the tab click listener changes it.
     */
    private int clickPos = 0;
    public PopupChenxiAudience(Context context) {
        super(context);
        typeAudienceList = new ArrayList<>();

        mContext = context;
        setBackgroundColor(color);
        tabLayout = findViewById(R.id.tab_audience);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        for (int i = 0; i < typeAudiencs.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(typeAudiencs[i]));
        }

        // Counts of 0 leave both labels without a number, and tab 0 is selected.
        initTypeList(0, 0, 0);

        rv_live_audiences = findViewById(R.id.rv_live_audiences);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_live_audiences.setLayoutManager(manager);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                String type;
                // The type string is the reverse of the tab index: tab 0 sends "2" and tab 1 sends
                // "1".
                if (clickPos == 0) {
                    type = "2";
                } else {
                    type = "1";
                }
                chenxiListRefresh.chenxiUserLoadMoer(type);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                String type;
                // Uses the same tab-to-type mapping as load-more, so both requests target the list
                // on screen.
                if (clickPos == 0) {
                    type = "2";
                } else {
                    type = "1";
                }
                chenxiListRefresh.chenxiUserRefresh(type);
            }
        });

        // Initial backing list only; every updateAdapters call swaps in the list for clickPos.
        adapter = new ChenxiAudienceAdapter(R.layout.item_chenxi_audience, mUnConnectUserListBeans);
        rv_live_audiences.setAdapter(adapter);
        // hook the tab views' clicks through reflection on TabLayout.Tab.view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            // TabLayout.Tab keeps its view in a field named view. Reading it by reflection lets
            // each tab view get a click listener that recovers its index from the view's tag.
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null)
                return;
            Class<?> c = tab.getClass();
            try {
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }
                // The tag holds the tab index that mTabOnClickListener reads back as an int.
                view.setTag(i);
                view.setOnClickListener(mTabOnClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags other than 0 or 1 leave clickPos unchanged but still trigger a redraw.
            final int pos = (int) v.getTag();
            if (pos == 0) {
                clickPos = 0;
            } else if (pos == 1) {
                clickPos = 1;
            }
            updateAdapters();
        }
    };

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the sheet in from one full height below its place to its resting position over
        // 100 ms; dismissal runs the reverse.
        return getTranslateVerticalAnimation(1, 0, 100);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 100);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chenxi_audiences);
    }

    /**
     * Rebuilds both tab labels from the counts and then selects tab type. For example, counts 3
     * and 0 give "自习用户(3)" and "围观".
     */
    private void initTypeList(int audienceCount, int onWatchNum, int type) {
        typeAudienceList.clear();
        for (int i = 0; i < typeAudiencs.length; i++) {
            int num;
            if (i == 0) {
                num = audienceCount;
            } else {
                num = onWatchNum;
            }
            // A zero or negative count shows the bare title.
            if (num > 0) {
                typeAudienceList.add(i, typeAudiencs[i] + "(" + num + ")");
            } else {
                typeAudienceList.add(i, typeAudiencs[i]);
            }

            tabLayout.getTabAt(i).setText(typeAudienceList.get(i));
        }

        if (typeAudiencs.length > 1) {
            tabLayout.getTabAt(type).select();
        }
    }

    /**
     * connectNum and unConnect label tabs 0 and 1 as given and need not match the list sizes,
     * whereas the list setters count the lists themselves.
     */
    public void setData(int connectNum, int unConnect, List<ConnectUserListBean> connectUserListBeans,
            List<ConnectUserListBean> unConnectUserListBeans) {
        // Passing clickPos keeps the user's current tab selected while the labels change.
        initTypeList(connectNum, unConnect, clickPos);
        mConnectUserListBeans = connectUserListBeans;
        mUnConnectUserListBeans = unConnectUserListBeans;

        updateAdapters();
    }

    /**
     * Ends the refresh and load-more indicators, whichever is running, then relabels both tabs
     * from the sizes of the two lists currently held.
     */
    public void setConnectUserList(List<ConnectUserListBean> connectUserListBeans) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        mConnectUserListBeans = connectUserListBeans;
        initTypeList(mConnectUserListBeans.size(), mUnConnectUserListBeans.size(), clickPos);
        updateAdapters();
    }

    /**
     * Mirrors setConnectUserList for tab 1's list; tab 0's count comes from the connected list
     * already held.
     */
    public void setUnConnectUserList(List<ConnectUserListBean> unConnectUserListBeans) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        mUnConnectUserListBeans = unConnectUserListBeans;
        initTypeList(mConnectUserListBeans.size(), mUnConnectUserListBeans.size(), clickPos);
        updateAdapters();
    }

    /**
     * Points the shared adapter at the list for the selected tab. When that list is empty, a newly
     * inflated no-data view with a tab-specific message becomes the adapter's empty view.
     */
    private void updateAdapters() {
        View view;
        LayoutInflater from = LayoutInflater.from(mContext);
        // Inflated again on every call with no parent, so each empty state gets a new view.
        view = from.inflate(R.layout.activity_new_nodata, null);
        TextView noDataTv = view.findViewById(R.id.tv_no_data);

        if (clickPos == 0) {
            adapter.setList(mConnectUserListBeans);
            if (mConnectUserListBeans.size() <= 0) {
                noDataTv.setText("还没有人加入自习");
                adapter.setEmptyView(view);
            }
        } else if (clickPos == 1) {
            adapter.setList(mUnConnectUserListBeans);
            if (mUnConnectUserListBeans.size() <= 0) {
                noDataTv.setText("暂无观众");
                adapter.setEmptyView(view);
            }
        }

        // Redraws every row, whichever list changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets callers stop both indicators without changing either list.
     */
    public void loadFinish() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public interface ChenxiListRefresh {
        /**
         * learnType is "2" for tab 0 and "1" for tab 1.
         */
        public void chenxiUserLoadMoer(String learnType);
        public void chenxiUserRefresh(String learnType);
    }

    public void setChenxiListRefresh(ChenxiListRefresh chenxiListRefresh) {
        this.chenxiListRefresh = chenxiListRefresh;
    }
}
