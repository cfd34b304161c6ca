/*
 * Shows one category of achievements as a list with sticky date headers, or an empty panel when
 * there is nothing to show. Pulling to refresh asks the presenter for data. Each data setter
 * flattens the grouped response into this fragment's row list, puts a new adapter on it, stops the
 * refresh indicator and chooses between the list and the empty panel. The header decoration reads
 * the same row lists, so headers follow the rows. Share data is handed to the host activity.
 */
package club.bravevex.lovebook.page.achievement.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.AchievementBookAdapter;
import club.bravevex.lovebook.adapter.AchievementCampAdapter;
import club.bravevex.lovebook.adapter.AchievementFmAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.AchievementBookDto;
import club.bravevex.lovebook.dto.AchievementCampDto;
import club.bravevex.lovebook.dto.AchievementFmDto;
import club.bravevex.lovebook.dto.AchievementShareDto;
import club.bravevex.lovebook.page.achievement.MyAchievementActivity;
import club.bravevex.lovebook.utils.GroupInfo;
import club.bravevex.lovebook.utils.StickySectionDecoration;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance shows one achievement category, fixed by the constructor argument and kept in the
 * arguments so a restored fragment shows the same one. The layout and presenter come from the
 * annotations.
 */
@ContentView(layoutId = R.layout.fragment_achievement)
@Presenter(AchievementFragmentPresenter.class)
public class MyAchievementFrgament extends BaseMVPFragment<IAchievementFragment.Presenter> implements IAchievementFragment.View {
    /**
     * Bound by the generated binding class; these views are null before binding and after unbind.
     */
    @BindView(R.id.achievemtnRefresh)
    SmartRefreshLayout achievemtnRefresh;
    @BindView(R.id.achievementRecycler)
    RecyclerView achievementRecycler;
    @BindView(R.id.data_no)
    LinearLayout data_no;

    //类别 0：绘本 1：课程 2：fm
    private int type;

    //适配器
    private AchievementBookAdapter achievementBookAdapter;

    /**
     * Flattened book rows; the same instance goes to every new book adapter and is read by the
     * header callback, so it is cleared and refilled, never replaced.
     */
    private List<AchievementBookDto.Data.ListBeanX.ListBean> listBeans = new ArrayList<>();

    private AchievementCampAdapter achievementCampAdapter;

    /**
     * Course rows, read by the header callback for non-zero types unless the FM adapter is
     * attached.
     */
    private List<AchievementCampDto.Data.ListBeanX.ListBean> campBeans = new ArrayList<>();

    private AchievementFmAdapter achievementFmAdapter;

    /**
     * FM rows, read by the header callback only while the FM adapter is the recycler's adapter.
     */
    private List<AchievementFmDto.Data.ListBeanX.ListBean> fmBeans = new ArrayList<>();

    /**
     * Arguments key for the category, shared by the constructor and parseArguments.
     */
    private static final String TYPE = "type";

    /**
     * Used by the system when it restores the fragment; the type comes back from the arguments.
     */
    public MyAchievementFrgament() {
    }

