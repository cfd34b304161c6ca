/*
 * Shows one class's details and a paged list of its classmates, driven by presenter callbacks.
 * initViews reads the optional classId extra and calls loadDetail, which requests the user's own
 * class when classId is empty and the given class otherwise. getTeacherClassDetail fills the
 * header, teacher list, camp card and course card, stores the returned classId, then requests
 * student page 1. getUserList replaces or appends rows depending on startNum. Pull-to-refresh
 * re-runs loadDetail and load-more asks for the next page, with classId and startNum as the state
 * shared between these callbacks.
 */
package club.bravevex.lovebook.page.myClass;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.ClassDetailBean;
import club.bravevex.lovebook.dto.UserListBean;
import club.bravevex.lovebook.utils.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我的班级（学员）：班级信息、老师（可拨打电话）、最近的训练营和辅导课、同班同学分页列表。
 * classId 为空时请求用户自己所在的班级。
 */
@Route(path = "/myClass/MyClassStudentActivity")
@ContentView(layoutId = R.layout.activity_my_class_user)
@Presenter(MyClassUserPresenter.class)
public class MyClassUserActivity extends BaseMVPActivity<IMyClassUserActivity.Presenter> implements IMyClassUserActivity.View {

    /**
     * Empty means no class was passed in; getTeacherClassDetail overwrites it with the server's
     * classId, so later refreshes go through getTeacherClassDetailData even when the screen first
     * opened on the user's own class.
     */
    private String classId = "";
    /**
     * One-based page of the student list; load-more raises it before requesting and each
     * successful detail load resets it to 1.
     */
    private int startNum = 1;
    private TeacherAdapter teacherAdapter;
    private StudentAdapter studentAdapter;
    private SmartRefreshLayout refresh;

    @Override
    protected void initViews() {
        super.initViews();
        getTitleView().setAppTitle("我的班级");
        getTitleView().setOnLeftButtonClickListener(this);
        String id = getIntent().getStringExtra("classId");
        // A missing extra becomes "" so the TextUtils.isEmpty check in loadDetail chooses the
        // own-class request.
        classId = id == null ? "" : id;

        RecyclerView teacherRv = findViewById(R.id.classTeacherRv);
        teacherRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no rows; the teacher list arrives with the detail through setNewInstance.
        teacherAdapter = new TeacherAdapter(R.layout.item_my_class_user_teacher, null);
        teacherRv.setAdapter(teacherAdapter);

        RecyclerView userRv = findViewById(R.id.classUserRv);
        userRv.setLayoutManager(new LinearLayoutManager(mContext));
        studentAdapter = new StudentAdapter(R.layout.item_my_class_user_student, null);
        userRv.setAdapter(studentAdapter);

        findViewById(R.id.classCourseMore).setOnClickListener(FfCourseListClickListener.INSTANCE);

        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the detail, not the student page; the student list is requested
                // again from page 1 only once the detail answers.
                loadDetail();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so getUserList sees startNum above 1
                // and appends instead of replacing.
                startNum++;
                getPresenter().getUserListData(String.valueOf(startNum), classId);
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        if (TextUtils.isEmpty(classId)) {
            getPresenter().getUserClassDetailData();
        } else {
            getPresenter().getTeacherClassDetailData(classId);
        }
    }

