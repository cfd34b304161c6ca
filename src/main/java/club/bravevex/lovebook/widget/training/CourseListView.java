/*
 * Shows a camp's course list in a RecyclerView with pull-to-refresh and load-more paging. setData
 * seeds the rows, sets campId, resets the page counter to 1 and switches between the list and an
 * empty placeholder. The refresh listeners then adjust the page counter and call getCourseList,
 * which posts a JSON request and merges the returned page into the adapter on the main thread.
 * campId starts empty and only setData changes it, so setData is expected to run before any
 * refresh or load-more.
 */
package club.bravevex.lovebook.widget.training;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.XunlyCourseAdapter;
import club.bravevex.lovebook.dto.XunLianYingCourseBean;
import club.bravevex.lovebook.dto.XunLianYingCourseList;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.utils.SPUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * A LinearLayout that hosts the inflated course-list layout and keeps paging state for it.
 */
public class CourseListView extends LinearLayout {

    private Context mContext;
    private RecyclerView courseList;
    private XunlyCourseAdapter xunlyCourseAdapter;
    private LinearLayout comment_no,data_no;
    private SmartRefreshLayout refresh;
    private List<XunLianYingCourseBean> list = new ArrayList<>();
    /**
     * Page counter sent as startNum: refresh sets it to 1 and each load-more adds 1, so after two
     * load-mores the request carries startNum "3".
     */
    private int page = 1;
    private String campId = "";
    private ImageView no_iv;
    private TextView no_tv;

    public CourseListView(Context context) {
        this(context,null);
    }

    public CourseListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below resolve against them.
        LayoutInflater.from(mContext).inflate(R.layout.courselist_view, this, true);
        courseList = (RecyclerView) findViewById(R.id.coursel_List);
        comment_no = (LinearLayout) findViewById(R.id.comment_no);
        data_no = (LinearLayout) findViewById(R.id.data_no);
        no_iv = (ImageView) findViewById(R.id.no_iv);
        no_tv = (TextView) findViewById(R.id.no_tv);
        refresh = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        xunlyCourseAdapter = new XunlyCourseAdapter(mContext);
        courseList.setLayoutManager(new LinearLayoutManager(mContext));
        courseList.setAdapter(xunlyCourseAdapter);
        initRefresh();
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear the old rows before adding the fresh first
                // page.
                page = 1;
                getCourseList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; a failed or non-"1" response takes it back, so
                // page 2 failing returns it to 1 and the next load-more asks for page 2 again.
                page++;
                getCourseList();
            }
        });
    }

    private void getCourseList() {
        // Credentials are reread from SPUtils on every request and default to "" when absent.
        String userId = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String,String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("token",token);
        map.put("pageSize","10");
        map.put("startNum",String.valueOf(page));
        map.put("campId",campId);
        // Every map value is a String, so the JSON body holds strings only, for example
        // "pageSize":"10" and "startNum":"2".
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        // The call runs on the io scheduler and its callbacks run on the main thread, which lets
        // onSuccess and onError touch the views directly.
        RequestLoader.getApi().getCampCourseList(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XunLianYingCourseList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XunLianYingCourseList list) {
                        // Both indicators are finished whichever one started the request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // Only status "1" touches the list; any other status stops the indicators
                        // and gives a load-more's page back.
                        if ("1".equals(list.status)){
                            if (list.data.getList() != null && list.data.getList().size() > 0){
                                // A refresh's page one replaces the rows (the adapter holds this
                                // view's list); later pages are appended through the adapter. A
                                // null or empty page adds nothing, and the empty placeholder is
                                // only switched in setData.
                                if (page == 1) {
                                    CourseListView.this.list.clear();
                                }
                                xunlyCourseAdapter.addData(list.data.getList());
                            }
                           // Once the last page is reported, load-more stays disabled until
                           // setData calls resetNoMoreData.
                           if (list.data.isLastPage()){
                               refresh.finishLoadMoreWithNoMoreData();
                           }
                        } else if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the page counter after a failed load-more so it stays in step
                        // with the rows shown.
                        if (page > 1) page--;
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * Replaces the rows with the given list and passes the other arguments straight to the
     * adapter; status becomes true only when it equals "1".
     */
    public void setData(List<XunLianYingCourseBean> list , String status, String cam, String pathology, String dataId, String classType, String ageType, boolean isNved, String duration, String majorId) {
        // The caller's list is copied into this view's own list rather than kept, so later changes
        // to the caller's list do not reach the adapter.
        this.list.clear();
        this.list.addAll(list);
        this.campId = cam;
        // Restarting at 1 makes the next load-more request page 2.
        this.page = 1;
        xunlyCourseAdapter.updateData(this.list,"1".equals(status),cam,pathology,dataId, classType,ageType,isNved,duration,majorId);
        // The emptiness check reads the adapter's count after updateData, so it reflects what the
        // adapter now holds.
        if (xunlyCourseAdapter.getDataSize() == 0){
            courseList.setVisibility(GONE);
            no_iv.setImageResource(R.mipmap.wkc);
            no_tv.setText(getResources().getString(R.string.no_comment_tv1));
            data_no.setVisibility(VISIBLE);
            // With no rows, load-more is blocked as well as the list hidden.
            refresh.finishLoadMoreWithNoMoreData();
        }else {
            courseList.setVisibility(VISIBLE);
            data_no.setVisibility(GONE);
            // Clears a no-more-data state left by an earlier empty setData or a last page.
            refresh.resetNoMoreData();
        }

    }
    
}