    /**
     * Stores the category both in the field and in the arguments, so a fragment rebuilt through
     * the empty constructor recovers it in parseArguments.
     */
    public MyAchievementFrgament(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        setArguments(args);
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // Bundle.getInt returns 0 when the key is absent, which selects the book category.
        type = arguments.getInt(TYPE);
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Refresh calls requestData, which refetches both the category data and the share data;
        // only the category setters call finishRefresh.
        achievemtnRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().requestData();
            }
        });

        // i is a position in the flattened list. Type 0 reads book rows, and the other types read
        // the FM rows when the FM adapter is shown, else course rows. A fresh header view is
        // inflated on every call.
        StickySectionDecoration.GroupInfoCallback callback = i -> {
            if (type == 0) {
                // Each row is a convert result from setBookData; its groupId, index and
                // groupLength are copied into the GroupInfo that the decoration uses for this
                // position.
                int id = listBeans.get(i).groupId;
                int position = listBeans.get(i).index;
                // Book headers build GroupInfo from createTime, while the other branches use
                // dateTime; the header text is dateTime in all three branches.
                GroupInfo groupInfo = new GroupInfo(id, listBeans.get(i).createTime);
                groupInfo.setGroupLength(listBeans.get(i).groupLength);
                groupInfo.setPosition(position);
                View v = LayoutInflater.from(mActivity).inflate(R.layout.recycler_header_achievement, null);
                TextView tv = (TextView) v.findViewById(R.id.headerTv);
                tv.setText(listBeans.get(i).dateTime);
                groupInfo.setV(v);
                return groupInfo;
            } else if (achievementRecycler.getAdapter() == achievementFmAdapter) {
                int id = fmBeans.get(i).groupId;
                int position = fmBeans.get(i).index;
                GroupInfo groupInfo = new GroupInfo(id, fmBeans.get(i).dateTime);
                groupInfo.setGroupLength(fmBeans.get(i).groupLength);
                groupInfo.setPosition(position);
                View v = LayoutInflater.from(mActivity).inflate(R.layout.recycler_header_achievement, null);
                TextView tv = (TextView) v.findViewById(R.id.headerTv);
                tv.setText(fmBeans.get(i).dateTime);
                groupInfo.setV(v);
                return groupInfo;
            } else {
                int id = campBeans.get(i).groupId;
                int position = campBeans.get(i).index;
                GroupInfo groupInfo = new GroupInfo(id, campBeans.get(i).dateTime);
                groupInfo.setGroupLength(campBeans.get(i).groupLength);
                groupInfo.setPosition(position);
                View v = LayoutInflater.from(mActivity).inflate(R.layout.recycler_header_achievement, null);
                TextView tv = (TextView) v.findViewById(R.id.headerTv);
                tv.setText(campBeans.get(i).dateTime);
                groupInfo.setV(v);
                return groupInfo;
            }
        };
        // Added once here; later setters swap adapters on the same recycler, so this one
        // decoration serves whichever rows are current.
        achievementRecycler.addItemDecoration(new StickySectionDecoration(mActivity, callback));
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setBookData(AchievementBookDto.Data data) {
        // Stops the refresh indicator whether or not data arrived.
        achievemtnRefresh.finishRefresh();
        // Clearing first makes a refresh replace the rows instead of appending to them.
        listBeans.clear();
        if (data != null && data.list != null) {
            // Groups of sizes 2 and 3 yield five rows, with convert called with (i, j, size) as
            // (0,0,2), (0,1,2), (1,0,3), (1,1,3) and (1,2,3).
            for (int i = 0; i < data.list.size(); i++) {
                // A group with an empty inner list adds no rows.
                for (int j = 0; j < data.list.get(i).list.size(); j++) {
                    listBeans.add(data.list.get(i).list.get(j).convert(data.list.get(i).createTime, i, j, data.list.get(i).list.size()));
                }
            }
        }
        // A new adapter and a new layout manager are set on every call, even when there are no
        // rows.
        achievementBookAdapter = new AchievementBookAdapter(R.layout.item_achievement_book, listBeans);
        achievementRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        achievementRecycler.setAdapter(achievementBookAdapter);
        // The empty panel shows only when there are no groups; groups whose lists are all empty
        // still show the list, with no rows.
        if (data == null || data.list == null || data.list.size() == 0) {
            data_no.setVisibility(View.VISIBLE);
            achievementRecycler.setVisibility(View.GONE);
        } else {
            data_no.setVisibility(View.GONE);
            achievementRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCampData(AchievementCampDto.Data data) {
        // Same flattening and visibility rules as setBookData, filling campBeans for the course
        // adapter.
        achievemtnRefresh.finishRefresh();
        campBeans.clear();
        if (data != null && data.list != null) {
            for (int i = 0; i < data.list.size(); i++) {
                for (int j = 0; j < data.list.get(i).list.size(); j++) {
                    campBeans.add(data.list.get(i).list.get(j).convert(data.list.get(i).createTime, i, j, data.list.get(i).list.size()));
                }
            }
        }
        achievementCampAdapter = new AchievementCampAdapter(R.layout.item_achievement_course, campBeans);
        achievementRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Attaching the course adapter makes the header callback read campBeans for non-zero
        // types.
        achievementRecycler.setAdapter(achievementCampAdapter);
        if (data == null || data.list == null || data.list.size() == 0) {
            data_no.setVisibility(View.VISIBLE);
            achievementRecycler.setVisibility(View.GONE);
        } else {
            data_no.setVisibility(View.GONE);
            achievementRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFmData(AchievementFmDto.Data data) {
        // Same flattening as setBookData, filling fmBeans.
        achievemtnRefresh.finishRefresh();
        fmBeans.clear();
        if (data != null && data.list != null) {
            for (int i = 0; i < data.list.size(); i++) {
                for (int j = 0; j < data.list.get(i).list.size(); j++) {
                    fmBeans.add(data.list.get(i).list.get(j).convert(data.list.get(i).createTime, i, j, data.list.get(i).list.size()));
                }
            }
        }
        achievementFmAdapter = new AchievementFmAdapter(R.layout.item_achievement_fm, fmBeans);
        achievementRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Once this adapter is attached, the header callback reads fmBeans for any non-zero type.
        achievementRecycler.setAdapter(achievementFmAdapter);
        if (data == null || data.list == null || data.list.size() == 0) {
            data_no.setVisibility(View.VISIBLE);
            achievementRecycler.setVisibility(View.GONE);
        } else {
            data_no.setVisibility(View.GONE);
            achievementRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Share data is dropped when the host is not a MyAchievementActivity, and this setter does not
     * touch the refresh indicator.
     */
    @Override
    public void setShareData(AchievementShareDto.Data data) {
        //将分享需要的数据传递到activity中
        if (mActivity != null && mActivity instanceof MyAchievementActivity) {
            ((MyAchievementActivity) mActivity).setData(data);
        }
    }
}
