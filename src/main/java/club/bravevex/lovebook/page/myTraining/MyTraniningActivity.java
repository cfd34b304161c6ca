/*
 * Shows a pull-to-refresh list of training camps for the school and class whose ids ARouter
 * injects; the presenter reads those ids through getSId and getCId and hands results to setData.
 * setData flattens the school camps and the recommended camps into one shared list, then rebuilds
 * the adapter. When school camps exist, it also attaches a sticky section header decoration. That
 * decoration asks the callback built in initViews for each position's group info, so the callback
 * and setData share campList.
 */
package club.bravevex.lovebook.page.myTraining;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.MyTrainingAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.MyTrainingDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.GroupInfo;
import club.bravevex.lovebook.utils.StickySectionDecoration;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.activity_my_tranining)
@Presenter(MyTrainingPresenter.class)
@Route(path = "/page/myTraining/MyTraniningActivity")
public class MyTraniningActivity extends BaseMVPActivity<IMyTrainingActivity.Presenter> implements IMyTrainingActivity.View {

    /**
     * The injector reads the literal extras "_schoolId" and "_classId", so these values must stay
     * equal to them.
     */
    public static final String SCHOOLID = "_schoolId";
    public static final String CLASSID = "_classId";

    @Autowired(name = SCHOOLID)
    String mSchoolId;

    @Autowired(name = CLASSID)
    String mClassId;


    @BindView(R.id.myTrainingRefresh)
    SmartRefreshLayout myTrainingRefresh;
    @BindView(R.id.myTrainingRecycler)
    RecyclerView myTrainingRecycler;

    private MyTrainingAdapter adapter;
    /**
     * One list object is kept for the whole activity; setData clears and refills it in place, so
     * the header callback, which reads it by position, sees the latest data.
     */
    private List<MyTrainingDto.Data.CampListBean> campList = new ArrayList<>();
    private StickySectionDecoration.GroupInfoCallback callback;
    private StickySectionDecoration stickyDecoration;


    @Override
    protected void initViews() {
        super.initViews();

        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setAppTitle("训练营");
        titleView.setOnLeftButtonClickListener(this);

        // A pull only asks the presenter to reload; the spinner is stopped when the result reaches
        // setData.
        myTrainingRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().requestData();
            }
        });
        // Builds a section for an adapter position from the groupId, index, title and groupLength
        // fields stored on that bean, and inflates a fresh header view showing the title on every
        // call.
        callback = position -> {
            int gId = campList.get(position).groupId;
            int gIndex = campList.get(position).index;
            GroupInfo groupInfo = new GroupInfo(gId, campList.get(position).title);
            groupInfo.setGroupLength(campList.get(position).groupLength);

            groupInfo.setPosition(gIndex);

            // Inflating with a null parent means the header root's layout params are not applied;
            // the decoration receives a detached view.
            View v = LayoutInflater.from(MyTraniningActivity.this).inflate(R.layout.recycler_header_mytraining, null);
            TextView header = v.findViewById(R.id.headerTv);

            header.setText(campList.get(position).title);

            groupInfo.setV(v);
            return groupInfo;
        };
    }

    @NotNull
    @Override
    public String getSId() {
        return mSchoolId;
    }

    @NotNull
    @Override
    public String getCId() {
        return mClassId;
    }

    @Override
    public void setData(@NotNull MyTrainingDto.Data data) {

        // Stopping the spinner first ensures it stops even when the method returns early below.
        myTrainingRefresh.finishRefresh();

        // Clearing first keeps a refresh from appending duplicates to the previous result.
        campList.clear();

        // School camps go first under the section title 学校活动; a null school list is treated as
        // empty. For example, 3 school camps and 2 recommended ones give positions 0–2 for school
        // and 3–4 for recommended.
        for (int i = 0; data.schoolCampList != null && i < data.schoolCampList.size(); i++) {
            MyTrainingDto.Data.CampListBean bean = data.schoolCampList.get(i).convert("学校活动", 1, i, data.schoolCampList.size());
            campList.add(bean);
        }

        for (int i = 0; i < data.campList.size(); i++) {
            MyTrainingDto.Data.CampListBean bean = data.campList.get(i).convert("推荐课程", 0, i, data.campList.size());
            campList.add(bean);
        }

        // Each call replaces the adapter, the layout manager and the click handler with new ones
        // built over the refilled list.
        adapter = new MyTrainingAdapter(R.layout.my_training_item, campList);
        myTrainingRecycler.setLayoutManager(new LinearLayoutManager(this));
        myTrainingRecycler.setAdapter(adapter);
        adapter.setClickItem(new MyTrainingAdapter.ClickItem() {
            @Override
            public void onClick(String courseId) {
                // A tap opens the apply screen with the item's course id plus the injected school
                // and class ids.
                NavigationController.goToClassXlyApplyActivity(courseId, mSchoolId, mClassId);
            }
        });

        // The old decoration is removed so repeated refreshes do not stack several header
        // decorations.
        if (stickyDecoration != null) {
            myTrainingRecycler.removeItemDecoration(stickyDecoration);
            stickyDecoration = null;
        }

        // With no school camps, no sticky decoration is added at all, not even for the recommended
        // section.
        if (data.schoolCampList == null || data.schoolCampList.size() == 0) {
            return;
        }

        // The sticky header height is the dp_35 dimension converted to pixels.
        stickyDecoration = new StickySectionDecoration(this, callback, getResources().getDimensionPixelOffset(R.dimen.dp_35));
        myTrainingRecycler.addItemDecoration(stickyDecoration);

    }
}
