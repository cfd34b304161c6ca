/*
 * Shows one camp's comments as a paged list inside a pull-to-refresh layout, and lets users
 * long-press to delete their own comments or copy others' text. loadComment stores the camp id and
 * requests the current page. Pull-down resets page to 1, while pull-up and loadMore advance it,
 * and every request reads the shared page and campId fields. Each successful response either
 * replaces the adapter's rows (page 1) or appends to them, then toggles the empty, error and
 * "more" views. A successful delete removes the row from the adapter and asks the attached
 * fragment to reload.
 */
package club.bravevex.lovebook.widget.training;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.CourseCommentAdapter;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.NewCommentBean1;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.training.XlyRecommandFragment;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CourseCommentListView extends LinearLayout {
    private Context       mContext;
    private RecyclerView  courseCommentList;
    private LinearLayout  comment_no;
    private LinearLayout  data_no;
    private SmartRefreshLayout     refresh;
    private ImageView no_iv;
    private TextView no_tv;
    private CourseCommentAdapter latestCommentadapter;
    private TextView chaKanMore;
    private XlyRecommandFragment recommendFragment;
    /**
     * Last successful list response, used by loadMore to decide whether another page exists. It
     * stays null until a request succeeds, and until then loadMore does nothing.
     */
    private NewCommentBean1 commentBean = null;
    private String campId = "";
    /**
     * One-based page number sent as startNum. It is incremented before a load-more request and
     * decremented back when that request fails or returns status 118.
     */
    private int page = 1;
    /**
     * Id of the comment picked for deletion, kept so the delete response handler can remove that
     * row.
     */
    private String deleteId = "";
    /**
     * Set false by loadMore once the last page is reached, after which loadMore returns at once.
     */
    private boolean needLoad = true;

    public CourseCommentAdapter getAdapter() {
        return latestCommentadapter;
    }

    public CourseCommentListView(Context context) {
        this(context, null);
    }

    public CourseCommentListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Optional. When set, its initData is called after each successful delete.
     */
    public void attachFragment(XlyRecommandFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    /**
     * Does not reset page, so it requests whatever page the field holds, which is 1 on a fresh
     * view.
     */
    public void loadComment(String campId) {
        this.campId = campId;
        getCommentsListOkGo();
    }

    public void notifyData() {
        if (latestCommentadapter != null) {
            latestCommentadapter.notifyDataSetChanged();
        }
    }

    public CourseCommentListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.course_comment_view, this, true);
        courseCommentList = findViewById(R.id.course_comment_lv);
        comment_no = findViewById(R.id.comment_no);
        data_no = findViewById(R.id.data_no);
        refresh = findViewById(R.id.course_comment_refresh);
        no_iv = findViewById(R.id.no_iv);
        no_tv = findViewById(R.id.no_tv);
        chaKanMore = findViewById(R.id.chakanMore);

        courseCommentList.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.custom_divider));
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView never
        // scrolls its own rows.
        courseCommentList.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts with no data. Rows arrive only through the list request.
        latestCommentadapter = new CourseCommentAdapter(mContext,null);
        latestCommentadapter.setOnItemLongClickListener(new CourseCommentAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, String userId, String deleteId, String copy) {
                // Does nothing unless getUserLocal returns true. If the stored user id matches the
                // comment's author, the delete dialog opens; otherwise the comment text is copied.
                if (CommonUtils.getUserLocal(mContext)) {
                    String userLocalId = (String) SPUtils.get(mContext, "userid", "");
                    if (userLocalId.equals(userId)) {
                        // Stored in the field because the delete response removes the row by this
                        // field, not by the request argument.
                        CourseCommentListView.this.deleteId = deleteId;
                        ShowDialog(deleteId);
                    } else {
                        CommentUtils.Copy(mContext, copy);
                    }
                }
            }
        });
        courseCommentList.setAdapter(latestCommentadapter);
        initRefresh();
    }

    /**
     * Builds a confirmation dialog at 75% of screen width with a minimum of 23% of screen height.
     * On a 1080x1920 screen that gives 810 px wide and at least 441 px tall. Confirm dismisses the
     * dialog and sends the delete only for a non-empty id.
     */
    private void ShowDialog(String bookCommentId) {
        final Dialog dialog = new Dialog(mContext, R.style.ShowDialogStyle);
        View v = View.inflate(mContext, R.layout.dialog_normal, null);
        TextView cancelSp = (TextView) v.findViewById(R.id.cancel);
        TextView comfirmSp = (TextView) v.findViewById(R.id.confirm);
        TextView titleSp = (TextView) v.findViewById(R.id.title);
        TextView contentSP = (TextView) v.findViewById(R.id.content);
        TextView viewSP = (TextView) v.findViewById(R.id.view);

        titleSp.setText("提醒");
        contentSP.setText("确认删除评论");
        dialog.setContentView(v);  //自定义布局应该在这里添加，要在dialog.show()的前面
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        v.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 0.75f);    //宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        cancelSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comfirmSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A null or empty id only dismisses the dialog and sends no request.
                if (!ClassPathResource.isEmptyOrNull(bookCommentId)) {
                    getDeteleOkGo(bookCommentId);
                }
            }
        });


        dialog.show();
    }

    /**
     * Posts userId, token and commentId as a JSON body and handles the reply on the main thread.
     */
    private void getDeteleOkGo(String bookCommentId) {
        String userId = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String,Object> map = new HashMap<>();


        map.put("userId",userId);
        map.put("token",token);
        map.put("commentId",bookCommentId);

        // Key order in the JSON follows HashMap iteration, so it is not fixed.
        String jsonString = new JSONObject(map).toString();



        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"),
                        jsonString);

        RequestLoader.getApi()
                .deleteComment(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseDto>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseDto baseDto) {
                        // Status "1" counts as success. The adapter drops the row whose id equals
                        // deleteId, and the attached fragment, if any, reloads its data.
                        if ("1".equals(baseDto.status)) {
                            if (latestCommentadapter!=null) {
                                latestCommentadapter.removeIfExit(deleteId);
                                if (recommendFragment!=null) {
                                    recommendFragment.initData();
                                }
                            }
                        } else if ("118".equals(baseDto.status)) {
                            ToastManager.getInstance().show(baseDto.message);
                            Intent loginIntent = new Intent(mContext, LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(loginIntent);
                        } else {
                            ToastManager.getInstance().show(baseDto.message);
                        }
                    }

                    // Failures are dropped: no message is shown and the list stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                });

    }

    /**
     * Manual paging entry point that does nothing until a page has loaded. If the last response
     * was the final page, it disables further calls; otherwise it advances and requests the next
     * page. For example, after page 2 with isLastPage false, page becomes 3.
     */
    public void loadMore() {
        if (!needLoad) {
            return;
        }
        if (commentBean != null && commentBean.data != null) {
            if (commentBean.data.isLastPage()) {
                needLoad = false;
            } else {
                needLoad = true;
                page++;
                getCommentsListOkGo();
            }
        }
    }

    /**
     * Pull-down resets to page 1 so the response replaces the list. Pull-up advances the page so
     * the response is appended.
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                page = 1;
                getCommentsListOkGo();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page ++ ;
                getCommentsListOkGo();
            }
        });

    }

    /**
     * Starts the refresh gesture programmatically, which runs the refresh listener and reloads
     * from page 1.
     */
    public void autoRefresh() {
        refresh.autoRefresh();
    }


    /**
     * Sends userId, token, campId and the current page as startNum. The request runs on the io
     * scheduler and is delivered on the main thread, so the callbacks may touch views.
     */
    private void getCommentsListOkGo() {
        String userId = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String,Object> map = new HashMap<>();


        map.put("userId",userId);
        map.put("startNum",String.valueOf(page));
        map.put("campId",campId);
        map.put("token",token);

        String jsonString = new JSONObject(map).toString();

        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"),
                        jsonString);
        RequestLoader.getApi()
                .getCampCommentList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<NewCommentBean1>() {
                    @Override
                    public void onSuccess(NewCommentBean1 newCommentBean) {
                                // Both indicators are finished whatever the status, because the
                                // same request serves both pull-down and pull-up.
                                refresh.finishRefresh();
                                refresh.finishLoadMore();
                                comment_no.setVisibility(GONE);
                                refresh.setVisibility(VISIBLE);
                                if ("1".equals(newCommentBean.status)) {
                                    commentBean = newCommentBean;
                                    // Only a non-empty list changes the adapter. Page 1 clears the
                                    // old rows first so a refresh replaces them, while later pages
                                    // append. An empty later page leaves the existing rows
                                    // untouched.
                                    if (commentBean.data.getList() != null && commentBean.data.getList().size() > 0) {
                                        if (page == 1) {
                                            latestCommentadapter.clearData();
                                        }
                                        latestCommentadapter.addData(commentBean.data.getList());
                                    }
                                    // The empty state depends on the adapter's total rows, not on
                                    // this response. So an empty page 3 after two full pages still
                                    // shows the list.
                                    if (latestCommentadapter.getDataSize() == 0) {
                                        courseCommentList.setVisibility(GONE);
                                        no_iv.setImageResource(R.mipmap.no_comment);
                                        no_tv.setText(getResources().getString(R.string.no_comment_tv));
                                        data_no.setVisibility(VISIBLE);
                                    } else {
                                        courseCommentList.setVisibility(VISIBLE);
                                        data_no.setVisibility(GONE);
                                    }
                                    // The "more" view stays hidden except on the last page. There
                                    // load-more is also disabled and marked as having no more
                                    // data.
                                    chaKanMore.setVisibility(GONE);
                                    if (commentBean.data.isLastPage()) {
                                        chaKanMore.setVisibility(VISIBLE);
                                        refresh.setEnableLoadMore(false);
                                        refresh.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (newCommentBean.status.equals("118")) {
                                    // Undoes this request's increment so a retry asks for the same
                                    // page. Page 1 is never lowered.
                                    if (page > 1) page--;
                                    ToastManager.getInstance().show(newCommentBean.message);
                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(loginIntent);
                                }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the page is rolled back as for status 118, and the
                        // no-signal placeholder is shown. Tapping it starts an auto refresh, which
                        // reloads from page 1.
                        if (page > 1) page--;
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        data_no.setVisibility(VISIBLE);
                        no_iv.setImageResource(R.mipmap.no_signal);
                        no_tv.setText(getResources().getString(R.string.no_network));
                        data_no.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refresh.autoRefresh();
                            }
                        });
                    }

                });

    }


}