    @Override
    public void getTeacherClassDetail(ClassDetailBean result) {
        ClassDetailBean data = result.data;
        // With no body or an empty classId the no-data view is shown and no student request
        // follows, so the student adapter keeps whatever rows it already had.
        if (data == null || TextUtils.isEmpty(data.classId)) {
            findViewById(R.id.classNoData).setVisibility(View.VISIBLE);
            findViewById(R.id.classContent).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.classNoData).setVisibility(View.GONE);
        findViewById(R.id.classContent).setVisibility(View.VISIBLE);
        classId = data.classId;
        ((TextView) findViewById(R.id.classNameTv)).setText(data.className);
        ((TextView) findViewById(R.id.classSchoolTv)).setText(data.schoolInfo == null ? "" : data.schoolInfo.schoolName);
        ((TextView) findViewById(R.id.classCountTv)).setText("老师 " + nz(data.teacherAmount) + " · 学员 " + nz(data.userAount));
        teacherAdapter.setNewInstance(data.classTeacherList);

        View campLayout = findViewById(R.id.classCampLayout);
        if (data.lastCampDetail != null && !TextUtils.isEmpty(data.lastCampDetail.campId)) {
            campLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.classCampName)).setText(data.lastCampDetail.campName);
            ((TextView) findViewById(R.id.classCampDesc)).setText(data.lastCampDetail.campDesc);
            // The camp, course and play listeners are built from the whole result bean, not just
            // its data.
            campLayout.setOnClickListener(new TeacherTrainingListClickListener(result));
            findViewById(R.id.classCampApply).setOnClickListener(new TeacherXlyApplyClickListener(result));
        } else {
            campLayout.setVisibility(View.GONE);
        }

        View courseLayout = findViewById(R.id.classCourseLayout);
        if (data.lastTutoringCourse != null && !TextUtils.isEmpty(data.lastTutoringCourse.courseId)) {
            courseLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.classCourseName)).setText(data.lastTutoringCourse.courseName);
            ImageLoader.load(mContext, (ImageView) findViewById(R.id.classCourseIv), data.lastTutoringCourse.imgUrl, R.mipmap.no_image);
            courseLayout.setOnClickListener(new TeacherAgencyCourseClickListener(result));
            findViewById(R.id.classCoursePlay).setOnClickListener(new TeacherFfCoursePlayClickListener(result));
        } else {
            courseLayout.setVisibility(View.GONE);
        }

        // Back to page 1 so the coming getUserList replaces the list rather than appending to it.
        startNum = 1;
        getPresenter().getUserListData(String.valueOf(startNum), classId);
    }

    @Override
    public void getUserList(UserListBean result) {
        // A null data gives a null list: on page 1 setNewInstance(null) empties the adapter, on
        // later pages nothing is added.
        List<UserListBean.ClassUserListBean> list = result.data == null ? null : result.data.classUserList;
        if (startNum == 1) {
            studentAdapter.setNewInstance(list);
        } else if (list != null) {
            studentAdapter.addData(list);
        }
        // A missing data block is treated like the last page; otherwise resetNoMoreData re-enables
        // load-more after an earlier no-more state.
        if (result.data == null || result.data.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            refresh.resetNoMoreData();
        }
    }

    @Override
    public void onLoading(boolean isLoading) {
        super.onLoading(isLoading);
        // refresh is null until initViews assigns it; both finish calls run because which of the
        // two gestures started the request is not tracked.
        if (!isLoading && refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    public void parseError(String status, String message, BaseDto dto) {
        super.parseError(status, message, dto);
        // Shows the server message on top of the base class's error handling.
        showToast(message);
    }

    /**
     * Turns a missing count into "0", e.g. a null teacherAmount shows "老师 0", while "12" passes
     * through unchanged.
     */
    private static String nz(String s) {
        return s == null ? "0" : s;
    }

    /**
     * 班级老师；点电话图标弹出拨号
     */
    public class TeacherAdapter extends BaseQuickAdapter<ClassDetailBean.ClassTeacherListBean, BaseViewHolder> {

        public TeacherAdapter(int layoutResId, @Nullable List<ClassDetailBean.ClassTeacherListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ClassDetailBean.ClassTeacherListBean item) {
            ImageLoader.load(getContext(), (ImageView) holder.getView(R.id.teacherIv), item.avatarUrl, R.mipmap.default_userhead);
            holder.setText(R.id.teacherName, item.userName);
            // The call icon is hidden when mobile is empty, though its click listener is still
            // attached below.
            holder.setGone(R.id.teacherCall, TextUtils.isEmpty(item.mobile));
            // A new listener is set on every bind so a recycled row always dials the teacher it
            // currently shows.
            holder.getView(R.id.teacherCall).setOnClickListener(new TeacherCallClickListener(this, item));
        }
    }

    /**
     * 同班同学
     */
    public static class StudentAdapter extends BaseQuickAdapter<UserListBean.ClassUserListBean, BaseViewHolder> {

        public StudentAdapter(int layoutResId, @Nullable List<UserListBean.ClassUserListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, UserListBean.ClassUserListBean item) {
            ImageLoader.load(getContext(), (ImageView) holder.getView(R.id.studentIv), item.avatarUrl, R.mipmap.default_userhead);
            holder.setText(R.id.studentName, item.userName);
            // The child line stays blank without childrenName; otherwise the format string gets
            // the name and nz(childrenAge), so a missing age shows as "0".
            holder.setText(R.id.studentChild, TextUtils.isEmpty(item.childrenName) ? "" : String.format(getContext().getResources().getString(R.string.courseDetailChild), item.childrenName, nz(item.childrenAge)));
        }
    }
}
